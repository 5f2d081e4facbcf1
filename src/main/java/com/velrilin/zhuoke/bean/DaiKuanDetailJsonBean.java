/*
 * Wraps a func string, a uid and one DaiKuanDetailBean; despite its name, the list field holds a
 * single object, not a collection, so getList returns that bean or null.
 */
package com.velrilin.zhuoke.bean;

public class DaiKuanDetailJsonBean {

	private String func;
	private int uid;
	
	private DaiKuanDetailBean list;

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

	public DaiKuanDetailBean getList() {
		return list;
	}

	public void setList(DaiKuanDetailBean list) {
		this.list = list;
	}

	public DaiKuanDetailJsonBean(String func, int uid, DaiKuanDetailBean list) {
		super();
		this.func = func;
		this.uid = uid;
		this.list = list;
	}

	public DaiKuanDetailJsonBean() {
		super();
	}
	
}
