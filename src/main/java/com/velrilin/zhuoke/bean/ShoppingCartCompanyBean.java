/*
 * Groups ShoppingCartBean lines under one company id and name; all three fields are public and are
 * also reachable through getters and setters.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;
import java.util.List;

public class ShoppingCartCompanyBean implements Serializable {

	public int CompanyID;
	public String CompanyName;
	/**
	 * Holds the caller's List by reference and may be null, since neither the constructor nor
	 * setList checks it.
	 */
	public List<ShoppingCartBean> list;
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
	public List<ShoppingCartBean> getList() {
		return list;
	}
	public void setList(List<ShoppingCartBean> list) {
		this.list = list;
	}
	public ShoppingCartCompanyBean(int companyID, String companyName,
			List<ShoppingCartBean> list) {
		super();
		CompanyID = companyID;
		CompanyName = companyName;
		this.list = list;
	}
	/**
	 * The list prints through its own toString, so each cart line appears with its full
	 * ShoppingCartBean text.
	 */
	@Override
	public String toString() {
		return "ShoppingCartCompanyBean [CompanyID=" + CompanyID
				+ ", CompanyName=" + CompanyName + ", list=" + list + "]";
	}

}
