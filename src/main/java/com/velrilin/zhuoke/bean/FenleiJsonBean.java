/*
 * Wraps a func string and a list of FenleiBean items, with a no-argument and a full constructor;
 * the list is stored as given.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;
import java.util.List;

public class FenleiJsonBean implements Serializable {

	private String func;
	private List<FenleiBean> list;
	public String getFunc() {
		return func;
	}
	public void setFunc(String func) {
		this.func = func;
	}
	public List<FenleiBean> getList() {
		return list;
	}
	public void setList(List<FenleiBean> list) {
		this.list = list;
	}
	public FenleiJsonBean(String func, List<FenleiBean> list) {
		super();
		this.func = func;
		this.list = list;
	}
	
	public FenleiJsonBean() {
		super();
	}
	
}
