/*
 * One bid record: the bidder name, bid price and insert time are all kept as text, and Show
 * carries the ranking label compared against strings such as NO.1.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * 竞拍记录：Show 为名次（"NO.1" 为领先）
 */
public class PriceHistoryBean implements Serializable {
	private int ID;
	private String UserName;
	private String Price;
	private String Show;
	private String InsertTime;
	public int getID() {
		return ID;
	}
	public String getUserName() {
		return UserName;
	}
	public String getPrice() {
		return Price;
	}
	public String getShow() {
		return Show;
	}
	public String getInsertTime() {
		return InsertTime;
	}
	/**
	 * Prints every field on one line, for logging a fetched bid list.
	 */
	@Override
	public String toString() {
		return "PriceHistoryBean [ID=" + ID + ", UserName=" + UserName + ", Price=" + Price
				+ ", Show=" + Show + ", InsertTime=" + InsertTime + "]";
	}
}
