/*
 * Holds one summary row of the DaiKuan records: an int ID, an int State with a separate StateName
 * text, and string Name, InsertTime, Money and Image, all public fields.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

public class DaiKuanBean implements Serializable {

	
	public int ID;

	
	public  String Name;
	public  String InsertTime;
	/**
	 * Money is a string, so arithmetic or sorting needs parsing by the caller.
	 */
	public  String Money;
	/**
	 * State and StateName are set independently; nothing here keeps the text matching the number.
	 */
	public  int  State;
	public  String  StateName;
	public String Image;
	
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getInsertTime() {
		return InsertTime;
	}
	public void setInsertTime(String insertTime) {
		InsertTime = insertTime;
	}
	public String getMoney() {
		return Money;
	}
	public void setMoney(String money) {
		Money = money;
	}
	public int getState() {
		return State;
	}
	public void setState(int state) {
		State = state;
	}
	public String getStateName() {
		return StateName;
	}
	public void setStateName(String stateName) {
		StateName = stateName;
	}
	
	
	public String getImage() {
		return Image;
	}
	public void setImage(String image) {
		Image = image;
	}
	/**
	 * The only constructor, so there is no no-argument form and each instance needs all seven
	 * values.
	 */
	public DaiKuanBean(int iD, String name, String insertTime, String money, int state, String stateName,
			String image) {
		super();
		ID = iD;
		Name = name;
		InsertTime = insertTime;
		Money = money;
		State = state;
		StateName = stateName;
		Image = image;
	}
	
	@Override
	public String toString() {
		return "DaiKuanBean [ID=" + ID + ", Name=" + Name + ", InsertTime=" + InsertTime + ", Money=" + Money
				+ ", State=" + State + ", StateName=" + StateName + ", Image=" + Image + "]";
	}
	
}
