/*
 * Carries one comment record of 16 private fields. These are ids tying it to an order, a user and
 * an offer; the comment text; an average and three separate levels; an insert-time string; image
 * references; and the offer's name and price. Each field has a getter and setter, the constructor
 * assigns all 16 in declaration order, and toString prints them in that order. There is no
 * no-argument constructor, so every instance is built with all 16 values.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

public class CommentInfoBean implements Serializable {

	private int ID;
	private String Content;
	/**
	 * Avg is an int kept apart from the three levels; nothing here computes it from them, so it
	 * keeps whatever value was passed in or set.
	 */
	private int Avg;
	private int OrderID;
	private int UserID;
	private String UserName;
	private int OfferID;
	/**
	 * The three levels are plain ints, and their setters apply no range check.
	 */
	private int MiaoshuLevel;
	private int ServiceLevel;
	private int WuliuLevel;
	private String Intro;
	/**
	 * Kept as text; this class never parses it into a date.
	 */
	private String InsertTime;
	private String BigImagesUrl;
	private String SmallImagesUrl;
	private String OfferName;
	/**
	 * Stored as a String rather than a number, so any price arithmetic needs parsing by the
	 * caller.
	 */
	private String OfferPrice;

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public int getAvg() {
		return Avg;
	}

	public void setAvg(int avg) {
		Avg = avg;
	}

	public int getOrderID() {
		return OrderID;
	}

	public void setOrderID(int orderID) {
		OrderID = orderID;
	}

	public int getUserID() {
		return UserID;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public int getOfferID() {
		return OfferID;
	}

	public void setOfferID(int offerID) {
		OfferID = offerID;
	}

	public int getMiaoshuLevel() {
		return MiaoshuLevel;
	}

	public void setMiaoshuLevel(int miaoshuLevel) {
		MiaoshuLevel = miaoshuLevel;
	}

	public int getServiceLevel() {
		return ServiceLevel;
	}

	public void setServiceLevel(int serviceLevel) {
		ServiceLevel = serviceLevel;
	}

	public int getWuliuLevel() {
		return WuliuLevel;
	}

	public void setWuliuLevel(int wuliuLevel) {
		WuliuLevel = wuliuLevel;
	}

	public String getIntro() {
		return Intro;
	}

	public void setIntro(String intro) {
		Intro = intro;
	}

	public String getInsertTime() {
		return InsertTime;
	}

	public void setInsertTime(String insertTime) {
		InsertTime = insertTime;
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

	@Override
	public String toString() {
		return "CommentInfoBean [ID=" + ID + ", Content=" + Content + ", Avg="
				+ Avg + ", OrderID=" + OrderID + ", UserID=" + UserID
				+ ", UserName=" + UserName + ", OfferID=" + OfferID
				+ ", MiaoshuLevel=" + MiaoshuLevel + ", ServiceLevel="
				+ ServiceLevel + ", WuliuLevel=" + WuliuLevel + ", Intro="
				+ Intro + ", InsertTime=" + InsertTime + ", BigImagesUrl="
				+ BigImagesUrl + ", SmallImagesUrl=" + SmallImagesUrl
				+ ", OfferName=" + OfferName + ", OfferPrice=" + OfferPrice
				+ "]";
	}

	/**
	 * Parameters follow the field order. offerID, miaoshuLevel, serviceLevel and wuliuLevel are
	 * four consecutive ints, so swapping any of them still compiles and the argument order must
	 * match exactly.
	 */
	public CommentInfoBean(int iD, String content, int avg, int orderID,
			int userID, String userName, int offerID, int miaoshuLevel,
			int serviceLevel, int wuliuLevel, String intro, String insertTime,
			String bigImagesUrl, String smallImagesUrl, String offerName,
			String offerPrice) {
		super();
		ID = iD;
		Content = content;
		Avg = avg;
		OrderID = orderID;
		UserID = userID;
		UserName = userName;
		OfferID = offerID;
		MiaoshuLevel = miaoshuLevel;
		ServiceLevel = serviceLevel;
		WuliuLevel = wuliuLevel;
		Intro = intro;
		InsertTime = insertTime;
		BigImagesUrl = bigImagesUrl;
		SmallImagesUrl = smallImagesUrl;
		OfferName = offerName;
		OfferPrice = offerPrice;
	}

}
