/*
 * The full after-sales record: the claim's name, money and time, the order it belongs to, and the
 * item's name, price, count, text and image. Amounts and times are text, while OrderID and Count
 * are ints, so an omitted number reads as 0.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * 售后详情
 */
public class ShShouHouDetailBean implements Serializable {
	private String Name;
	private String Money;
	private String InsertTime;
	private String OrderCode;
	private int OrderID;
	private String OfferName;
	private String Price;
	private int Count;
	private String Content;
	private String ImageUrl;
	public String getName() {
		return Name;
	}
	public String getMoney() {
		return Money;
	}
	public String getInsertTime() {
		return InsertTime;
	}
	public String getOrderCode() {
		return OrderCode;
	}
	public int getOrderID() {
		return OrderID;
	}
	public String getOfferName() {
		return OfferName;
	}
	public String getPrice() {
		return Price;
	}
	public int getCount() {
		return Count;
	}
	public String getContent() {
		return Content;
	}
	public String getImageUrl() {
		return ImageUrl;
	}
}
