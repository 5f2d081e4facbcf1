/*
 * Bundles a func string, a title, one OfferInfoBean, a list of OfferSendTypeBean and a
 * postagesetting string. Despite its name, the field list holds a single OfferInfoBean, not a
 * collection; the collection is sendlist.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;
import java.util.List;

public class OfferDetailJson implements Serializable{
	private String func;
	private String title;
	private OfferInfoBean list;
	private List<OfferSendTypeBean> sendlist;
	private String postagesetting;
	public String getFunc() {
		return func;
	}
	public void setFunc(String func) {
		this.func = func;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public OfferInfoBean getList() {
		return list;
	}
	public void setList(OfferInfoBean list) {
		this.list = list;
	}
	public List<OfferSendTypeBean> getSendlist() {
		return sendlist;
	}
	public void setSendlist(List<OfferSendTypeBean> sendlist) {
		this.sendlist = sendlist;
	}
	public String getPostagesetting() {
		return postagesetting;
	}
	public void setPostagesetting(String postagesetting) {
		this.postagesetting = postagesetting;
	}
	@Override
	public String toString() {
		return "OfferDetailJson [func=" + func + ", title=" + title
				+ ", list=" + list + ", sendlist=" + sendlist
				+ ", postagesetting=" + postagesetting + "]";
	}
	public OfferDetailJson(String func, String title, OfferInfoBean list,
			List<OfferSendTypeBean> sendlist, String postagesetting) {
		this.func = func;
		this.title = title;
		this.list = list;
		this.sendlist = sendlist;
		this.postagesetting = postagesetting;
	}
	/**
	 * Leaves every field null, so callers must check list and sendlist for null before reading
	 * them.
	 */
	public OfferDetailJson() {
	}
	
}
