/*
 * Holds one merchant's qualification record as plain fields: identity, contact, address and bank
 * details, plus separate image id and image URL strings for the avatar, the business licence, the
 * organization certificate, the tax registration certificate and both sides of the legal person's
 * ID card. Values enter through the all-fields constructor or the setters, or for Area by direct
 * field access. They leave through the getters or toString, with no checks or conversions in
 * between. ShZiZhiInfoJsonBean carries one instance beside a func string. Every field is an int or
 * a String, so standard Java serialization can write a whole instance.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * Only the 30-argument constructor is declared, so Java generates no no-argument constructor and
 * every instance starts with all fields supplied by its caller.
 */
public class ShZiZhiInfoBean implements Serializable {

	/**
	 * Primitive int, so it is never null; nothing checks it for zero or negative values.
	 */
	private int CompanyID;// 商户标识ID
	/**
	 * Held as an int rather than a boolean; no code here limits it to 0 and 1.
	 */
	private int IsOrgan;// 是否组织附件
	/**
	 * The id and URL fields are independent; changing one leaves the other as it was, so a caller
	 * replacing the image must set both.
	 */
	private String Images;// 头像图片Id
	private String ImagesUrl;// 头像图片地址
	private String Cname;// 商户名称
	private String ArtificialPerson;// 法人姓名
	private String CompanyType;// 商户类型
	/**
	 * Raw int with no range check; setShopType stores any value.
	 */
	private int ShopType;// 商户经营方式
	private String MainProduct;// 商户主营产品
	/**
	 * Stored as text, so leading zeros are kept and neither the digits nor the length are checked.
	 */
	private String BankNo;// 银行卡号
	private String Bankdeposit;// 开户行
	/**
	 * Public, unlike its neighbours, so code can write it directly as well as through setArea;
	 * both routes change the same field.
	 */
	public String Area;// 地区
	private String AreaName;// 地区名称详情
	private String Address;// 单位地址
	private String Tel;// 联系电话
	private String QQ;// QQ号码
	private String sWeChat;// 微信号码
	private String Email;// 邮箱
	private String Zip;// 邮政编码
	private String Intro;// 简介
	/**
	 * Each certificate below follows the same id/URL pairing as Images and ImagesUrl, and only the
	 * caller keeps each pair in step.
	 */
	private String LicenseImages;// 营业执照图片id
	private String LicenseImagesUrl;// 营业执照图片地址
	private String Organizational;// 组织机构
	private String OrganizationalUrl;// 组织机构图片地址
	private String TaxRegistrationAccounts;// 税务登记证
	private String TaxRegistrationAccountsUrl;// 税务登记证地址
	private String frontimageid;// 法人身份证正面图片ID
	private String frontimageidUrl;// 法人身份证正面地址
	private String backimageid;// 法人身份证背面图片ID
	private String backimageidUrl;// 法人身份证背面地址

	public int getCompanyID() {
		return CompanyID;
	}

