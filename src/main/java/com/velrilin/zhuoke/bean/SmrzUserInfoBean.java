/*
 * Holds one user's account and verification data: login and password strings, names, avatar URLs,
 * mobile, an int Integral count, deposit text, card and bank details, an int SmState and an
 * authentication time kept as text. Every field is public, so it can be read or written directly
 * or through the matching getter and setter, and both routes touch the same storage. SmrzJsonBean
 * carries one instance.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * Only the 18-argument constructor is declared, so Java generates no no-argument one.
 */
public class SmrzUserInfoBean implements Serializable {

	public int UserID;
	public String LoginID;
	public String Password;
	public String SrcPwd;
	public String Name;
	public String NickName;
	public String ImagesBigurl;
	public String ImagesSmallurl;
	public String Mobile;
	/**
	 * Plain int with no bounds check; setIntegral stores negative values as given.
	 */
	public int Integral;
	/**
	 * Kept as text, so any arithmetic on it needs parsing first.
	 */
	public String Deposits;
	public String CardNo;
	public String CardImages;
	public String BankNo;
	public String Bankdeposit;
	/**
	 * Stored as a raw int; nothing here limits it to a fixed set of values.
	 */
	public int SmState;
	public String BondPassword;
	/**
	 * A String and not a date type; no format is checked or parsed here.
	 */
	public String AuthenticationTime;

	/**
	 * Parameters follow field declaration order. Fifteen of the 18 are String, so swapping two
	 * neighbours such as password and srcPwd still compiles and stores each in the other's field.
	 */
	public SmrzUserInfoBean(int userID, String loginID, String password,
			String srcPwd, String name, String nickName, String imagesBigurl,
			String imagesSmallurl, String mobile, int integral,
			String deposits, String cardNo, String cardImages, String bankNo,
			String bankdeposit, int smState, String bondPassword,
			String authenticationTime) {
		super();
		UserID = userID;
		LoginID = loginID;
		Password = password;
		SrcPwd = srcPwd;
		Name = name;
		NickName = nickName;
		ImagesBigurl = imagesBigurl;
		ImagesSmallurl = imagesSmallurl;
		Mobile = mobile;
		Integral = integral;
		Deposits = deposits;
		CardNo = cardNo;
		CardImages = cardImages;
		BankNo = bankNo;
		Bankdeposit = bankdeposit;
		SmState = smState;
		BondPassword = bondPassword;
		AuthenticationTime = authenticationTime;
	}

	/**
	 * Lists all 18 fields in declaration order, with null Strings shown as null, e.g. UserID 7
	 * with a null loginID begins SmrzUserInfoBean [UserID=7, LoginID=null.
	 */
	@Override
	public String toString() {
		return "SmrzUserInfoBean [UserID=" + UserID + ", LoginID=" + LoginID
				+ ", Password=" + Password + ", SrcPwd=" + SrcPwd + ", Name="
				+ Name + ", NickName=" + NickName + ", ImagesBigurl="
				+ ImagesBigurl + ", ImagesSmallurl=" + ImagesSmallurl
				+ ", Mobile=" + Mobile + ", Integral=" + Integral
				+ ", Deposits=" + Deposits + ", CardNo=" + CardNo
				+ ", CardImages=" + CardImages + ", BankNo=" + BankNo
				+ ", Bankdeposit=" + Bankdeposit + ", SmState=" + SmState
				+ ", BondPassword=" + BondPassword + ", AuthenticationTime="
				+ AuthenticationTime + "]";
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

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public String getSrcPwd() {
		return SrcPwd;
	}

	public void setSrcPwd(String srcPwd) {
		SrcPwd = srcPwd;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public String getImagesBigurl() {
		return ImagesBigurl;
	}

	public void setImagesBigurl(String imagesBigurl) {
		ImagesBigurl = imagesBigurl;
	}

	public String getImagesSmallurl() {
		return ImagesSmallurl;
	}

	public void setImagesSmallurl(String imagesSmallurl) {
		ImagesSmallurl = imagesSmallurl;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public int getIntegral() {
		return Integral;
	}

	public void setIntegral(int integral) {
		Integral = integral;
	}

	public String getDeposits() {
		return Deposits;
	}

	public void setDeposits(String deposits) {
		Deposits = deposits;
	}

	public String getCardNo() {
		return CardNo;
	}

	public void setCardNo(String cardNo) {
		CardNo = cardNo;
	}

	public String getCardImages() {
		return CardImages;
	}

	public void setCardImages(String cardImages) {
		CardImages = cardImages;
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

	public int getSmState() {
		return SmState;
	}

	public void setSmState(int smState) {
		SmState = smState;
	}

	public String getBondPassword() {
		return BondPassword;
	}

	public void setBondPassword(String bondPassword) {
		BondPassword = bondPassword;
	}

	public String getAuthenticationTime() {
		return AuthenticationTime;
	}

	public void setAuthenticationTime(String authenticationTime) {
		AuthenticationTime = authenticationTime;
	}

}
