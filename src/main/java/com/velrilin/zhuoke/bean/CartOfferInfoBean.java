/*
 * Read-only item record with getters for ID, name, price text, count, image and delivery options.
 * There are no setters, so values come from deserialization by field name.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单确认页中一件商品：SendList 为它可选的物流方式
 */
public class CartOfferInfoBean implements Serializable {
	private int OfferID;
	private String OfferName;
	private String MarketPrice;
	private int Num;
	private String Image;
	private List<OfferSendBean> SendList;
	public int getOfferID() {
		return OfferID;
	}
	public String getOfferName() {
		return OfferName;
	}
	public String getMarketPrice() {
		return MarketPrice;
	}
	public int getNum() {
		return Num;
	}
	public String getImage() {
		return Image;
	}
	public List<OfferSendBean> getSendList() {
		return SendList;
	}
	@Override
	public String toString() {
		// Lists every field for logging; SendList prints through the list's own toString, which
		// calls each OfferSendBean's.
		return "CartOfferInfoBean [OfferID=" + OfferID + ", OfferName=" + OfferName
				+ ", MarketPrice=" + MarketPrice + ", Num=" + Num + ", Image=" + Image
				+ ", SendList=" + SendList + "]";
	}
}
