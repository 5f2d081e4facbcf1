/*
 * Carries the fields of an order submission: a func string, a user id, a contact id, an address
 * object, a list of CartCompanyBean entries and an overall price. Integral, uid, ContactID and
 * allprice are all strings, so no number is parsed or range-checked in this class. Each field has
 * a plain getter and setter.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 提交订单
 * 
 */
public class OrderInfoJsonBean implements Serializable {

	private String func;
	private String Integral;
	private String uid;
	private String ContactID;
	private AddressBean address;
	/**
	 * Held by reference as given; both the constructor and the setter store the caller's list
	 * without copying it.
	 */
	private List<CartCompanyBean> list;
	private String allprice;

	public String getFunc() {
		return func;
	}

	public void setFunc(String func) {
		this.func = func;
	}

	public String getIntegral() {
		return Integral;
	}

	public void setIntegral(String integral) {
		Integral = integral;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getContactID() {
		return ContactID;
	}

	public void setContactID(String contactID) {
		ContactID = contactID;
	}

	public AddressBean getAddress() {
		return address;
	}

	public void setAddress(AddressBean address) {
		this.address = address;
	}

	public List<CartCompanyBean> getList() {
		return list;
	}

	public void setList(List<CartCompanyBean> list) {
		this.list = list;
	}

	public String getAllprice() {
		return allprice;
	}

	public void setAllprice(String allprice) {
		this.allprice = allprice;
	}

	public OrderInfoJsonBean(String func, String integral, String uid,
			String contactID, AddressBean address,
			List<CartCompanyBean> list, String allprice) {
		super();
		this.func = func;
		Integral = integral;
		this.uid = uid;
		ContactID = contactID;
		this.address = address;
		this.list = list;
		this.allprice = allprice;
	}

	/**
	 * Leaves every field null, for filling through the setters one at a time.
	 */
	public OrderInfoJsonBean() {
		super();
	}

}
