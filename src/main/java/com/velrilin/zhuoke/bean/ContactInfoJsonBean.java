/*
 * Wraps a func string, an IsNex string and a list of ContactInfoBean items in one Serializable
 * object, with a no-argument and a full constructor.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;
import java.util.List;

public class ContactInfoJsonBean implements Serializable{

	
	public String func;
	public String IsNex;
	public List<ContactInfoBean> list;
	
	
	public ContactInfoJsonBean() {
		super();
	}
	public ContactInfoJsonBean(String func, String isNex, List<ContactInfoBean> list) {
		super();
		// The list is stored by reference, so later changes to the caller's list show through
		// getList.
		this.func = func;
		IsNex = isNex;
		this.list = list;
	}
	public String getFunc() {
		return func;
	}
	public void setFunc(String func) {
		this.func = func;
	}
	public String getIsNex() {
		return IsNex;
	}
	public void setIsNex(String isNex) {
		IsNex = isNex;
	}
	public List<ContactInfoBean> getList() {
		return list;
	}
	public void setList(List<ContactInfoBean> list) {
		this.list = list;
	}
	
}
