/*
 * Carries func, an int uid, an order number, a Deposits amount, BondPwd and an AllPrice total. It
 * does not implement Serializable and has no toString, so printing one gives only Object's default
 * class-and-hash text. Every field has a plain getter and setter with no checks.
 */
package com.velrilin.zhuoke.bean;

import java.math.BigDecimal;

/**
 * 余额支付
 * 
 */
public class SelectPayJsonBean {

	private String func;
	private int uid;
	private String OrderNo;
	/**
	 * BigDecimal keeps exact decimal amounts, unlike the String amounts in OrderBean; both amount
	 * fields stay null until set.
	 */
	private BigDecimal Deposits;
	private String BondPwd;
	private BigDecimal AllPrice;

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

	public String getOrderNo() {
		return OrderNo;
	}

	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}

	public BigDecimal getDeposits() {
		return Deposits;
	}

	public void setDeposits(BigDecimal deposits) {
		Deposits = deposits;
	}

	public String getBondPwd() {
		return BondPwd;
	}

	public void setBondPwd(String bondPwd) {
		BondPwd = bondPwd;
	}

	public BigDecimal getAllPrice() {
		return AllPrice;
	}

	public void setAllPrice(BigDecimal allPrice) {
		AllPrice = allPrice;
	}

	public SelectPayJsonBean(String func, int uid, String orderNo,
			BigDecimal deposits, String bondPwd, BigDecimal allPrice) {
		super();
		this.func = func;
		this.uid = uid;
		OrderNo = orderNo;
		Deposits = deposits;
		BondPwd = bondPwd;
		AllPrice = allPrice;
	}

	public SelectPayJsonBean() {
		super();
	}

}
