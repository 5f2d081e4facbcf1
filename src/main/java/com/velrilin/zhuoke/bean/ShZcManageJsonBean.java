/*
 * Holds a list of AuctionInfoBean records, a func string and a Boolean IsNex. It has constructors,
 * accessors and a toString that prints each record through its own toString.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;
import java.util.List;

public class ShZcManageJsonBean implements Serializable{
	private String func;
    private List<AuctionInfoBean> list;
    /**
     * IsNex is boxed, as in ShZcDetailJsonBean, so it is null after the empty constructor.
     * Unboxing it directly then throws NullPointerException.
     */
    private Boolean IsNex;
	public String getFunc() {
		return func;
	}
	public void setFunc(String func) {
		this.func = func;
	}
	public List<AuctionInfoBean> getList() {
		return list;
	}
	public void setList(List<AuctionInfoBean> list) {
		this.list = list;
	}
    
	public Boolean getIsNex() {
		return IsNex;
	}
	public void setIsNex(Boolean isNex) {
		IsNex = isNex;
	}
	
    
    @Override
	public String toString() {
		return "ShZcManageJsonBean [func=" + func + ", list=" + list
				+ ", IsNex=" + IsNex + "]";
	}
	public ShZcManageJsonBean(String func, List<AuctionInfoBean> list, Boolean isNex) {
		super();
		this.func = func;
		this.list = list;
		IsNex = isNex;
	}
	public ShZcManageJsonBean() {
		super();
	}

}
