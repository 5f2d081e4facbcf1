/*
 * Holds one CompanyInfoBean, a list of AuctionInfoBean entries, a uid, a func string and an IsNex
 * flag, passing each in and out unchanged through the constructors, accessors and toString.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;
import java.util.List;

public class ShopDetailBean implements Serializable {
	private String func;
	private int uid;
	private CompanyInfoBean sh;
	/**
	 * setList and the constructor keep the caller's List object itself, so later additions or
	 * removals made through that reference show up here too.
	 */
	private List<AuctionInfoBean> list;
	/**
	 * Null after the no-argument constructor; unboxing it then throws NullPointerException.
	 */
	private Boolean IsNex;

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

	public CompanyInfoBean getSh() {
		return sh;
	}

	public void setSh(CompanyInfoBean sh) {
		this.sh = sh;
	}

	public List<AuctionInfoBean> getList() {
		return list;
	}

	public void setList(List<AuctionInfoBean> list) {
		this.list = list;
	}

	public Boolean getIsNex() {
		return IsNex;
	}

	public void setIsNex(Boolean isNex) {
		IsNex = isNex;
	}

	@Override
	public String toString() {
		return "ShopDetailBean [func=" + func + ", uid=" + uid + ", sh=" + sh
				+ ", list=" + list + ", IsNex=" + IsNex + "]";
	}

	/**
	 * Stores the references as given; null for sh or list is accepted without complaint.
	 */
	public ShopDetailBean(String func, int uid, CompanyInfoBean sh,
			List<AuctionInfoBean> list, Boolean isNex) {
		super();
		this.func = func;
		this.uid = uid;
		this.sh = sh;
		this.list = list;
		IsNex = isNex;
	}

	public ShopDetailBean() {
		super();
	}

}
