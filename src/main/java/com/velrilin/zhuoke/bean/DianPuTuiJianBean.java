/*
 * Wraps a func string, a list of CompanyInfoBean records named shlist and an IsNex value.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;
import java.util.List;

public class DianPuTuiJianBean implements Serializable {

	private String func;
	private List<CompanyInfoBean> shlist;
	/**
	 * A Boolean here, while the other wrapper beans hold IsNex as a String; it may be null, so
	 * unboxing it needs a null check.
	 */
	private Boolean IsNex;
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
	@Override
	public String toString() {
		// The list prints through its own toString, which for standard lists dumps every
		// CompanyInfoBean field; a null list prints "null".
		return "DianPuTuiJianBean [func=" + func + ", shlist=" + shlist + ", IsNex=" + IsNex + "]";
	}
	public DianPuTuiJianBean(String func, List<CompanyInfoBean> shlist, Boolean isNex) {
		super();
		this.func = func;
		this.shlist = shlist;
		IsNex = isNex;
	}
	public DianPuTuiJianBean() {
		super();
	}
	
}
