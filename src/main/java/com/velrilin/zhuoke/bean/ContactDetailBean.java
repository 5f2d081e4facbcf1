/*
 * Holds one contact's name, mobile number, zip, area, address and id as strings, all public fields
 * that can be read or written directly or through the matching getters and setters.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

public class ContactDetailBean implements Serializable {
	public  String Name;//	联系人姓名
	public  String Mobile;//	手机号码
	public  String Zip;//	邮编
	public  String Area;//	区域编号
	public  String Address;//	联系地址
	public  String C_PriorityID;//	联系人ID
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	/**
	 * Declaring this constructor removes Java's implicit no-argument constructor, so each instance
	 * must be created with all six values in this order, and because all are strings a swapped
	 * pair compiles unnoticed.
	 */
	public ContactDetailBean(String name, String mobile, String zip, String area, String address, String c_PriorityID) {
		super();
		Name = name;
		Mobile = mobile;
		Zip = zip;
		Area = area;
		Address = address;
		C_PriorityID = c_PriorityID;
	}
	@Override
	public String toString() {
		// Null fields print as "null"; mobile number and address appear in full.
		return "ContactDetailBean [Name=" + Name + ", Mobile=" + Mobile + ", Zip=" + Zip + ", Area=" + Area
				+ ", Address=" + Address + ", C_PriorityID=" + C_PriorityID + "]";
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public String getZip() {
		return Zip;
	}
	public void setZip(String zip) {
		Zip = zip;
	}
	public String getArea() {
		return Area;
	}
	public void setArea(String area) {
		Area = area;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getC_PriorityID() {
		return C_PriorityID;
	}
	public void setC_PriorityID(String c_PriorityID) {
		C_PriorityID = c_PriorityID;
	}
	
}
