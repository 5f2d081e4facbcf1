/*
 * One shipping option for an item; price is kept as text, so any fee arithmetic needs parsing
 * first.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * 商品的一种物流方式：price 为运费
 */
public class OfferSendBean implements Serializable {
	private int id;
	private String name;
	private String price;
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getPrice() {
		return price;
	}
}
