/*
 * Carries a func string, a list of AuctionInfoBean entries in auclist, and an IsNex flag; the
 * no-argument constructor leaves all three null.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 拍卖：Json
 * 
 */
public class PaiMaiJsonBean implements Serializable {

	private String func;
	private List<AuctionInfoBean> auclist;
	/**
	 * A Boolean object, so it can be null when never set; unboxing it in a condition then throws
	 * NullPointerException.
	 */
	private Boolean IsNex;

	public String getFunc() {
		return func;
	}

	public void setFunc(String func) {
		this.func = func;
	}

	public List<AuctionInfoBean> getAuclist() {
		return auclist;
	}

	public void setAuclist(List<AuctionInfoBean> auclist) {
		this.auclist = auclist;
	}

	public Boolean getIsNex() {
		return IsNex;
	}

	public void setIsNex(Boolean isNex) {
		IsNex = isNex;
	}

	public PaiMaiJsonBean(String func, List<AuctionInfoBean> auclist,
			Boolean isNex) {
		super();
		this.func = func;
		this.auclist = auclist;
		IsNex = isNex;
	}

	/**
	 * Prints func, the list through its own toString, and IsNex.
	 */
	@Override
	public String toString() {
		return "PaiMaiJsonBean [func=" + func + ", auclist=" + auclist
				+ ", IsNex=" + IsNex + "]";
	}

	public PaiMaiJsonBean() {
		super();
	}

}
