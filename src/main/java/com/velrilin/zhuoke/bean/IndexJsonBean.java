/*
 * Holds one home-page payload: a func string plus three lists of AuctionInfoBean and two lists of
 * CompanyInfoBean, each with a getter and setter pair. It can be built empty and filled by
 * setters, or filled at once by the six-argument constructor. Setters store the given list
 * reference as is, and a field left unset stays null.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页json数据
 * 
 */
public class IndexJsonBean implements Serializable {
	/**
	 * Fixed id, so Java serialization keeps matching saved streams while the class changes in
	 * compatible ways.
	 */
	private static final long serialVersionUID = 1L;

	private String func;
	private List<AuctionInfoBean> yzList;
	private List<AuctionInfoBean> zcList;
	private List<AuctionInfoBean> sgList;
	private List<CompanyInfoBean> wpList;
	private List<CompanyInfoBean> jgList;

	public String getFunc() {
		return func;
	}

	public void setFunc(String func) {
		this.func = func;
	}

	public List<AuctionInfoBean> getYzList() {
		return yzList;
	}

	public void setYzList(List<AuctionInfoBean> yzList) {
		this.yzList = yzList;
	}

	public List<AuctionInfoBean> getZcList() {
		return zcList;
	}

	public void setZcList(List<AuctionInfoBean> zcList) {
		this.zcList = zcList;
	}

	public List<AuctionInfoBean> getSgList() {
		return sgList;
	}

	public void setSgList(List<AuctionInfoBean> sgList) {
		this.sgList = sgList;
	}

	public List<CompanyInfoBean> getWpList() {
		return wpList;
	}

	public void setWpList(List<CompanyInfoBean> wpList) {
		this.wpList = wpList;
	}

	public List<CompanyInfoBean> getJgList() {
		return jgList;
	}

	public void setJgList(List<CompanyInfoBean> jgList) {
		this.jgList = jgList;
	}

	/**
	 * Arguments map in order to func, yzList, zcList, sgList, wpList and jgList; the auction lists
	 * share one type and the company lists another, so swapped arguments still compile.
	 */
	public IndexJsonBean(String func, List<AuctionInfoBean> yzList, List<AuctionInfoBean> zcList,
			List<AuctionInfoBean> sgList, List<CompanyInfoBean> wpList, List<CompanyInfoBean> jgList) {
		this.func = func;
		this.yzList = yzList;
		this.zcList = zcList;
		this.sgList = sgList;
		this.wpList = wpList;
		this.jgList = jgList;

	}

	@Override
	public String toString() {
		return "IndexJsonBean [func=" + func + ", yzList=" + yzList + ", zcList=" + zcList + ", sgList=" + sgList + ", wpList=" + wpList + ", jgList=" + jgList + "]";
	}

	public IndexJsonBean() {
	}

}
