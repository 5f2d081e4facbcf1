/*
 * Wraps one MemberInfoBean together with func, SmRz and an int Status; it can be built empty and
 * filled by setters, or set all at once by the constructor.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * 用户类json数据bean
 * 
 */
public class MemberInfoJsonBean implements Serializable {
	private String func;
	private MemberInfoBean memberInfo;
	private String SmRz;
	private int Status;

	public String getFunc() {
		return func;
	}

	public void setFunc(String func) {
		this.func = func;
	}

	public MemberInfoBean getMemberInfo() {
		return memberInfo;
	}

	public void setMemberInfo(MemberInfoBean memberInfo) {
		this.memberInfo = memberInfo;
	}

	public String getSmRz() {
		return SmRz;
	}

	public void setSmRz(String smRz) {
		SmRz = smRz;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public MemberInfoJsonBean(String func, MemberInfoBean memberInfo, String smRz, int status) {
		this.func = func;
		this.memberInfo = memberInfo;
		SmRz = smRz;
		Status = status;
	} 

	/**
	 * Leaves memberInfo, func and SmRz null and Status 0, so a caller reading the member before it
	 * is set gets null.
	 */
	public MemberInfoJsonBean() {
	}

}
