/*
 * Carries a func string, an int id, a list of PriceHistoryBean entries in outList, and a Boolean
 * IsNex flag; the no-argument constructor leaves the object fields null and id at 0.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 竞拍记录：Json
 * 
 */
public class PriceHistoryJsonBean implements Serializable {

	private String func;
	private int id;
	/**
	 * Shares the name outList with PaiOfferJsonBean but holds PriceHistoryBean elements, not
	 * OutPriceBean.
	 */
	private List<PriceHistoryBean> outList;
	/**
	 * Nullable Boolean, so check for null before unboxing it.
	 */
	private Boolean IsNex;

	public String getFunc() {
		return func;
	}

	public void setFunc(String func) {
		this.func = func;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public List<PriceHistoryBean> getOutList() {
		return outList;
	}

	public void setOutList(List<PriceHistoryBean> outList) {
		this.outList = outList;
	}

	public Boolean getIsNex() {
		return IsNex;
	}

	public void setIsNex(Boolean isNex) {
		IsNex = isNex;
	}

	/**
	 * Prints all four fields, the list through its own toString.
	 */
	@Override
	public String toString() {
		return "PriceHistoryJsonBean [func=" + func + ", id=" + id
				+ ", outList=" + outList + ", IsNex=" + IsNex + "]";
	}

	public PriceHistoryJsonBean(String func, int id,
			List<PriceHistoryBean> outList, Boolean isNex) {
		super();
		this.func = func;
		this.id = id;
		this.outList = outList;
		IsNex = isNex;
	}

	public PriceHistoryJsonBean() {
		super();
	}

}
