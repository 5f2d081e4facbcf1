/*
 * Wraps one SmrzUserInfoBean with a uid and a func string; the no-argument constructor leaves
 * userinfo and func null and uid 0 until set.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

public class SmrzJsonBean implements Serializable {

	private String func;
	private int uid;
	/**
	 * Serializing this bean also serializes the nested user bean, which implements Serializable.
	 */
	private SmrzUserInfoBean userinfo;

	public String getFunc() {
		return func;
	}

	public void setFunc(String func) {
		this.func = func;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public SmrzUserInfoBean getUserinfo() {
		return userinfo;
	}

	public void setUserinfo(SmrzUserInfoBean userinfo) {
		this.userinfo = userinfo;
	}

	public SmrzJsonBean() {
		super();
	}

	public SmrzJsonBean(String func, int uid, SmrzUserInfoBean userinfo) {
		super();
		this.func = func;
		this.uid = uid;
		this.userinfo = userinfo;
	}

}
