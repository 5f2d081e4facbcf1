/*
 * Holds a func string, a list of AuctionListBean entries and the IsNex marker as text; the
 * no-argument constructor leaves all three null.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;
import java.util.List;

public class OrderManageBean implements Serializable {

	private String func;
	/**
	 * Stored by reference with no copy, so later edits to the caller's list show here.
	 */
	private List<AuctionListBean> list;
	private String IsNex;

	public String getFunc() {
		return func;
	}

	public void setFunc(String func) {
		this.func = func;
	}

	public List<AuctionListBean> getList() {
		return list;
	}

	public void setList(List<AuctionListBean> list) {
		this.list = list;
	}

	public String getIsNex() {
		return IsNex;
	}

	public void setIsNex(String isNex) {
		IsNex = isNex;
	}

	public OrderManageBean(String func, List<AuctionListBean> list, String isNex) {
		super();
		this.func = func;
		this.list = list;
		IsNex = isNex;
	}

	public OrderManageBean() {
		super();
	}

}
