/*
 * Holds the details of one item as 42 private fields, each with a getter and a setter. It has a
 * constructor that takes every field in declaration order, an empty constructor, and a toString
 * that prints all of them. The values come in mixed kinds: most prices are text, MinPrice is a
 * double, PJpoint, Hpcounts, Zpcounts and Cpcounts are BigDecimal, and times are strings. No
 * method checks or converts a value; each setter stores exactly what it is given. Adding a field
 * means updating the field list, the accessors, the constructor and toString together.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 商品详细信息
 */
public class OfferInfoBean implements Serializable
{
	/**
	 * ID, UserID, CompanyID, PCID and AucId are ints, so an id that was never set reads as 0
	 * rather than null.
	 */
	private int ID;

	private String Name;

	/**
	 * Kept as a String, like NewPrice, JTPrice and OutNewPrice, so any arithmetic must parse it
	 * first; a value such as "12.50" keeps its trailing zero exactly as given.
	 */
	private String Price;

	private String BigImagesUrl;

	private String SmallImagesUrl;

	private int InventoryCount;

	private int F1;

	private int UserID;

	private String LoginID;

	private int CompanyID;

	private int PCID;

	private String Author;

	private String SpecificationsStr;

	private String Material;

	private String Intro;

	private int SendPriceType;

	private String Images;

	/**
	 * Unlike Price, this is a double, so it cannot be null and reads 0.0 when never set. Binary
	 * doubles cannot represent every decimal exactly; for example, 0.1 + 0.2 gives
	 * 0.30000000000000004.
	 */
	private double MinPrice;

	private int Check;

	private int AucId;

	private String NewPrice;

	private int PriceCount;

	private int ClickCount;

	/**
	 * A Boolean wrapper rather than a boolean, so it is null until set. Unboxing it into a
	 * boolean, as in if (bean.getIsSc()), then throws NullPointerException.
	 */
	private Boolean isSc;
	
	private String PCIDName;
	
	/**
	 * BigDecimal keeps exact decimal values along with their scale, so new BigDecimal("4.50")
	 * prints as 4.50 in toString. Its equals treats 4.5 and 4.50 as different, while compareTo
	 * treats them as equal.
	 */
	private BigDecimal PJpoint;
	
	private int PJcounts;
	
	private BigDecimal Hpcounts;
	
	private BigDecimal Zpcounts;

	private BigDecimal Cpcounts;
	
	private String CompanyName;
	
	private String AreaName;
	
	/**
	 * StartTime, EndTime and XiTongTime are plain text; nothing in this class parses or compares
	 * them.
	 */
	private String StartTime;
	
	private String EndTime;
	
	private String XiTongTime;
	
	/**
	 * JuStartSecond and JuEndSecond are doubles and read 0.0 when never set.
	 */
	private double JuStartSecond;
	
	private double JuEndSecond;
	
	private int State;
	
	private String AuIntro;
	
	private String JTPrice;
	
	private int IsOrgan;//是否为机构版0 普通版 1机构版
	private String OutNewPrice;
	public int getID() {
		return ID;
	}

