/*
 * Pairs a func string with an address string, both public fields also reachable through getters
 * and setters; the no-argument constructor leaves both null.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

public class GetAreaNameBean implements Serializable {

	
	public String func;
	public String address;
	
	
	public GetAreaNameBean() {
		super();
	}
	public GetAreaNameBean(String func, String address) {
		super();
		this.func = func;
		this.address = address;
	}
	public String getFunc() {
		return func;
	}
	public void setFunc(String func) {
		this.func = func;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	
}
