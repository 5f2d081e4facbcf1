/*
 * Holds one bid row: a numeric ID, a user name, an insertion time kept as text, and a Show string.
 * It is the element type of PaiOfferJsonBean's outList, and the no-argument constructor leaves the
 * strings null and ID at 0.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * 出价实体
 * 
 */
public class OutPriceBean implements Serializable {

	private int ID;
	private String UserName;
	private String InsertTime;
	private String Show;

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getInsertTime() {
		return InsertTime;
	}

	public void setInsertTime(String insertTime) {
		InsertTime = insertTime;
	}

	public String getShow() {
		return Show;
	}

	public void setShow(String show) {
		Show = show;
	}

	/**
	 * Prints all four fields in declaration order, which is how each bid appears when
	 * PaiOfferJsonBean prints its list.
	 */
	@Override
	public String toString() {
		return "OutPriceBean [ID=" + ID + ", UserName=" + UserName
				+ ", InsertTime=" + InsertTime + ", Show=" + Show + "]";
	}

	public OutPriceBean(int iD, String userName, String insertTime, String show) {
		super();
		ID = iD;
		UserName = userName;
		InsertTime = insertTime;
		Show = show;
	}

	public OutPriceBean() {
		super();
	}

}