	/**
	 * Setter parameters start in lower case (iD, name, price) while the fields start in upper
	 * case, so a bare assignment reaches the field without this.
	 */
	public void setID(int iD) {
		ID = iD;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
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

	public int getInventoryCount() {
		return InventoryCount;
	}

	public void setInventoryCount(int inventoryCount) {
		InventoryCount = inventoryCount;
	}

	public int getF1() {
		return F1;
	}

	public void setF1(int f1) {
		F1 = f1;
	}

	public int getUserID() {
		return UserID;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

	public String getLoginID() {
		return LoginID;
	}

	public void setLoginID(String loginID) {
		LoginID = loginID;
	}

	public int getCompanyID() {
		return CompanyID;
	}

	public void setCompanyID(int companyID) {
		CompanyID = companyID;
	}

	public int getPCID() {
		return PCID;
	}

	public void setPCID(int pCID) {
		PCID = pCID;
	}

	public String getAuthor() {
		return Author;
	}

	public void setAuthor(String author) {
		Author = author;
	}

	public String getSpecificationsStr() {
		return SpecificationsStr;
	}

	public void setSpecificationsStr(String specificationsStr) {
		SpecificationsStr = specificationsStr;
	}

	public String getMaterial() {
		return Material;
	}

	public void setMaterial(String material) {
		Material = material;
	}

	public String getIntro() {
		return Intro;
	}

	public void setIntro(String intro) {
		Intro = intro;
	}

	public int getSendPriceType() {
		return SendPriceType;
	}

	public void setSendPriceType(int sendPriceType) {
		SendPriceType = sendPriceType;
	}

	public String getImages() {
		return Images;
	}

	public void setImages(String images) {
		Images = images;
	}

	public double getMinPrice() {
		return MinPrice;
	}

	public void setMinPrice(double minPrice) {
		MinPrice = minPrice;
	}

	public int getCheck() {
		return Check;
	}

	public void setCheck(int check) {
		Check = check;
	}

	public int getAucId() {
		return AucId;
	}

	public void setAucId(int aucId) {
		AucId = aucId;
	}

	public String getNewPrice() {
		return NewPrice;
	}

	public void setNewPrice(String newPrice) {
		NewPrice = newPrice;
	}

	public int getPriceCount() {
		return PriceCount;
	}

	public void setPriceCount(int priceCount) {
		PriceCount = priceCount;
	}

	public int getClickCount() {
		return ClickCount;
	}

	public void setClickCount(int clickCount) {
		ClickCount = clickCount;
	}

	public Boolean getIsSc() {
		return isSc;
	}

	/**
	 * Here the parameter has exactly the same name as the field, so this. is required; without it
	 * the assignment would only change the parameter and leave the field null.
	 */
	public void setIsSc(Boolean isSc) {
		this.isSc = isSc;
	}

	public String getPCIDName() {
		return PCIDName;
	}

	public void setPCIDName(String pCIDName) {
		PCIDName = pCIDName;
	}

	public BigDecimal getPJpoint() {
		return PJpoint;
	}

	public void setPJpoint(BigDecimal pJpoint) {
		PJpoint = pJpoint;
	}

	public int getPJcounts() {
		return PJcounts;
	}

	public void setPJcounts(int pJcounts) {
		PJcounts = pJcounts;
	}

	public BigDecimal getHpcounts() {
		return Hpcounts;
	}

	public void setHpcounts(BigDecimal hpcounts) {
		Hpcounts = hpcounts;
	}

	public BigDecimal getZpcounts() {
		return Zpcounts;
	}

	public void setZpcounts(BigDecimal zpcounts) {
		Zpcounts = zpcounts;
	}

	public BigDecimal getCpcounts() {
		return Cpcounts;
	}

	public void setCpcounts(BigDecimal cpcounts) {
		Cpcounts = cpcounts;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public String getAreaName() {
		return AreaName;
	}

	public void setAreaName(String areaName) {
		AreaName = areaName;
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

	public int getState() {
		return State;
	}

	public void setState(int state) {
		State = state;
	}

	public String getAuIntro() {
		return AuIntro;
	}

	public void setAuIntro(String auIntro) {
		AuIntro = auIntro;
	}	

	public String getJTPrice() {
		return JTPrice;
	}

	public void setJTPrice(String jTPrice) {
		JTPrice = jTPrice;
	}

	public int getIsOrgan() {
		return IsOrgan;
	}

	public void setIsOrgan(int isOrgan) {
		IsOrgan = isOrgan;
	}

	public String getOutNewPrice() {
		return OutNewPrice;
	}

	public void setOutNewPrice(String outNewPrice) {
		OutNewPrice = outNewPrice;
	}

	/**
	 * Prints all 42 fields in declaration order. Null references print as null and doubles always
	 * show a decimal point, so a MinPrice of 12 prints as 12.0. A field added later is left out
	 * unless it is also appended here.
	 */
	@Override
	public String toString() {
		return "OfferInfoBean [ID=" + ID + ", Name=" + Name + ", Price="
				+ Price + ", BigImagesUrl=" + BigImagesUrl
				+ ", SmallImagesUrl=" + SmallImagesUrl + ", InventoryCount="
				+ InventoryCount + ", F1=" + F1 + ", UserID=" + UserID
				+ ", LoginID=" + LoginID + ", CompanyID=" + CompanyID
				+ ", PCID=" + PCID + ", Author=" + Author
				+ ", SpecificationsStr=" + SpecificationsStr + ", Material="
				+ Material + ", Intro=" + Intro + ", SendPriceType="
				+ SendPriceType + ", Images=" + Images + ", MinPrice="
				+ MinPrice + ", Check=" + Check + ", AucId=" + AucId
				+ ", NewPrice=" + NewPrice + ", PriceCount=" + PriceCount
				+ ", ClickCount=" + ClickCount + ", isSc=" + isSc
				+ ", PCIDName=" + PCIDName + ", PJpoint=" + PJpoint
				+ ", PJcounts=" + PJcounts + ", Hpcounts=" + Hpcounts
				+ ", Zpcounts=" + Zpcounts + ", Cpcounts=" + Cpcounts
				+ ", CompanyName=" + CompanyName + ", AreaName=" + AreaName
				+ ", StartTime=" + StartTime + ", EndTime=" + EndTime
				+ ", XiTongTime=" + XiTongTime + ", JuStartSecond="
				+ JuStartSecond + ", JuEndSecond=" + JuEndSecond + ", State="
				+ State + ", AuIntro=" + AuIntro + ", JTPrice=" + JTPrice
				+ ", IsOrgan=" + IsOrgan + ", OutNewPrice=" + OutNewPrice + "]";
	}

	/**
	 * Takes every field by position in declaration order. Several neighbours share a type (name,
	 * price, bigImagesUrl and smallImagesUrl are all String; hpcounts, zpcounts and cpcounts are
	 * all BigDecimal), so swapping two arguments still compiles but stores values in the wrong
	 * fields.
	 */
	public OfferInfoBean(int iD, String name, String price,
			String bigImagesUrl, String smallImagesUrl, int inventoryCount,
			int f1, int userID, String loginID, int companyID, int pCID,
			String author, String specificationsStr, String material,
			String intro, int sendPriceType, String images, double minPrice,
			int check, int aucId, String newPrice, int priceCount,
			int clickCount, Boolean isSc, String pCIDName, BigDecimal pJpoint,
			int pJcounts, BigDecimal hpcounts, BigDecimal zpcounts,
			BigDecimal cpcounts, String companyName, String areaName,
			String startTime, String endTime, String xiTongTime,
			double juStartSecond, double juEndSecond, int state,
			String auIntro, String jTPrice, int isOrgan, String outNewPrice) {
		ID = iD;
		Name = name;
		Price = price;
		BigImagesUrl = bigImagesUrl;
		SmallImagesUrl = smallImagesUrl;
		InventoryCount = inventoryCount;
		F1 = f1;
		UserID = userID;
		LoginID = loginID;
		CompanyID = companyID;
		PCID = pCID;
		Author = author;
		SpecificationsStr = specificationsStr;
		Material = material;
		Intro = intro;
		SendPriceType = sendPriceType;
		Images = images;
		MinPrice = minPrice;
		Check = check;
		AucId = aucId;
		NewPrice = newPrice;
		PriceCount = priceCount;
		ClickCount = clickCount;
		// isSc is the only field assigned through this., because only its parameter name matches
		// the field name exactly.
		this.isSc = isSc;
		PCIDName = pCIDName;
		PJpoint = pJpoint;
		PJcounts = pJcounts;
		Hpcounts = hpcounts;
		Zpcounts = zpcounts;
		Cpcounts = cpcounts;
		CompanyName = companyName;
		AreaName = areaName;
		StartTime = startTime;
		EndTime = endTime;
		XiTongTime = xiTongTime;
		JuStartSecond = juStartSecond;
		JuEndSecond = juEndSecond;
		State = state;
		AuIntro = auIntro;
		JTPrice = jTPrice;
		IsOrgan = isOrgan;
		OutNewPrice = outNewPrice;
	}

	/**
	 * Leaves ints at 0, doubles at 0.0, and every String, Boolean and BigDecimal field null, so
	 * readers must expect null for any object-typed value.
	 */
	public OfferInfoBean() {
	}
}
