/*
 * Pairs a func string with a single OrderBean named detail; the no-argument constructor leaves
 * both null until the setters fill them.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

public class OrderDetailJsonBean implements Serializable {

	private String func;
	private OrderBean detail;

	public String getFunc() {
		return func;
	}

	public void setFunc(String func) {
		this.func = func;
	}

	public OrderBean getDetail() {
		return detail;
	}

	public void setDetail(OrderBean detail) {
		this.detail = detail;
	}

	public OrderDetailJsonBean(String func, OrderBean detail) {
		super();
		this.func = func;
		this.detail = detail;
	}

	public OrderDetailJsonBean() {
		super();
	}

}
