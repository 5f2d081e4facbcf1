/*
 * Carries a func string, an int id, an OfferInfoBean named of, a list of OutPriceBean bids and an
 * IsNex flag. Unlike most beans here it does not implement Serializable, so ObjectOutputStream
 * cannot write it.
 */
package com.velrilin.zhuoke.bean;

import java.util.List;

/**
 * 拍卖出价: Json
 * 
 */
public class PaiOfferJsonBean {

	private String func;
	private int id;
	private OfferInfoBean of;
	private List<OutPriceBean> outList;
	/**
	 * A primitive boolean, so it reads false when never set, never null; its getter is accordingly
	 * named isIsNex instead of getIsNex.
	 */
	private boolean IsNex;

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

	public OfferInfoBean getOf() {
		return of;
	}

	public void setOf(OfferInfoBean of) {
		this.of = of;
	}

	public List<OutPriceBean> getOutList() {
		return outList;
	}

	public void setOutList(List<OutPriceBean> outList) {
		this.outList = outList;
	}

	public boolean isIsNex() {
		return IsNex;
	}

	public void setIsNex(boolean isNex) {
		IsNex = isNex;
	}

	@Override
	public String toString() {
		return "PaiOfferJsonBean [func=" + func + ", id=" + id + ", of=" + of
				+ ", outList=" + outList + ", IsNex=" + IsNex + "]";
	}

	public PaiOfferJsonBean(String func, int id, OfferInfoBean of,
			List<OutPriceBean> outList, boolean isNex) {
		super();
		this.func = func;
		this.id = id;
		this.of = of;
		this.outList = outList;
		IsNex = isNex;
	}

	public PaiOfferJsonBean() {
		super();
	}

}
