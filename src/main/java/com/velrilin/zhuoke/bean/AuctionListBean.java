/*
 * Groups a catalogue name and id with the list of AuctionOfferBean entries under it. All three
 * fields are public and also have getters and setters.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 图录父类：
 * @ClassName:  AuctionListBean   
 */
public class AuctionListBean implements Serializable
{
	/*
	 * 图录名称
	 */
	public String AuctionName;
	/*
	 * id
	 */
	public int AuctionID;

	public int getAuctionID()
	{
		return AuctionID;
	}

	public void setAuctionID(int auctionID)
	{
		AuctionID = auctionID;
	}

	/*
	 * 封装图录下作品的集合
	 */
	public List<AuctionOfferBean> offerlist;

	public String getAuctionName()
	{
		return AuctionName;
	}

	public void setAuctionName(String auctionName)
	{
		AuctionName = auctionName;
	}

	public List<AuctionOfferBean> getOfferlist()
	{
		return offerlist;
	}

	public void setOfferlist(List<AuctionOfferBean> offerlist)
	{
		this.offerlist = offerlist;
	}

	public AuctionListBean(String auctionName, int auctionID, List<AuctionOfferBean> offerlist)
	{
		super();
		AuctionName = auctionName;
		AuctionID = auctionID;
		this.offerlist = offerlist;
	}

	public AuctionListBean()
	{
		super();
	}

}
