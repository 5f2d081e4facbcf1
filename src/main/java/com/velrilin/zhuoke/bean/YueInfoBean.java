/*
 * A balance record that mixes public text fields with private ones behind getters; TradeStyle has
 * no getter and is read only as a public field.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * 余额记录：各字段均为文字（直接 setText）
 */
public class YueInfoBean implements Serializable {
	public String Memo;
	public String TradeStyle;
	public String Status;
	public String Amount;
	private String ReceiveTime;
	private String OrderNo;
	/**
	 * A primitive int, so a record with no order reads as 0.
	 */
	private int OrderID;
	public String getMemo() {
		return Memo;
	}
	public String getAmount() {
		return Amount;
	}
	public String getStatus() {
		return Status;
	}
	public String getReceiveTime() {
		return ReceiveTime;
	}
	public String getOrderNo() {
		return OrderNo;
	}
	public int getOrderID() {
		return OrderID;
	}
}
