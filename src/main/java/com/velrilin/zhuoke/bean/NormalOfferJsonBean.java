/*
 * Carries four values side by side: a func string, an int uid, an OfferInfoBean and a
 * CompanyInfoBean. Beyond getters, setters and toString, it has no logic.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * Java serialization also writes the of and comp objects, so serializing succeeds only if a
 * non-null comp is itself serializable; OfferInfoBean is.
 */
public class NormalOfferJsonBean implements Serializable
{
	private String func;
	private int uid;
	private OfferInfoBean of;
	private CompanyInfoBean comp;
	public String getFunc() {
		return func;
	}
	public void setFunc(String func) {
		this.func = func;
	}
	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public OfferInfoBean getOf() {
		return of;
	}
	public void setOf(OfferInfoBean of) {
		this.of = of;
	}
	public CompanyInfoBean getComp() {
		return comp;
	}
	public void setComp(CompanyInfoBean comp) {
		this.comp = comp;
	}
	@Override
	public String toString() {
		return "NormalOfferJsonBean [func=" + func + ", uid=" + uid + ", of="
				+ of + ", comp=" + comp + "]";
	}
	public NormalOfferJsonBean(String func, int uid, OfferInfoBean of,
			CompanyInfoBean comp) {
		this.func = func;
		this.uid = uid;
		this.of = of;
		this.comp = comp;
	}
	/**
	 * Leaves uid at 0 and func, of and comp null until the setters fill them.
	 */
	public NormalOfferJsonBean() {
	}
}
