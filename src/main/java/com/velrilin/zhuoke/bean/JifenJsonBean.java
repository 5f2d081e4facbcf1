/*
 * Wraps a list of JifenBean records with func, uid, Integral and IsNex, all as Strings; uid here
 * is a String, while JianBaoJsonBean keeps uid as an int.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;
import java.util.List;

public class JifenJsonBean implements Serializable {
	private String func;
	private List<JifenBean> list;
	private String uid;
	private String Integral;
	private String IsNex;

	public JifenJsonBean() {
	}

	/**
	 * Order is func, list, uid, integral, isNex; the last three are Strings, so mixing them up
	 * still compiles.
	 */
	public JifenJsonBean(String func, List<JifenBean> list, String uid, String integral, String isNex) {
		super();
		this.func = func;
		this.list = list;
		this.uid = uid;
		Integral = integral;
		IsNex = isNex;
	}

	public String getFunc() {
		return func;
	}

	public void setFunc(String func) {
		this.func = func;
	}

	public List<JifenBean> getList() {
		return list;
	}

	public void setList(List<JifenBean> list) {
		this.list = list;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getIntegral() {
		return Integral;
	}

	public void setIntegral(String integral) {
		Integral = integral;
	}

	public String getIsNex() {
		return IsNex;
	}

	public void setIsNex(String isNex) {
		IsNex = isNex;
	}

}
