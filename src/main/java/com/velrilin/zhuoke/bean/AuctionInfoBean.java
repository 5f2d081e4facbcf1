/*
 * Carries one auction record of 31 private fields: ids, counters, time strings, image references,
 * flags and status codes. Each field is reached only through its getter and setter. A record is
 * filled either all at once through the 31-argument constructor, whose parameters follow the field
 * declaration order, or field by field after the no-argument constructor. toString prints every
 * field in that same order.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

public class AuctionInfoBean implements Serializable {

	private int ID;
	private String Title;
	/**
	 * Start and end times are kept as text, not as parsed dates, so any formatting or comparison
	 * is left to the code that reads them.
	 */
	private String StartTime;
	private String EndTime;
	/**
	 * These four counters are plain ints, and each reads 0 until it is set when the no-argument
	 * constructor was used.
	 */
	private int PersonCount;
	private int ClickCount;
	private int PriceCount;
	private int OfferCount;
	/**
	 * Image references are plain Strings; this class does no splitting, joining or checking of
	 * them.
	 */
	private String BigImagesUrl;
	private String SmallImagesUrl;
	private String XiTongTime;
	/**
	 * Both values are held as double, so fractional values survive, and both read 0.0 until set.
	 */
	private double JuStartSecond;
	private double JuEndSecond;
	private String Chupin;
	private int UserCount;
	/**
	 * This is a boxed Boolean, unlike the int IsRecommend, so it can be null. It is null after the
	 * no-argument constructor, and unboxing it into a boolean at that point throws
	 * NullPointerException.
	 */
	private Boolean IsJp;
	/**
	 * Stored as an int rather than a boolean, so any meaning beyond zero or non-zero is decided by
	 * the caller.
	 */
	private int IsRecommend;
	private int UserID;
	/**
	 * Stored as a short, and the setter and constructor both take a short, so an int value needs
	 * an explicit cast, for example setTheme((short) 2).
	 */
	private short Theme;
	private String ImagesUrl;
	private String Images;
	private String XqImages;
	private String XqImagesUrl;
	private String BaImages;
	private String BaImagesUrl;
	/**
	 * This is the only field named in lower case, which is why both its setter and the constructor
	 * have to write this.type to reach it.
	 */
	private int type;
	private int Check;
	private int State;
	private String JjJt;
	private String Bzj;
	private int YsZq;
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getStartTime() {
		return StartTime;
	}
	public void setStartTime(String startTime) {
		StartTime = startTime;
	}
	public String getEndTime() {
		return EndTime;
	}
	public void setEndTime(String endTime) {
		EndTime = endTime;
	}
	public int getPersonCount() {
		return PersonCount;
	}
	public void setPersonCount(int personCount) {
		PersonCount = personCount;
	}
	public int getClickCount() {
		return ClickCount;
	}
	public void setClickCount(int clickCount) {
		ClickCount = clickCount;
	}
	public int getPriceCount() {
		return PriceCount;
	}
	public void setPriceCount(int priceCount) {
		PriceCount = priceCount;
	}
	public int getOfferCount() {
		return OfferCount;
	}
	public void setOfferCount(int offerCount) {
		OfferCount = offerCount;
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
	public String getXiTongTime() {
		return XiTongTime;
	}
	public void setXiTongTime(String xiTongTime) {
		XiTongTime = xiTongTime;
	}
	public double getJuStartSecond() {
		return JuStartSecond;
	}
	public void setJuStartSecond(double juStartSecond) {
		JuStartSecond = juStartSecond;
	}
	public double getJuEndSecond() {
		return JuEndSecond;
	}
	public void setJuEndSecond(double juEndSecond) {
		JuEndSecond = juEndSecond;
	}
	public String getChupin() {
		return Chupin;
	}
	public void setChupin(String chupin) {
		Chupin = chupin;
	}
	public int getUserCount() {
		return UserCount;
	}
	public void setUserCount(int userCount) {
		UserCount = userCount;
	}
	/**
	 * Returns the boxed value exactly as stored, so callers must handle null.
	 */
	public Boolean getIsJp() {
		return IsJp;
	}
	public void setIsJp(Boolean isJp) {
		IsJp = isJp;
	}
	public int getIsRecommend() {
		return IsRecommend;
	}
	public void setIsRecommend(int isRecommend) {
		IsRecommend = isRecommend;
	}
	public int getUserID() {
		return UserID;
	}
	public void setUserID(int userID) {
		UserID = userID;
	}
	public short getTheme() {
		return Theme;
	}
	public void setTheme(short theme) {
		Theme = theme;
	}
	public String getImagesUrl() {
		return ImagesUrl;
	}
	public void setImagesUrl(String imagesUrl) {
		ImagesUrl = imagesUrl;
	}
	public String getImages() {
		return Images;
	}
	public void setImages(String images) {
		Images = images;
	}
	public String getXqImages() {
		return XqImages;
	}
	public void setXqImages(String xqImages) {
		XqImages = xqImages;
	}
	public String getXqImagesUrl() {
		return XqImagesUrl;
	}
	public void setXqImagesUrl(String xqImagesUrl) {
		XqImagesUrl = xqImagesUrl;
	}
	public String getBaImages() {
		return BaImages;
	}
	public void setBaImages(String baImages) {
		BaImages = baImages;
	}
	public String getBaImagesUrl() {
		return BaImagesUrl;
	}
	public void setBaImagesUrl(String baImagesUrl) {
		BaImagesUrl = baImagesUrl;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		// this. is required here because the parameter shadows the field; without it, the line
		// would only reassign the parameter.
		this.type = type;
	}
	public int getCheck() {
		return Check;
	}
	public void setCheck(int check) {
		Check = check;
	}
	public int getState() {
		return State;
	}
	public void setState(int state) {
		State = state;
	}
	public String getJjJt() {
		return JjJt;
	}
	public void setJjJt(String jjJt) {
		JjJt = jjJt;
	}
	public String getBzj() {
		return Bzj;
	}
	public void setBzj(String bzj) {
		Bzj = bzj;
	}
	public int getYsZq() {
		return YsZq;
	}
	public void setYsZq(int ysZq) {
		YsZq = ysZq;
	}
	@Override
	public String toString() {
		// Built by plain string concatenation in field declaration order. A null String or Boolean
		// prints as "null", and a double prints in Java's default form, for example 12.0.
		return "AuctionInfoBean [ID=" + ID + ", Title=" + Title
				+ ", StartTime=" + StartTime + ", EndTime=" + EndTime
				+ ", PersonCount=" + PersonCount + ", ClickCount=" + ClickCount
				+ ", PriceCount=" + PriceCount + ", OfferCount=" + OfferCount
				+ ", BigImagesUrl=" + BigImagesUrl + ", SmallImagesUrl="
				+ SmallImagesUrl + ", XiTongTime=" + XiTongTime
				+ ", JuStartSecond=" + JuStartSecond + ", JuEndSecond="
				+ JuEndSecond + ", Chupin=" + Chupin + ", UserCount="
				+ UserCount + ", IsJp=" + IsJp + ", IsRecommend="
				+ IsRecommend + ", UserID=" + UserID + ", Theme=" + Theme
				+ ", ImagesUrl=" + ImagesUrl + ", Images=" + Images
				+ ", XqImages=" + XqImages + ", XqImagesUrl=" + XqImagesUrl
				+ ", BaImages=" + BaImages + ", BaImagesUrl=" + BaImagesUrl
				+ ", type=" + type + ", Check=" + Check + ", State=" + State
				+ ", JjJt=" + JjJt + ", Bzj=" + Bzj + ", YsZq=" + YsZq + "]";
	}
	/**
	 * Takes all 31 values by position in field declaration order. Many neighbouring parameters
	 * share a type, such as the four ints from personCount to offerCount, so swapped arguments
	 * still compile.
	 */
	public AuctionInfoBean(int iD, String title, String startTime,
			String endTime, int personCount, int clickCount, int priceCount,
			int offerCount, String bigImagesUrl, String smallImagesUrl,
			String xiTongTime, double juStartSecond, double juEndSecond,
			String chupin, int userCount, Boolean isJp, int isRecommend,
			int userID, short theme, String imagesUrl, String images,
			String xqImages, String xqImagesUrl, String baImages,
			String baImagesUrl, int type, int check, int state, String jjJt,
			String bzj, int ysZq) {
		super();
		ID = iD;
		Title = title;
		StartTime = startTime;
		EndTime = endTime;
		PersonCount = personCount;
		ClickCount = clickCount;
		PriceCount = priceCount;
		OfferCount = offerCount;
		BigImagesUrl = bigImagesUrl;
		SmallImagesUrl = smallImagesUrl;
		XiTongTime = xiTongTime;
		JuStartSecond = juStartSecond;
		JuEndSecond = juEndSecond;
		Chupin = chupin;
		UserCount = userCount;
		IsJp = isJp;
		IsRecommend = isRecommend;
		UserID = userID;
		Theme = theme;
		ImagesUrl = imagesUrl;
		Images = images;
		XqImages = xqImages;
		XqImagesUrl = xqImagesUrl;
		BaImages = baImages;
		BaImagesUrl = baImagesUrl;
		this.type = type;
		Check = check;
		State = state;
		JjJt = jjJt;
		Bzj = bzj;
		YsZq = ysZq;
	}
	/**
	 * Leaves every field at its Java default: 0 for numbers, 0.0 for doubles, and null for Strings
	 * and IsJp.
	 */
	public AuctionInfoBean() {
		super();
	}
	
	

}
