/*
 * Getters only, with no setters or constructor, so both fields stay null unless something fills
 * them reflectively.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * 联系人详情json：address 为区域名称（省市区文字），list 为联系人
 */
public class ContactDetailJsonBean implements Serializable {
	private String address;
	private ContactDetailBean list;
	public String getAddress() {
		return address;
	}
	public ContactDetailBean getList() {
		return list;
	}
}
