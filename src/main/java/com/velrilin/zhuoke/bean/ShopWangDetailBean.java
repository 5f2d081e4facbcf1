/*
 * Has the same shape as ShopDetailBean except that its list holds OfferInfoBean entries; values go
 * in and come out unchanged.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;
import java.util.List;

public class ShopWangDetailBean implements Serializable {
	private String func;
	private int uid;
	private CompanyInfoBean sh;
	/**
	 * Kept by reference, so changes the caller later makes to the same List object are visible
	 * here.
	 */
	private List<OfferInfoBean> list;
	/**
	 * Boxed and null after the no-argument constructor, so unboxing it directly throws
	 * NullPointerException.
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
	public List<OfferInfoBean> getList() {
		return list;
	}
	public void setList(List<OfferInfoBean> list) {
		this.list = list;
	}
	public Boolean getIsNex() {
		return IsNex;
	}
	public void setIsNex(Boolean isNex) {
		IsNex = isNex;
	}
	/**
	 * A fresh bean prints ShopWangDetailBean [func=null, uid=0, sh=null, list=null, IsNex=null];
	 * each nested value prints through its own toString.
	 */
	@Override
	public String toString() {
		return "ShopWangDetailBean [func=" + func + ", uid=" + uid + ", sh="
				+ sh + ", list=" + list + ", IsNex=" + IsNex + "]";
	}
	public ShopWangDetailBean(String func, int uid, CompanyInfoBean sh,
			List<OfferInfoBean> list, Boolean isNex) {
		super();
		this.func = func;
		this.uid = uid;
		this.sh = sh;
		this.list = list;
		IsNex = isNex;
	}
	public ShopWangDetailBean() {
		super();
	}
	
}
