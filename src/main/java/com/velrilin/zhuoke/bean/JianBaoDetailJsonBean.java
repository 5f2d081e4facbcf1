/*
 * Wraps one detail response: a func string, an int uid and a field named list that holds a single
 * JianBaoDetailBean, not a collection.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

public class JianBaoDetailJsonBean implements Serializable {
	private String func;
	private int uid;

	private JianBaoDetailBean list;

	/**
	 * Leaves func and list null and uid at 0 until setters run.
	 */
	public JianBaoDetailJsonBean() {
	}

	public JianBaoDetailJsonBean(String func, int uid, JianBaoDetailBean list) {
		super();
		this.func = func;
		this.uid = uid;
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

	public JianBaoDetailBean getList() {
		return list;
	}

	public void setList(JianBaoDetailBean list) {
		this.list = list;
	}

}
