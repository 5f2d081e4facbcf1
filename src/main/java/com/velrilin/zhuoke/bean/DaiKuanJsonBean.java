/*
 * Wraps a func string, a uid, an IsNex string and a list of DaiKuanBean rows in one Serializable
 * object.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;
import java.util.List;

public class DaiKuanJsonBean implements Serializable {
	private String func;
	private int  uid;
	private  String IsNex;
	
	private List<DaiKuanBean> list;

	public DaiKuanJsonBean() {
		super();
	}

	/**
	 * Keeps the list by reference; this class and DaiKuanBean are both Serializable, so the whole
	 * structure serializes if the list implementation does too.
	 */
	public DaiKuanJsonBean(String func, int uid, String isNex, List<DaiKuanBean> list) {
		super();
		this.func = func;
		this.uid = uid;
		IsNex = isNex;
		this.list = list;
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

	public List<DaiKuanBean> getList() {
		return list;
	}

	public void setList(List<DaiKuanBean> list) {
		this.list = list;
	}
	
	
}
