/*
 * Holds a list of ShOfferKuJsBean items, a func string, an ids string and a boolean IsNex. It has
 * constructors, accessors and a toString that prints the whole list through each item's own
 * toString.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;
import java.util.List;

public class ShOfferKuJson implements Serializable{
    private String func;
    private List<ShOfferKuJsBean> list;
    /**
     * IsNex is a primitive boolean, so an empty instance reports false rather than null.
     */
    private boolean IsNex;
    private String ids;
	public ShOfferKuJson() {
		super();
	}
	
	public ShOfferKuJson(String func, List<ShOfferKuJsBean> list,
			boolean isNex, String ids) {
		super();
		this.func = func;
		this.list = list;
		IsNex = isNex;
		this.ids = ids;
	}

	@Override
	public String toString() {
		return "ShOfferKuJson [func=" + func + ", list=" + list + ", IsNex="
				+ IsNex + ", ids=" + ids + "]";
	}

	public String getFunc() {
		return func;
	}
	public void setFunc(String func) {
		this.func = func;
	}
	public List<ShOfferKuJsBean> getList() {
		return list;
	}
	public void setList(List<ShOfferKuJsBean> list) {
		this.list = list;
	}
	/**
	 * The getter uses the is-prefix form for a primitive boolean, unlike the Boolean getIsNex in
	 * ShZcDetailJsonBean and ShZcManageJsonBean.
	 */
	public boolean isIsNex() {
		return IsNex;
	}
	public void setIsNex(boolean isNex) {
		IsNex = isNex;
	}
	public String getIds() {
		return ids;
	}
	public void setIds(String ids) {
		this.ids = ids;
	}
    
    
}
