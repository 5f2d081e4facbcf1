/*
 * Read-only holder for a contact ID, name, mobile and address. With no setters, the fields can
 * only be filled by reflection, such as a JSON deserializer matching these capitalized names.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * 订单确认页的默认收货地址
 */
public class AddressBean implements Serializable {
	private String ContactID;
	private String Name;
	private String Mobile;
	private String Address;
	public String getContactID() {
		return ContactID;
	}
	public String getName() {
		return Name;
	}
	public String getMobile() {
		return Mobile;
	}
	public String getAddress() {
		return Address;
	}
}
