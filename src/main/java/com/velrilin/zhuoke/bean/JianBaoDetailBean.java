/*
 * Holds the detail record for one item as ten private String fields, each with a getter and
 * setter, and a constructor that sets them all at once. Every value, Price and Year included, is
 * kept as text, so any numeric use must parse it elsewhere.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

//简宝详情bean
public class JianBaoDetailBean implements Serializable {
	private String middleImage;
	private String InsertTime;
	private String NoID;
	private String Memo;
	private String Zhenwei;
	private String Author;
	private String Year;
	private String ShuXing;
	private String Caizhi;
	private String Price;

	/**
	 * Prints every field by name; a null field shows as the text null rather than throwing.
	 */
	@Override
	public String toString() {
		return "JianBaoDetailBean [middleImage=" + middleImage + ", InsertTime=" + InsertTime + ", NoID=" + NoID + ", Memo=" + Memo + ", Zhenwei=" + Zhenwei
				+ ", Author=" + Author + ", Year=" + Year + ", ShuXing=" + ShuXing + ", Caizhi=" + Caizhi + ", Price=" + Price + "]";
	}

	public String getMiddleImage() {
		return middleImage;
	}

	public void setMiddleImage(String middleImage) {
		this.middleImage = middleImage;
	}

	public String getInsertTime() {
		return InsertTime;
	}

	public void setInsertTime(String insertTime) {
		InsertTime = insertTime;
	}

	public String getNoID() {
		return NoID;
	}

	public void setNoID(String noID) {
		NoID = noID;
	}

	public String getMemo() {
		return Memo;
	}

	public void setMemo(String memo) {
		Memo = memo;
	}

	public String getZhenwei() {
		return Zhenwei;
	}

	public void setZhenwei(String zhenwei) {
		Zhenwei = zhenwei;
	}

	public String getAuthor() {
		return Author;
	}

	public void setAuthor(String author) {
		Author = author;
	}

	public String getYear() {
		return Year;
	}

	public void setYear(String year) {
		Year = year;
	}

	public String getShuXing() {
		return ShuXing;
	}

	public void setShuXing(String shuXing) {
		ShuXing = shuXing;
	}

	public String getCaizhi() {
		return Caizhi;
	}

	public void setCaizhi(String caizhi) {
		Caizhi = caizhi;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	/**
	 * Ten String parameters in a row, so swapping two positions compiles silently; the order is
	 * middleImage, insertTime, noID, memo, zhenwei, author, year, shuXing, caizhi, price. No empty
	 * constructor exists.
	 */
	public JianBaoDetailBean(String middleImage, String insertTime, String noID, String memo, String zhenwei, String author, String year, String shuXing,
			String caizhi, String price) {
		this.middleImage = middleImage;
		InsertTime = insertTime;
		NoID = noID;
		Memo = memo;
		Zhenwei = zhenwei;
		Author = author;
		Year = year;
		ShuXing = shuXing;
		Caizhi = caizhi;
		Price = price;
	}

}
