/*
 * Holds one product within an order: an offer id, a name, price text, a BuyCount, two image URLs,
 * YongMoney, an IsComment int and an AuctionID. All fields are public and also wrapped in getters
 * and setters, so both routes share one state. OrderBean keeps a list of these, and its toString
 * prints each one through this class's toString.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * 商品实体
 * 
 */
public class ProductInfoBean implements Serializable {

	public int OfferID;
	public String OfferName;
	public String OfferPrice;
	public int BuyCount;
	public String BigImagesUrl;
	public String SmallImagesUrl;
	public String YongMoney;
	/**
	 * An int, not a boolean; the code sets no range on it, so any value the source sends is kept.
	 */
	public int IsComment;
	public int AuctionID;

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

	public int getIsComment() {
		return IsComment;
	}

	public void setIsComment(int isComment) {
		IsComment = isComment;
	}

	public int getAuctionID() {
		return AuctionID;
	}

	public void setAuctionID(int auctionID) {
		AuctionID = auctionID;
	}

	/**
	 * Prints all nine fields in declaration order.
	 */
	@Override
	public String toString() {
		return "ProductInfoBean [OfferID=" + OfferID + ", OfferName="
				+ OfferName + ", OfferPrice=" + OfferPrice + ", BuyCount="
				+ BuyCount + ", BigImagesUrl=" + BigImagesUrl
				+ ", SmallImagesUrl=" + SmallImagesUrl + ", YongMoney="
				+ YongMoney + ", IsComment=" + IsComment + ", AuctionID="
				+ AuctionID + "]";
	}

	/**
	 * The only constructor, so code that creates one with new must pass all nine values in this
	 * order; there is no no-argument form.
	 */
	public ProductInfoBean(int offerID, String offerName, String offerPrice,
			int buyCount, String bigImagesUrl, String smallImagesUrl,
			String yongMoney, int isComment, int auctionID) {
		super();
		OfferID = offerID;
		OfferName = offerName;
		OfferPrice = offerPrice;
		BuyCount = buyCount;
		BigImagesUrl = bigImagesUrl;
		SmallImagesUrl = smallImagesUrl;
		YongMoney = yongMoney;
		IsComment = isComment;
		AuctionID = auctionID;
	}

}
