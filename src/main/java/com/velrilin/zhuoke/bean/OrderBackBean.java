/*
 * Holds just two strings, func and flag. It does not override toString, so printing it shows only
 * the class name and a hash code.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

public class OrderBackBean implements Serializable{
	private String func;
	private String flag;
	public String getFunc() {
		return func;
	}
	public void setFunc(String func) {
		this.func = func;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public OrderBackBean(String func, String flag) {
		this.func = func;
		this.flag = flag;
	}
	public OrderBackBean() {
	}
	
}
