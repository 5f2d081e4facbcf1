/*
 * Wraps a func string, a list of CompanyInfoBean records and an IsNex string in one Serializable
 * object.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;
import java.util.List;

public class DianPuShoucangListBean implements Serializable {

	
	private String func;

	
	private List<CompanyInfoBean> list;
	
	private  String IsNex;

	public DianPuShoucangListBean() {
		super();
	}

	/**
	 * Argument order is func, list, isNex, unlike DaiKuanJsonBean where the flag comes before the
	 * list; the list is kept by reference.
	 */
	public DianPuShoucangListBean(String func, List<CompanyInfoBean> list, String isNex) {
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

	public List<CompanyInfoBean> getList() {
		return list;
	}

	public void setList(List<CompanyInfoBean> list) {
		this.list = list;
	}

	public String getIsNex() {
		return IsNex;
	}

	public void setIsNex(String isNex) {
		IsNex = isNex;
	}
	
}
