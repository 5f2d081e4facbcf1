/*
 * Parcelable record of one stored login: a row id, the user id, the login id and names, the
 * password, the login time and the expiry time. writeToParcel flattens the fields in a fixed
 * order, and CREATOR.createFromParcel reads them back in that same order into a fresh instance,
 * which lets the object be copied through a Parcel. The two sides must stay in step, because
 * adding, removing or reordering a field in one but not the other shifts every later value.
 */
package com.velrilin.zhuoke.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserLoginInfoBean implements Parcelable
{

	public static final Parcelable.Creator<UserLoginInfoBean> CREATOR = new Parcelable.Creator<UserLoginInfoBean>()
	{
		@Override
		public UserLoginInfoBean createFromParcel(Parcel in)
		{
			UserLoginInfoBean mUserLoginInfo = new UserLoginInfoBean();
			
			// Reads mirror writeToParcel exactly: two ints first, then six strings, and readString
			// gives null back where null was written.
			mUserLoginInfo.tab_id = in.readInt();
			mUserLoginInfo.userID = in.readInt();
			mUserLoginInfo.userLoginID = in.readString();
			mUserLoginInfo.userLoginName = in.readString();
			mUserLoginInfo.userLoginRealName = in.readString();
			mUserLoginInfo.userLoginPassWd = in.readString();
			mUserLoginInfo.userLoginTime = in.readString();
			mUserLoginInfo.userExpiredTime = in.readString();
			
			return mUserLoginInfo;
		}

		@Override
		public UserLoginInfoBean[] newArray(int size)
		{
			// Returns an array of the requested size with every slot null.
			return new UserLoginInfoBean[size];
		}
	};
	
	/**
	 * tab_id is never set by the full constructor, so it stays 0 unless setTab_id is called or it
	 * is restored from a Parcel.
	 */
	private int tab_id;
	private int userID;
	private String userLoginID; 
	private String userLoginName;
	private String userLoginRealName;
	private String userLoginPassWd;
	private String userLoginTime;
	private String userExpiredTime;
	

	public int getUserID()
	{
		return userID;
	}

	public void setUserID(int userID)
	{
		this.userID = userID;
	}

	public UserLoginInfoBean()
	{
	}

	public UserLoginInfoBean(int userID,String userLoginID, String userLoginName, String userLoginRealName,
			String userLoginPassWd, String userLoginTime,
			String userExpiredTime) 
	{
		super();
		this.userID = userID;
		this.userLoginID = userLoginID;
		this.userLoginName = userLoginName;
		this.userLoginRealName = userLoginRealName;
		this.userLoginPassWd = userLoginPassWd;
		this.userLoginTime = userLoginTime;
		this.userExpiredTime = userExpiredTime;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no field is a file descriptor, so the parcel carries no special
		// objects.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		dest.writeInt(tab_id);
		dest.writeInt(userID);
		dest.writeString(userLoginID);
		dest.writeString(userLoginName);
		dest.writeString(userLoginRealName);
		dest.writeString(userLoginPassWd);
		dest.writeString(userLoginTime);
		dest.writeString(userExpiredTime);
	}

	

	public String getUserLoginID() {
		return userLoginID;
	}

	public void setUserLoginID(String userLoginID) {
		this.userLoginID = userLoginID;
	}

	public String getUserLoginName() {
		return userLoginName;
	}

	public void setUserLoginName(String userLoginName) {
		this.userLoginName = userLoginName;
	}

	public String getUserLoginRealName() {
		return userLoginRealName;
	}

	public void setUserLoginRealName(String userLoginRealName) {
		this.userLoginRealName = userLoginRealName;
	}

	public String getUserLoginPassWd() {
		return userLoginPassWd;
	}

	public void setUserLoginPassWd(String userLoginPassWd) {
		this.userLoginPassWd = userLoginPassWd;
	}

	public String getUserLoginTime() {
		return userLoginTime;
	}

	public void setUserLoginTime(String userLoginTime) {
		this.userLoginTime = userLoginTime;
	}

	public String getUserExpiredTime() {
		return userExpiredTime;
	}

	public void setUserExpiredTime(String userExpiredTime) {
		this.userExpiredTime = userExpiredTime;
	}

	public int getTab_id() {
		return tab_id;
	}

	public void setTab_id(int tab_id) {
		this.tab_id = tab_id;
	}

	
}
