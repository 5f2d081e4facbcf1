/*
 * Carries one list entry of five values (an image string, an int ID, the insert time as text, an
 * int State and its StateName), held in public fields that also have matching accessors.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

//简宝列表项bean
public class JianBaoBean implements Serializable {
	public String smallimage;
	public int ID;
	public String InsertTime;
	public int State;
	public String StateName;

	public String getSmallimage() {
		return smallimage;
	}

	/**
	 * This is the only constructor, so every instance is made with all five values given in this
	 * order, and there is no empty constructor to fill by setters afterwards.
	 */
	public JianBaoBean(String smallimage, int iD, String insertTime, int state, String stateName) {
		this.smallimage = smallimage;
		ID = iD;
		InsertTime = insertTime;
		State = state;
		StateName = stateName;
	}

	@Override
	public String toString() {
		return "JianBaoBean [smallimage=" + smallimage + ", ID=" + ID + ", InsertTime=" + InsertTime + ", State=" + State + ", StateName=" + StateName + "]";
	}

	public void setSmallimage(String smallimage) {
		this.smallimage = smallimage;
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getInsertTime() {
		return InsertTime;
	}

	public void setInsertTime(String insertTime) {
		InsertTime = insertTime;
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

}
