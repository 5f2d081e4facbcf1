/*
 * Carries a func string, a list of CompanyInfoBean entries and an IsNex flag, with getters,
 * setters and a toString that prints all three.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;
import java.util.List;

public class ShangJiaJsonBean implements Serializable {
	private String func;
	private List<CompanyInfoBean> shlist;
	/**
	 * Boxed Boolean, so it can be null; unboxing it directly, as in if (bean.getIsNex()), then
	 * throws NullPointerException, while Boolean.TRUE.equals(bean.getIsNex()) yields false.
	 */
	private Boolean IsNex;
	@Override
	public String toString() {
		return "ShangJiaJsonBean [func=" + func + ", shlist=" + shlist
				+ ", IsNex=" + IsNex + "]";
	}
	public ShangJiaJsonBean(String func, List<CompanyInfoBean> shlist,
			Boolean isNex) {
		super();
		this.func = func;
		this.shlist = shlist;
		IsNex = isNex;
	}
	public ShangJiaJsonBean() {
		super();
	}
	public String getFunc() {
		return func;
	}
	public void setFunc(String func) {
		this.func = func;
	}
	public List<CompanyInfoBean> getShlist() {
		return shlist;
	}
	public void setShlist(List<CompanyInfoBean> shlist) {
		this.shlist = shlist;
	}
	public Boolean getIsNex() {
		return IsNex;
	}
	public void setIsNex(Boolean isNex) {
		IsNex = isNex;
	}
	
}