	public void setCompanyID(int companyID) {
		CompanyID = companyID;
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

	public String getImagesUrl() {
		return ImagesUrl;
	}

	public void setImagesUrl(String imagesUrl) {
		ImagesUrl = imagesUrl;
	}

	public String getCname() {
		return Cname;
	}

	public void setCname(String cname) {
		Cname = cname;
	}

	public String getArtificialPerson() {
		return ArtificialPerson;
	}

	public void setArtificialPerson(String artificialPerson) {
		ArtificialPerson = artificialPerson;
	}

	public String getCompanyType() {
		return CompanyType;
	}

	public void setCompanyType(String companyType) {
		CompanyType = companyType;
	}

	public int getShopType() {
		return ShopType;
	}

	public void setShopType(int shopType) {
		ShopType = shopType;
	}

	public String getMainProduct() {
		return MainProduct;
	}

	public void setMainProduct(String mainProduct) {
		MainProduct = mainProduct;
	}

	public String getBankNo() {
		return BankNo;
	}

	public void setBankNo(String bankNo) {
		BankNo = bankNo;
	}

	public String getBankdeposit() {
		return Bankdeposit;
	}

	public void setBankdeposit(String bankdeposit) {
		Bankdeposit = bankdeposit;
	}

	public String getArea() {
		return Area;
	}

	public void setArea(String area) {
		Area = area;
	}

	public String getAreaName() {
		return AreaName;
	}

	public void setAreaName(String areaName) {
		AreaName = areaName;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getTel() {
		return Tel;
	}

	public void setTel(String tel) {
		Tel = tel;
	}

	public String getQQ() {
		return QQ;
	}

	public void setQQ(String qQ) {
		QQ = qQ;
	}

	/**
	 * The accessor names follow the field name sWeChat literally, giving getsWeChat and
	 * setsWeChat; a rename has to update every caller.
	 */
	public String getsWeChat() {
		return sWeChat;
	}

	/**
	 * The parameter shadows the field, so this. is needed; without it the value would be assigned
	 * to the parameter and the field would stay unchanged.
	 */
	public void setsWeChat(String sWeChat) {
		this.sWeChat = sWeChat;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getZip() {
		return Zip;
	}

	public void setZip(String zip) {
		Zip = zip;
	}

	public String getIntro() {
		return Intro;
	}

	public void setIntro(String intro) {
		Intro = intro;
	}

	public String getLicenseImages() {
		return LicenseImages;
	}

	public void setLicenseImages(String licenseImages) {
		LicenseImages = licenseImages;
	}

	public String getLicenseImagesUrl() {
		return LicenseImagesUrl;
	}

	public void setLicenseImagesUrl(String licenseImagesUrl) {
		LicenseImagesUrl = licenseImagesUrl;
	}

	public String getOrganizational() {
		return Organizational;
	}

	public void setOrganizational(String organizational) {
		Organizational = organizational;
	}

	public String getOrganizationalUrl() {
		return OrganizationalUrl;
	}

	public void setOrganizationalUrl(String organizationalUrl) {
		OrganizationalUrl = organizationalUrl;
	}

	public String getTaxRegistrationAccounts() {
		return TaxRegistrationAccounts;
	}

	public void setTaxRegistrationAccounts(String taxRegistrationAccounts) {
		TaxRegistrationAccounts = taxRegistrationAccounts;
	}

	public String getTaxRegistrationAccountsUrl() {
		return TaxRegistrationAccountsUrl;
	}

	public void setTaxRegistrationAccountsUrl(String taxRegistrationAccountsUrl) {
		TaxRegistrationAccountsUrl = taxRegistrationAccountsUrl;
	}

	public String getFrontimageid() {
		return frontimageid;
	}

	public void setFrontimageid(String frontimageid) {
		this.frontimageid = frontimageid;
	}

	public String getFrontimageidUrl() {
		return frontimageidUrl;
	}

	public void setFrontimageidUrl(String frontimageidUrl) {
		this.frontimageidUrl = frontimageidUrl;
	}

	public String getBackimageid() {
		return backimageid;
	}

	public void setBackimageid(String backimageid) {
		this.backimageid = backimageid;
	}

	public String getBackimageidUrl() {
		return backimageidUrl;
	}

	public void setBackimageidUrl(String backimageidUrl) {
		this.backimageidUrl = backimageidUrl;
	}

	/**
	 * Concatenates all 30 fields in declaration order as name=value pairs; a null String prints as
	 * null, e.g. a bean whose images is null shows Images=null.
	 */
	@Override
	public String toString() {
		return "ShZiZhiInfoBean [CompanyID=" + CompanyID + ", IsOrgan="
				+ IsOrgan + ", Images=" + Images + ", ImagesUrl=" + ImagesUrl
				+ ", Cname=" + Cname + ", ArtificialPerson=" + ArtificialPerson
				+ ", CompanyType=" + CompanyType + ", ShopType=" + ShopType
				+ ", MainProduct=" + MainProduct + ", BankNo=" + BankNo
				+ ", Bankdeposit=" + Bankdeposit + ", Area=" + Area
				+ ", AreaName=" + AreaName + ", Address=" + Address + ", Tel="
				+ Tel + ", QQ=" + QQ + ", sWeChat=" + sWeChat + ", Email="
				+ Email + ", Zip=" + Zip + ", Intro=" + Intro
				+ ", LicenseImages=" + LicenseImages + ", LicenseImagesUrl="
				+ LicenseImagesUrl + ", Organizational=" + Organizational
				+ ", OrganizationalUrl=" + OrganizationalUrl
				+ ", TaxRegistrationAccounts=" + TaxRegistrationAccounts
				+ ", TaxRegistrationAccountsUrl=" + TaxRegistrationAccountsUrl
				+ ", frontimageid=" + frontimageid + ", frontimageidUrl="
				+ frontimageidUrl + ", backimageid=" + backimageid
				+ ", backimageidUrl=" + backimageidUrl + "]";
	}

	/**
	 * Arguments follow field declaration order. Twenty-seven of the 30 are String, so swapping two
	 * neighbours such as images and imagesUrl still compiles and silently stores each in the
	 * other's field.
	 */
	public ShZiZhiInfoBean(int companyID, int isOrgan, String images,
			String imagesUrl, String cname, String artificialPerson,
			String companyType, int shopType, String mainProduct,
			String bankNo, String bankdeposit, String area, String areaName,
			String address, String tel, String qQ, String sWeChat,
			String email, String zip, String intro, String licenseImages,
			String licenseImagesUrl, String organizational,
			String organizationalUrl, String taxRegistrationAccounts,
			String taxRegistrationAccountsUrl, String frontimageid,
			String frontimageidUrl, String backimageid, String backimageidUrl) {
		super();
		// Only references are stored; Strings are immutable, so the caller cannot later change
		// these values through its own variables.
		CompanyID = companyID;
		IsOrgan = isOrgan;
		Images = images;
		ImagesUrl = imagesUrl;
		Cname = cname;
		ArtificialPerson = artificialPerson;
		CompanyType = companyType;
		ShopType = shopType;
		MainProduct = mainProduct;
		BankNo = bankNo;
		Bankdeposit = bankdeposit;
		Area = area;
		AreaName = areaName;
		Address = address;
		Tel = tel;
		QQ = qQ;
		// this. is needed here and for the four ID-card fields below because those parameters
		// share the fields' names.
		this.sWeChat = sWeChat;
		Email = email;
		Zip = zip;
		Intro = intro;
		LicenseImages = licenseImages;
		LicenseImagesUrl = licenseImagesUrl;
		Organizational = organizational;
		OrganizationalUrl = organizationalUrl;
		TaxRegistrationAccounts = taxRegistrationAccounts;
		TaxRegistrationAccountsUrl = taxRegistrationAccountsUrl;
		this.frontimageid = frontimageid;
		this.frontimageidUrl = frontimageidUrl;
		this.backimageid = backimageid;
		this.backimageidUrl = backimageidUrl;
	}

}
