/*
 * Serializable record of one user's account fields, from ids and credentials to contact data,
 * points, deposits and an image url. Each field is set either through the thirteen-argument
 * constructor or one setter at a time, and is read back through the matching getter. The
 * no-argument constructor leaves UserID and Integral at 0 and every string at null.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

public class UserInfoBean implements Serializable 
{
	private int UserID;

	private String LoginID;

	private String Password;

	private String SrcPwd;

	private String Mobile;

	/**
	 * Integral is the only numeric field besides UserID; Deposits is stored as a String, so any
	 * arithmetic on it needs parsing first.
	 */
	private int Integral;

	private String Deposits;

	private String NickName;

	private String Name;

	private String EMail;

	private String Address;

	private String AdminMemo;

	private String Imageurl;

	public int getUserID() 
	{
		return UserID;
	}

	public void setUserID(int userID) 
	{
		this.UserID = userID;
	}

	public String getLoginID() 
	{
		return LoginID;
	}

	public void setLoginID(String loginID)
	{
		this.LoginID = loginID;
	}

	public String getPassword()
	{
		return Password;
	}

	public void setPassword(String password) 
	{
		this.Password = password;
	}

	public String getSrcPwd() 
	{
		return SrcPwd;
	}

	public void setSrcPwd(String srcPwd) 
	{
		this.SrcPwd = srcPwd;
	}

	public String getMobile()
	{
		return Mobile;
	}

	public void setMobile(String mobile) 
	{
		this.Mobile = mobile;
	}

	public int getIntegral() 
	{
		return Integral;
	}

	public void setIntegral(int integral) 
	{
		this.Integral = integral;
	}

	public String getDeposits() 
	{
		return Deposits;
	}

	public void setDeposits(String deposits) 
	{
		this.Deposits = deposits;
	}

	public String getNickName() 
	{
		return NickName;
	}

	public void setNickName(String nickName)
	{
		this.NickName = nickName;
	}

	public String getName() 
	{
		return Name;
	}

	public void setName(String name) 
	{
		this.Name = name;
	}

	public String getEMail() 
	{
		return EMail;
	}

	public void setEMail(String eMail) 
	{
		this.EMail = eMail;
	}

	public String getAddress() 
	{
		return Address;
	}

	public void setAddress(String address) 
	{
		this.Address = address;
	}

	public String getAdminMemo() 
	{
		return AdminMemo;
	}

	public void setAdminMemo(String adminMemo) 
	{
		this.AdminMemo = adminMemo;
	}

	public String getImageurl() 
	{
		return Imageurl;
	}

	public void setImageurl(String imageurl) 
	{
		this.Imageurl = imageurl;
	}

	@Override
	public String toString() 
	{
		// Concatenates every field in declaration order; null strings print as the text null, for
		// example LoginID=null when the no-argument constructor was used and nothing was set.
		return "UserInfoBean [UserID=" + UserID + ", LoginID=" + LoginID
				+ ", Password=" + Password + ", SrcPwd=" + SrcPwd + ", Mobile="
				+ Mobile + ", Integral=" + Integral + ", Deposits=" + Deposits
				+ ", NickName=" + NickName + ", Name=" + Name + ", EMail="
				+ EMail + ", Address=" + Address + ", AdminMemo=" + AdminMemo
				+ ", Imageurl=" + Imageurl + "]";
	}

	public UserInfoBean(int userID, String loginID, String password, String srcPwd,
			String mobile, int integral, String deposits, String nickName,
			String name, String eMail, String address, String adminMemo,
			String imageurl) 
	{
		super();
		// Assignments follow the parameter order exactly; because many neighbouring parameters are
		// Strings, swapping two arguments at a call site compiles without complaint and stores
		// values in the wrong fields.
		UserID = userID;
		LoginID = loginID;
		Password = password;
		SrcPwd = srcPwd;
		Mobile = mobile;
		Integral = integral;
		Deposits = deposits;
		NickName = nickName;
		Name = name;
		EMail = eMail;
		Address = address;
		AdminMemo = adminMemo;
		Imageurl = imageurl;
	}

	public UserInfoBean() {
		super();
	}
	
	

}
