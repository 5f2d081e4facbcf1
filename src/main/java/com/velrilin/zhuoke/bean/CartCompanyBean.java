/*
 * Groups one company's id, name and jiesuan string with the list of CartOfferInfoBean items that
 * belong to it. The first three fields are public, while the list is private and reached only
 * through getOfferList and setOfferList. The single constructor takes all four values, and
 * toString includes the list's own toString output.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车List<>实体：
 * @ClassName:  CartCompanyBean   
 */
public class CartCompanyBean implements Serializable
{
	public int getCompanyID() {
		return CompanyID;
	}

	public void setCompanyID(int companyID) {
		CompanyID = companyID;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public String getJiesuan() {
		return jiesuan;
	}

	public void setJiesuan(String jiesuan) {
		this.jiesuan = jiesuan;
	}

	public List<CartOfferInfoBean> getOfferList() {
		return OfferList;
	}

	public void setOfferList(List<CartOfferInfoBean> offerList) {
		OfferList = offerList;
	}

	public CartCompanyBean(int companyID, String companyName, String jiesuan,
			List<CartOfferInfoBean> offerList) {
		super();
		CompanyID = companyID;
		CompanyName = companyName;
		this.jiesuan = jiesuan;
		OfferList = offerList;
	}

	public int CompanyID;
	public String CompanyName;
	public String jiesuan;
	/**
	 * The stored list is the caller's own reference, not a copy, so outside changes to it are
	 * visible here.
	 */
	private List<CartOfferInfoBean> OfferList;

	@Override
	public String toString() {
		return "CartCompanyBean [CompanyID=" + CompanyID + ", CompanyName="
				+ CompanyName + ", jiesuan=" + jiesuan + ", OfferList="
				+ OfferList + "]";
	}
}
