/*
 * Describes one element of the sendlist that OfferDetailJson carries. It holds an int offerid, a
 * price kept as text, an int sendid, a sendname string and an int isdaofu, with accessors, a full
 * constructor, an empty constructor and a toString.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

public class OfferSendTypeBean implements Serializable{
	private int offerid;
	private String price;
	private int sendid;
	private String sendname;
	private int isdaofu;
	public int getOfferid() {
		return offerid;
	}
	public void setOfferid(int offerid) {
		this.offerid = offerid;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public int getSendid() {
		return sendid;
	}
	public void setSendid(int sendid) {
		this.sendid = sendid;
	}
	public String getSendname() {
		return sendname;
	}
	public void setSendname(String sendname) {
		this.sendname = sendname;
	}
	public int getIsdaofu() {
		return isdaofu;
	}
	public void setIsdaofu(int isdaofu) {
		this.isdaofu = isdaofu;
	}
	@Override
	public String toString() {
		return "OfferSendTypeBean [offerid=" + offerid + ", price=" + price
				+ ", sendid=" + sendid + ", sendname=" + sendname
				+ ", isdaofu=" + isdaofu + "]";
	}
	/**
	 * Arguments go in field order; offerid, sendid and isdaofu are all ints, so passing them in
	 * the wrong order compiles without complaint.
	 */
	public OfferSendTypeBean(int offerid, String price, int sendid,
			String sendname, int isdaofu) {
		this.offerid = offerid;
		this.price = price;
		this.sendid = sendid;
		this.sendname = sendname;
		this.isdaofu = isdaofu;
	}
	public OfferSendTypeBean() {
	}
	
}
