/*
 * A read-only row of the address list: every field is private with a getter and no setter, so
 * values exist only as filled in from outside.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * 收货地址列表项：Area 为区域名称，C_PriorityID 为 0 表示默认地址
 */
public class ContactInfoBean implements Serializable {
	private int ID;
	private String Name;
	private String Mobile;
	private String Area;
	private String Address;
	/**
	 * A primitive int, so an unset C_PriorityID reads as 0, the same value the class comment gives
	 * for the default address.
	 */
	private int C_PriorityID;
	public int getID() {
		return ID;
	}
	public String getName() {
		return Name;
	}
	public String getMobile() {
		return Mobile;
	}
	public String getArea() {
		return Area;
	}
	public String getAddress() {
		return Address;
	}
	public int getC_PriorityID() {
		return C_PriorityID;
	}
}
