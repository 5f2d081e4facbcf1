/*
 * Wraps one response of JianBaoBean entries together with func, an int uid and the IsNex and SmRz
 * strings, all exposed by getters and setters.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;
import java.util.List;

public class JianBaoJsonBean implements Serializable {
	private String func;
	private int uid;

	private String IsNex;
	private List<JianBaoBean> list;
	private String SmRz;

	/**
	 * Starts empty: the strings and the list are null and uid is 0 until setters fill them.
	 */
	public JianBaoJsonBean() {
	}

	/**
	 * Order is func, uid, isNex, list, smRz; isNex and smRz are both Strings, so swapping them
	 * still compiles.
	 */
	public JianBaoJsonBean(String func, int uid, String isNex, List<JianBaoBean> list, String smRz) {
		super();
		this.func = func;
		this.uid = uid;
		IsNex = isNex;
		this.list = list;
		SmRz = smRz;

	}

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

	public String getIsNex() {
		return IsNex;
	}

	public void setIsNex(String isNex) {
		IsNex = isNex;
	}

	public List<JianBaoBean> getList() {
		return list;
	}

	public void setList(List<JianBaoBean> list) {
		this.list = list;
	}

	public String getSmRz() {
		return SmRz;
	}

	public void setSmRz(String smRz) {
		SmRz = smRz;
	}

}
