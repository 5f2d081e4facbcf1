/*
 * Serializable holder combining a func string, one AuctionInfoBean under zc and a list of
 * OfferInfoBean entries. Java serialization of an instance succeeds only if the zc object and
 * every list element are serializable as well.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:   庄场对象
 */
public class ZhuangChangDetailBean implements Serializable 
{
	private String func;
	
	private AuctionInfoBean zc;
	
	private List<OfferInfoBean> offerList;

	public String getFunc() 
	{
		return func;
	}

	public void setFunc(String func) 
	{
		this.func = func;
	}

	public AuctionInfoBean getZc() 
	{
		return zc;
	}

	public void setZc(AuctionInfoBean zc) 
	{
		this.zc = zc;
	}

	public List<OfferInfoBean> getOfferList() 
	{
		return offerList;
	}

	public void setOfferList(List<OfferInfoBean> offerList) 
	{
		this.offerList = offerList;
	}

	@Override
	public String toString() 
	{
		// The nested parts print through the toString of AuctionInfoBean and of the list's
		// elements.
		return "ZhuangChangDetailBean [func=" + func + ", zc=" + zc
				+ ", offerList=" + offerList + "]";
	}

	public ZhuangChangDetailBean(String func, AuctionInfoBean zc,
			List<OfferInfoBean> offerList) {
		super();
		this.func = func;
		this.zc = zc;
		this.offerList = offerList;
	}

	public ZhuangChangDetailBean() 
	{
		super();
	}
	
	
	
}
