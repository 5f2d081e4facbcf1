/*
 * Describes one points record: an int ID and six String values (Points, Source, InsertTime, Type
 * and two image URLs), held in public fields that also have getters and setters.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

//积分详情bean
public class JifenBean implements Serializable {
	/**
	 * Public like the other fields, so code can change them directly and bypass the setters.
	 */
	public int ID;
	public String Points;
	public String Source;
	public String InsertTime;
	public String Type;
	public String BigImagesUrl;
	public String SmallImagesUrl;

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getPoints() {
		return Points;
	}

	public void setPoints(String points) {
		Points = points;
	}

	/**
	 * This is the only constructor; bigImagesUrl and smallImagesUrl sit next to each other as
	 * Strings, so passing them in the wrong order compiles and swaps the two URLs.
	 */
	public JifenBean(int iD, String points, String source, String insertTime, String type, String bigImagesUrl, String smallImagesUrl) {
		ID = iD;
		Points = points;
		Source = source;
		InsertTime = insertTime;
		Type = type;
		BigImagesUrl = bigImagesUrl;
		SmallImagesUrl = smallImagesUrl;
	}

	@Override
	public String toString() {
		return "JifenBean [ID=" + ID + ", Points=" + Points + ", Source=" + Source + ", InsertTime=" + InsertTime + ", Type=" + Type + ", BigImagesUrl="
				+ BigImagesUrl + ", SmallImagesUrl=" + SmallImagesUrl + "]";
	}

	public String getSource() {
		return Source;
	}

	public void setSource(String source) {
		Source = source;
	}

	public String getInsertTime() {
		return InsertTime;
	}

	public void setInsertTime(String insertTime) {
		InsertTime = insertTime;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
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

}
