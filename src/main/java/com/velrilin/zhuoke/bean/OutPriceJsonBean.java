/*
 * Carries a bid exchange: a func string, five int fields and a result flag. Only result is an
 * object type, so it alone can be null; every int reads as 0 when unset. Each field has a plain
 * getter and setter with no checks.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * 出价Json
 * 
 */
public class OutPriceJsonBean implements Serializable {

	private String func;
	private int id;
	private int uid;
	/**
	 * A Boolean rather than boolean, so code that unboxes it must handle null, which the
	 * no-argument constructor leaves in place.
	 */
	private Boolean result;
	private int aucid;
	private int cid;
	private int reson;

	public String getFunc() {
		return func;
	}

	public void setFunc(String func) {
		this.func = func;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public Boolean getResult() {
		return result;
	}

	public void setResult(Boolean result) {
		this.result = result;
	}

	public int getAucid() {
		return aucid;
	}

	public void setAucid(int aucid) {
		this.aucid = aucid;
	}

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public int getReson() {
		return reson;
	}

	public void setReson(int reson) {
		this.reson = reson;
	}

	/**
	 * Lists all seven fields in declaration order, so one line shows the whole exchange.
	 */
	@Override
	public String toString() {
		return "OutPriceJsonBean [func=" + func + ", id=" + id + ", uid=" + uid
				+ ", result=" + result + ", aucid=" + aucid + ", cid=" + cid
				+ ", reson=" + reson + "]";
	}

	public OutPriceJsonBean(String func, int id, int uid, Boolean result,
			int aucid, int cid, int reson) {
		super();
		this.func = func;
		this.id = id;
		this.uid = uid;
		this.result = result;
		this.aucid = aucid;
		this.cid = cid;
		this.reson = reson;
	}

	public OutPriceJsonBean() {
		super();
	}

}
