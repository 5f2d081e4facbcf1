/*
 * Carries a page of orders: a func string, a numeric user id, a list of OrderBean entries, a count
 * and the IsNex marker.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 通讯时json承载实体
 * 
 */
public class OrderJsonBean implements Serializable {

	private String func;
	/**
	 * uid and count are primitive ints, so they read as 0 when never set rather than null.
	 */
	private int uid;
	/**
	 * A String here, while several sibling beans type IsNex as Boolean, so this value is handled
	 * as text, not as true or false.
	 */
	private String IsNex;
	private List<OrderBean> list;
	private int count;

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

	public List<OrderBean> getList() {
		return list;
	}

	public void setList(List<OrderBean> list) {
		this.list = list;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public OrderJsonBean(String func, int uid, String isNex,
			List<OrderBean> list, int count) {
		super();
		this.func = func;
		this.uid = uid;
		IsNex = isNex;
		this.list = list;
		this.count = count;
	}

	public OrderJsonBean() {
		super();
	}

}
