/*
 * Bundles five String values (func, uid, cartid, aucid, flag), declared as public fields on one
 * line, each also reachable by a getter and setter.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

public class MakeCartBean implements Serializable {
	public String func, uid, cartid, aucid, flag;

	public String getFunc() {
		return func;
	}

	public void setFunc(String func) {
		this.func = func;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getCartid() {
		return cartid;
	}

	public void setCartid(String cartid) {
		this.cartid = cartid;
	}

	public String getAucid() {
		return aucid;
	}

	public void setAucid(String aucid) {
		this.aucid = aucid;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	/**
	 * All five parameters are Strings, so only their position decides which field each one lands
	 * in.
	 */
	public MakeCartBean(String func, String uid, String cartid, String aucid, String flag) {
		this.func = func;
		this.uid = uid;
		this.cartid = cartid;
		this.aucid = aucid;
		this.flag = flag;
	}

	/**
	 * Leaves every field null.
	 */
	public MakeCartBean() {
	}

}
