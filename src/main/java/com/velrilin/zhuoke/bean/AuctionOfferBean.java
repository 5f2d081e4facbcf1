/*
 * Describes one work within a catalogue. It repeats the catalogue name and id alongside its own
 * name, id, image reference, two price strings and an order number. All eight fields are public
 * with matching getters and setters. The only constructor takes all eight in declaration order,
 * and toString prints them in that order.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * 图录子类：
 * @ClassName:  AuctionOfferBean   
 */
public class AuctionOfferBean implements Serializable
{
	/*
	 * 图录名
	 */
	public String AuctionName;
	/*
	 * 图录id
	 */
	public int AuctionID;
	/*
	 * 作品图
	 */
	public String smalimageurl;
	/*
	 * 作品名
	 */
	public String OfferName;
	/*
	 * 作品id
	 */
	public int OfferID;
	/*
	 * 最高价
	 */
	public String HighPrice;
	/*
	 * 加价
	 */
	public String myPrice;
	/*
	 * 序号
	 */
	public int InOrderNo;
	public String getAuctionName()
	{
		return AuctionName;
	}
	public void setAuctionName(String auctionName)
	{
		AuctionName = auctionName;
	}
	public int getAuctionID()
	{
		return AuctionID;
	}
	public void setAuctionID(int auctionID)
	{
		AuctionID = auctionID;
	}
	public String getSmalimageurl()
	{
		return smalimageurl;
	}
	public void setSmalimageurl(String smalimageurl)
	{
		this.smalimageurl = smalimageurl;
	}
	public String getOfferName()
	{
		return OfferName;
	}
	public void setOfferName(String offerName)
	{
		OfferName = offerName;
	}
	public int getOfferID()
	{
		return OfferID;
	}
	public void setOfferID(int offerID)
	{
		OfferID = offerID;
	}
	/**
	 * Prices are returned as the stored Strings with no numeric parsing, so the caller must parse
	 * a value before doing any arithmetic with it.
	 */
	public String getHighPrice()
	{
		return HighPrice;
	}
	public void setHighPrice(String highPrice)
	{
		HighPrice = highPrice;
	}
	public String getMyPrice()
	{
		return myPrice;
	}
	public void setMyPrice(String myPrice)
	{
		this.myPrice = myPrice;
	}
	public int getInOrderNo()
	{
		return InOrderNo;
	}
	public void setInOrderNo(int inOrderNo)
	{
		InOrderNo = inOrderNo;
	}
	@Override
	public String toString()
	{
		return "AuctionOfferBean [AuctionName=" + AuctionName + ", AuctionID="
				+ AuctionID + ", smalimageurl=" + smalimageurl
				+ ", OfferName=" + OfferName + ", OfferID=" + OfferID
				+ ", HighPrice=" + HighPrice + ", myPrice=" + myPrice
				+ ", InOrderNo=" + InOrderNo + "]";
	}
	/**
	 * This is the only constructor, so every instance starts with all eight values. Neighbouring
	 * String parameters such as offerName and highPrice still compile if swapped.
	 */
	public AuctionOfferBean(String auctionName, int auctionID,
			String smalimageurl, String offerName, int offerID,
			String highPrice, String myPrice, int inOrderNo)
	{
		super();
		AuctionName = auctionName;
		AuctionID = auctionID;
		this.smalimageurl = smalimageurl;
		OfferName = offerName;
		OfferID = offerID;
		HighPrice = highPrice;
		this.myPrice = myPrice;
		InOrderNo = inOrderNo;
	}
	
	
	
	
}
