/*
 * Holds one offered item: an int OfferID, a name, a price, a BuyCount, two image URLs and
 * YongMoney. The price and YongMoney are strings while OfferID and BuyCount are ints. Its seven
 * fields match the first seven of ProductInfoBean, which adds IsComment and AuctionID.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * 拍品出价评价相应实体，OfferInfo
 * 
 */
public class PingJianInfoBean implements Serializable {

	private int OfferID;
	private String OfferName;
	/**
	 * Kept as text, so no rounding or currency formatting happens in this class.
	 */
	private String OfferPrice;
	private int BuyCount;
	private String BigImagesUrl;
	private String SmallImagesUrl;
	private String YongMoney;

	/**
	 * Lists all seven fields in declaration order.
	 */
	@Override
	public String toString() {
		return "PingJianInfoBean [OfferID=" + OfferID + ", OfferName="
				+ OfferName + ", OfferPrice=" + OfferPrice + ", BuyCount="
				+ BuyCount + ", BigImagesUrl=" + BigImagesUrl
				+ ", SmallImagesUrl=" + SmallImagesUrl + ", YongMoney="
				+ YongMoney + "]";
	}

	public int getOfferID() {
		return OfferID;
	}

	public void setOfferID(int offerID) {
		OfferID = offerID;
	}

	public String getOfferName() {
		return OfferName;
	}

	public void setOfferName(String offerName) {
		OfferName = offerName;
	}

	public String getOfferPrice() {
		return OfferPrice;
	}

	public void setOfferPrice(String offerPrice) {
		OfferPrice = offerPrice;
	}

	public int getBuyCount() {
		return BuyCount;
	}

	public void setBuyCount(int buyCount) {
		BuyCount = buyCount;
	}

	public String getBigImagesUrl() {
		return BigImagesUrl;
	}

	public void setBigImagesUrl(String bigImagesUrl) {
		BigImagesUrl = bigImagesUrl;
	}

	public String getSmallImagesUrl() {
		return SmallImagesUrl;
	}

	public void setSmallImagesUrl(String smallImagesUrl) {
		SmallImagesUrl = smallImagesUrl;
	}

	public String getYongMoney() {
		return YongMoney;
	}

	public void setYongMoney(String yongMoney) {
		YongMoney = yongMoney;
	}

	/**
	 * The only constructor, so code that creates one with new must pass all seven values; there is
	 * no empty form to fill through the setters.
	 */
	public PingJianInfoBean(int offerID, String offerName, String offerPrice,
			int buyCount, String bigImagesUrl, String smallImagesUrl,
			String yongMoney) {
		super();
		OfferID = offerID;
		OfferName = offerName;
		OfferPrice = offerPrice;
		BuyCount = buyCount;
		BigImagesUrl = bigImagesUrl;
		SmallImagesUrl = smallImagesUrl;
		YongMoney = yongMoney;
	}

}
