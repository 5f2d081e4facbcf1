/*
 * Groups one AuctionInfoBean, a list of ShOfferKuJsBean items, a func string and two Boolean
 * values, IsNex and flag. It has both constructors, accessors and a toString. ShZcManageJsonBean
 * carries a list of the same AuctionInfoBean type, and ShZcModifyJsonBean carries a single one.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;
import java.util.List;

public class ShZcDetailJsonBean implements Serializable{

	private String func;
    private AuctionInfoBean Auction;
    private List<ShOfferKuJsBean> list;
    /**
     * IsNex and flag are boxed Booleans, so either can be null. Code such as if (bean.getFlag())
     * unboxes the value and throws NullPointerException when it is unset, so check for null first.
     */
    private Boolean IsNex;
    private Boolean flag;
    
	public String getFunc() {
		return func;
	}
	public void setFunc(String func) {
		this.func = func;
	}
	public AuctionInfoBean getAuction() {
		return Auction;
	}
	public void setAuction(AuctionInfoBean auction) {
		Auction = auction;
	}
	public List<ShOfferKuJsBean> getList() {
		return list;
	}
	public void setList(List<ShOfferKuJsBean> list) {
		this.list = list;
	}

	public Boolean getIsNex() {
		return IsNex;
	}
	public void setIsNex(Boolean isNex) {
		IsNex = isNex;
	}
	public Boolean getFlag() {
		return flag;
	}
	public void setFlag(Boolean flag) {
		this.flag = flag;
	}
	@Override
	public String toString() {
		// The printed label is ShcDetail, not the class name, which matters when searching logs
		// for this output.
		return "ShcDetail [func=" + func + ", Auction=" + Auction + ", list="
				+ list + ", IsNex=" + IsNex + ", flag=" + flag + "]";
	}
	public ShZcDetailJsonBean(String func, AuctionInfoBean auction,
			List<ShOfferKuJsBean> list, Boolean isNex, Boolean flag) {
		super();
		this.func = func;
		Auction = auction;
		this.list = list;
		IsNex = isNex;
		this.flag = flag;
	}
	public ShZcDetailJsonBean() {
		super();
	}

    
}
