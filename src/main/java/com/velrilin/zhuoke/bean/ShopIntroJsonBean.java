/*
 * Bundles a func string, an int id and one CompanyInfoBean, passing each through unchanged.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

public class ShopIntroJsonBean implements Serializable {
	private String func;
	private int id;
	private CompanyInfoBean comp;

	public String getFunc() {
		return func;
	}

	public void setFunc(String func) {
		this.func = func;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public CompanyInfoBean getComp() {
		return comp;
	}

	public void setComp(CompanyInfoBean comp) {
		this.comp = comp;
	}

	/**
	 * comp prints through its own toString, or as null when unset, e.g. a fresh bean prints
	 * ShopIntroJsonBean [func=null, id=0, comp=null].
	 */
	@Override
	public String toString() {
		return "ShopIntroJsonBean [func=" + func + ", id=" + id + ", comp="
				+ comp + "]";
	}

	public ShopIntroJsonBean(String func, int id, CompanyInfoBean comp) {
		super();
		this.func = func;
		this.id = id;
		this.comp = comp;
	}

	public ShopIntroJsonBean() {
		super();
	}

}
