/*
 * Carries a func string, a list of OfferInfoBean entries and an IsNex value, passing each through
 * unchanged.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;
import java.util.List;

public class ShoucangJsonBean implements Serializable {
	private String func;
	private List<OfferInfoBean> list;
	/**
	 * A String here, unlike the Boolean IsNex in sibling beans, so reading it as a flag means
	 * comparing text, and a null value must be handled before calling methods on it.
	 */
	private String IsNex;
	public ShoucangJsonBean() {
		super();
	}
	public ShoucangJsonBean(String func, List<OfferInfoBean> list, String isNex) {
		super();
		this.func = func;
		this.list = list;
		IsNex = isNex;
	}
	public String getFunc() {
		return func;
	}
	public void setFunc(String func) {
		this.func = func;
	}
	public List<OfferInfoBean> getList() {
		return list;
	}
	public void setList(List<OfferInfoBean> list) {
		this.list = list;
	}
	public String getIsNex() {
		return IsNex;
	}
	public void setIsNex(String isNex) {
		IsNex = isNex;
	}
	
}
