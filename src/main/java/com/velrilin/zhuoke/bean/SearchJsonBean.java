/*
 * Carries a func string, a list of OfferInfoBean results in srList, and a Boolean IsNex flag; each
 * has a plain getter and setter.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索相应Json
 * 
 */
public class SearchJsonBean implements Serializable {

	private String func;
	/**
	 * Stored as given with no copy; a null list stays null.
	 */
	private List<OfferInfoBean> srList;
	private Boolean IsNex;

	public String getFunc() {
		return func;
	}

	public void setFunc(String func) {
		this.func = func;
	}

	public List<OfferInfoBean> getSrList() {
		return srList;
	}

	public void setSrList(List<OfferInfoBean> srList) {
		this.srList = srList;
	}

	public Boolean getIsNex() {
		return IsNex;
	}

	public void setIsNex(Boolean isNex) {
		IsNex = isNex;
	}

	/**
	 * Prints all three fields, the list through its own toString.
	 */
	@Override
	public String toString() {
		return "SearchJsonBean [func=" + func + ", srList=" + srList
				+ ", IsNex=" + IsNex + "]";
	}

	public SearchJsonBean(String func, List<OfferInfoBean> srList, Boolean isNex) {
		super();
		this.func = func;
		this.srList = srList;
		IsNex = isNex;
	}

	public SearchJsonBean() {
		super();
	}

}
