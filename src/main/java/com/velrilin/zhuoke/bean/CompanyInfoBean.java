/*
 * Holds one company record as plain mutable state: each field is private and is read or written
 * through its own getter and setter, or filled all at once by the full constructor. Nothing is
 * computed or checked here, so values come out exactly as they went in. The class is Serializable
 * without a declared serialVersionUID, so the JVM derives one from the class shape, and adding,
 * removing or retyping a field changes it and breaks reading back instances serialized before the
 * change.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

public class CompanyInfoBean implements Serializable {

	
	/**
	 * Field names start with a capital letter and setter parameters differ only in case (ID versus
	 * iD), so plain assignments in the setters reach the field; any reflection-based mapping that
	 * matches keys to field names depends on these exact spellings.
	 */
	private int ID;	//	企业ID	
	private String Name;	//	企业名称				
	private int OfferCount	;//	有效报价数
	/**
	 * Kept as text rather than a number, so any sum, comparison or sort needs parsing first, and
	 * the caller must handle null or unparsable values.
	 */
	private String Allturnover	;//	总成交额
	/**
	 * A double, unlike the text-typed amount above; toString prints it with Double.toString, so
	 * 0.5 shows as "0.5" while 0.0001 shows as "1.0E-4".
	 */
	private double Sulvp	;//	成交率
	private String BigImagesUrl;	//大图  
	private String SmallImagesUrl;	//小图
	private int NumOfSC	;
	/**
	 * A Boolean wrapper, not a primitive, so it stays null until set; unboxing it, as in if
	 * (bean.getIsSC()), throws NullPointerException on a bean that never received a value, while
	 * Boolean.TRUE.equals(bean.getIsSC()) does not.
	 */
	private Boolean IsSC;
	private int AuctionsCount;
	private int SendCount;
	/**
	 * Contact values are strings, so leading zeros and plus signs are kept as given.
	 */
	private String Tel;
	private String SWeChat;
	private String  Into;
	private String QQ;
	private String IntoRegex;
	
	private int UserID;
	/**
	 * An int rather than a boolean; this class gives no meaning to any particular value.
	 */
	private int IsOrgan	;
	private String Images;
	private String Area;
	private String Address;
	private String Zip;
	private String EMail;
	/**
	 * Timestamps here and in ModifyTime and CreateTime are plain strings; this class does no
	 * parsing, format check or time zone handling.
	 */
	private String InsertTime;
	private String ModifyTime;
	private String ArtificialPerson	;
	private String ArtificialImages	;
	private String LicenseImages;
	private String Organizational;
	private String TaxRegistrationAccounts;
	private String Logo;
	/**
	 * Logo and LogoHttp, like Dlmages and DlHttp, are independent strings; nothing here derives
	 * one from the other.
	 */
	private String LogoHttp;
	private String Dlmages;
	private String DlHttp;
	private int CheckState;
	private String MainProduct;
	private int Active;
	private String TLevelsAvg;
	private String CreateTime;
	/**
	 * These counters, like the other int fields, are 0 after the no-argument constructor, so 0
	 * cannot be told apart from never set.
	 */
	private int dfk;
	private int dfh;
	private int dsh;
	private int dhp;
	private int ycg;

	public int getID() {
		return ID;
	}


	

	/**
	 * The parameter is iD, not ID, so the bare assignment writes the field; renaming the parameter
	 * to ID would make it a self-assignment and leave the field unchanged.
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


	

	public int getOfferCount() {
		return OfferCount;
	}


	

	public void setOfferCount(int offerCount) {
		OfferCount = offerCount;
	}


	

	public String getAllturnover() {
		return Allturnover;
	}


	

	public void setAllturnover(String allturnover) {
		Allturnover = allturnover;
	}


	

	public double getSulvp() {
		return Sulvp;
	}


	

	/**
	 * Accepts any double, including negative values and NaN, since nothing here checks the range.
	 */
	public void setSulvp(double sulvp) {
		Sulvp = sulvp;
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




	/**
	 * This count is a separate int from IsSC, and nothing here keeps the two consistent.
	 */
	public int getNumOfSC() {
		return NumOfSC;
	}


	

	public void setNumOfSC(int numOfSC) {
		NumOfSC = numOfSC;
	}


	

	/**
	 * Returns the wrapper as stored, which may be null.
	 */
	public Boolean getIsSC() {
		return IsSC;
	}




	/**
	 * Passing null puts the field back into its unset state.
	 */
	public void setIsSC(Boolean isSC) {
		IsSC = isSC;
	}




	public int getAuctionsCount() {
		return AuctionsCount;
	}


	

	public void setAuctionsCount(int auctionsCount) {
		AuctionsCount = auctionsCount;
	}


	

	public int getSendCount() {
		return SendCount;
	}


	

	public void setSendCount(int sendCount) {
		SendCount = sendCount;
	}


	

	public String getTel() {
		return Tel;
	}


	

	public void setTel(String tel) {
		Tel = tel;
	}


	

	public String getSWeChat() {
		return SWeChat;
	}


	

	public void setSWeChat(String sWeChat) {
		SWeChat = sWeChat;
	}


	

	public String getInto() {
		return Into;
	}


	

	public void setInto(String into) {
		Into = into;
	}


	

	public String getQQ() {
		return QQ;
	}


	

	public void setQQ(String qQ) {
		QQ = qQ;
	}


	

	public String getIntoRegex() {
		return IntoRegex;
	}


	

	public void setIntoRegex(String intoRegex) {
		IntoRegex = intoRegex;
	}


	

	public int getUserID() {
		return UserID;
	}


	

	public void setUserID(int userID) {
		UserID = userID;
	}


	

	public int getIsOrgan() {
		return IsOrgan;
	}


	

	public void setIsOrgan(int isOrgan) {
		IsOrgan = isOrgan;
	}


	

	public String getImages() {
		return Images;
	}


	

	public void setImages(String images) {
		Images = images;
	}


	

	public String getArea() {
		return Area;
	}


	

	public void setArea(String area) {
		Area = area;
	}


	

	public String getAddress() {
		return Address;
	}


	

	public void setAddress(String address) {
		Address = address;
	}


	

	public String getZip() {
		return Zip;
	}


	

	public void setZip(String zip) {
		Zip = zip;
	}


	

	public String getEMail() {
		return EMail;
	}


	

	public void setEMail(String eMail) {
		EMail = eMail;
	}


	

	public String getInsertTime() {
		return InsertTime;
	}


	

	public void setInsertTime(String insertTime) {
		InsertTime = insertTime;
	}


	

	public String getModifyTime() {
		return ModifyTime;
	}


	

	public void setModifyTime(String modifyTime) {
		ModifyTime = modifyTime;
	}


	

	public String getArtificialPerson() {
		return ArtificialPerson;
	}


	

	public void setArtificialPerson(String artificialPerson) {
		ArtificialPerson = artificialPerson;
	}


	

	public String getArtificialImages() {
		return ArtificialImages;
	}


	

	public void setArtificialImages(String artificialImages) {
		ArtificialImages = artificialImages;
	}


	

	public String getLicenseImages() {
		return LicenseImages;
	}


	

	public void setLicenseImages(String licenseImages) {
		LicenseImages = licenseImages;
	}


	

	public String getOrganizational() {
		return Organizational;
	}


	

	public void setOrganizational(String organizational) {
		Organizational = organizational;
	}


	

	public String getTaxRegistrationAccounts() {
		return TaxRegistrationAccounts;
	}


	

	public void setTaxRegistrationAccounts(String taxRegistrationAccounts) {
		TaxRegistrationAccounts = taxRegistrationAccounts;
	}


	

	public String getLogo() {
		return Logo;
	}


	

	public void setLogo(String logo) {
		Logo = logo;
	}


	

	public String getLogoHttp() {
		return LogoHttp;
	}


	

	public void setLogoHttp(String logoHttp) {
		LogoHttp = logoHttp;
	}


	

	public String getDlmages() {
		return Dlmages;
	}


	

	public void setDlmages(String dlmages) {
		Dlmages = dlmages;
	}


	

	public String getDlHttp() {
		return DlHttp;
	}


	

	public void setDlHttp(String dlHttp) {
		DlHttp = dlHttp;
	}


	

	public int getCheckState() {
		return CheckState;
	}


	

	public void setCheckState(int checkState) {
		CheckState = checkState;
	}


	

	public String getMainProduct() {
		return MainProduct;
	}


	

	public void setMainProduct(String mainProduct) {
		MainProduct = mainProduct;
	}


	

	public int getActive() {
		return Active;
	}


	

	public void setActive(int active) {
		Active = active;
	}


	

	public String getTLevelsAvg() {
		return TLevelsAvg;
	}


	

	public void setTLevelsAvg(String tLevelsAvg) {
		TLevelsAvg = tLevelsAvg;
	}


	

	public String getCreateTime() {
		return CreateTime;
	}


	

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	

	public int getDfk() {
		return dfk;
	}



	public void setDfk(int dfk) {
		// Here the parameter has the same name as the field, so this. is required; without it dfk
		// = dfk assigns the parameter to itself and the field keeps its old value.
		this.dfk = dfk;
	}



	public int getDfh() {
		return dfh;
	}



	public void setDfh(int dfh) {
		this.dfh = dfh;
	}



	public int getDsh() {
		return dsh;
	}



	public void setDsh(int dsh) {
		this.dsh = dsh;
	}



	public int getDhp() {
		return dhp;
	}



	public void setDhp(int dhp) {
		this.dhp = dhp;
	}



	public int getYcg() {
		return ycg;
	}



	public void setYcg(int ycg) {
		this.ycg = ycg;
	}



	/**
	 * Builds one line listing every field in declaration order by string concatenation; null
	 * strings and a null IsSC appear as the text "null" instead of throwing, so a fresh bean
	 * prints "CompanyInfoBean [ID=0, Name=null, OfferCount=0, ..." and contact fields such as Tel,
	 * EMail and QQ are included.
	 */
	@Override
	public String toString() {
		return "CompanyInfoBean [ID=" + ID + ", Name=" + Name + ", OfferCount=" + OfferCount + ", Allturnover="
				+ Allturnover + ", Sulvp=" + Sulvp + ", BigImagesUrl=" + BigImagesUrl + ", SmallImagesUrl="
				+ SmallImagesUrl + ", NumOfSC=" + NumOfSC + ", IsSC=" + IsSC + ", AuctionsCount=" + AuctionsCount
				+ ", SendCount=" + SendCount + ", Tel=" + Tel + ", SWeChat=" + SWeChat + ", Into=" + Into + ", QQ="
				+ QQ + ", IntoRegex=" + IntoRegex + ", UserID=" + UserID + ", IsOrgan=" + IsOrgan + ", Images="
				+ Images + ", Area=" + Area + ", Address=" + Address + ", Zip=" + Zip + ", EMail=" + EMail
				+ ", InsertTime=" + InsertTime + ", ModifyTime=" + ModifyTime + ", ArtificialPerson="
				+ ArtificialPerson + ", ArtificialImages=" + ArtificialImages + ", LicenseImages=" + LicenseImages
				+ ", Organizational=" + Organizational + ", TaxRegistrationAccounts=" + TaxRegistrationAccounts
				+ ", Logo=" + Logo + ", LogoHttp=" + LogoHttp + ", Dlmages=" + Dlmages + ", DlHttp=" + DlHttp
				+ ", CheckState=" + CheckState + ", MainProduct=" + MainProduct + ", Active=" + Active
				+ ", TLevelsAvg=" + TLevelsAvg + ", CreateTime=" + CreateTime + ", dfk=" + dfk + ", dfh=" + dfh
				+ ", dsh=" + dsh + ", dhp=" + dhp + ", ycg=" + ycg + "]";
	}



	/**
	 * Leaves each int at 0, Sulvp at 0.0, and each String and IsSC at null until the setters fill
	 * them.
	 */
	public CompanyInfoBean() {
		super();
	}



	/**
	 * Takes one argument per field in exactly the declaration order; many neighbouring parameters
	 * share a type, such as the run of Strings or the ints at the end, so swapping two still
	 * compiles and silently stores values in the wrong fields.
	 */
	public CompanyInfoBean(int iD, String name, int offerCount, String allturnover, double sulvp,
			String bigImagesUrl, String smallImagesUrl, int numOfSC, Boolean isSC, int auctionsCount, int sendCount,
			String tel, String sWeChat, String into, String qQ, String intoRegex, int userID, int isOrgan,
			String images, String area, String address, String zip, String eMail, String insertTime, String modifyTime,
			String artificialPerson, String artificialImages, String licenseImages, String organizational,
			String taxRegistrationAccounts, String logo, String logoHttp, String dlmages, String dlHttp, int checkState,
			String mainProduct, int active, String tLevelsAvg, String createTime, int dfk, int dfh, int dsh, int dhp,
			int ycg) {
		super();
		ID = iD;
		Name = name;
		OfferCount = offerCount;
		Allturnover = allturnover;
		Sulvp = sulvp;
		BigImagesUrl = bigImagesUrl;
		SmallImagesUrl = smallImagesUrl;
		NumOfSC = numOfSC;
		IsSC = isSC;
		AuctionsCount = auctionsCount;
		SendCount = sendCount;
		Tel = tel;
		SWeChat = sWeChat;
		Into = into;
		QQ = qQ;
		IntoRegex = intoRegex;
		UserID = userID;
		IsOrgan = isOrgan;
		Images = images;
		Area = area;
		Address = address;
		Zip = zip;
		EMail = eMail;
		InsertTime = insertTime;
		ModifyTime = modifyTime;
		ArtificialPerson = artificialPerson;
		ArtificialImages = artificialImages;
		LicenseImages = licenseImages;
		Organizational = organizational;
		TaxRegistrationAccounts = taxRegistrationAccounts;
		Logo = logo;
		LogoHttp = logoHttp;
		Dlmages = dlmages;
		DlHttp = dlHttp;
		CheckState = checkState;
		MainProduct = mainProduct;
		Active = active;
		TLevelsAvg = tLevelsAvg;
		CreateTime = createTime;
		// From here the parameters share the field names, so this. is what makes each assignment
		// reach the field; the lines above need no qualifier because their parameters differ in
		// case.
		this.dfk = dfk;
		this.dfh = dfh;
		this.dsh = dsh;
		this.dhp = dhp;
		this.ycg = ycg;
	}
	
	
}
