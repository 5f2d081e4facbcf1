/*
 * Describes one cart line: the offer id and name, the quantity, the price as text, two image URLs
 * and the cart entry id.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * Only the seven-argument constructor exists, so every instance starts with all fields set by its
 * caller.
 */
public class ShoppingCartBean implements Serializable {

	private int OfferID;
	/**
	 * No lower bound is enforced; zero or negative quantities are stored as given.
	 */
	private int Count;
	private String OfferName;
	/**
	 * Price is text, so a total such as price times Count needs parsing first, and nothing here
	 * checks its format.
	 */
	private String Price;
	private String imageurl;
	private String smalimageurl;
	/**
	 * Public, so it can be read or written directly as well as through getCartID and setCartID;
	 * both touch the same int.
	 */
	public int CartID;
	
	public int getOfferID() {
		return OfferID;
	}
	public void setOfferID(int offerID) {
		OfferID = offerID;
	}
	public int getCount() {
		return Count;
	}
	public void setCount(int count) {
		Count = count;
	}
	public String getOfferName() {
		return OfferName;
	}
	public void setOfferName(String offerName) {
		OfferName = offerName;
	}
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public String getImageurl() {
		return imageurl;
	}
	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}
	public String getSmalimageurl() {
		return smalimageurl;
	}
	public void setSmalimageurl(String smalimageurl) {
		this.smalimageurl = smalimageurl;
	}
	public int getCartID() {
		return CartID;
	}
	public void setCartID(int cartID) {
		CartID = cartID;
	}
	/**
	 * For example, new ShoppingCartBean(5, 2, "Pen", "3.50", null, null, 9) prints
	 * ShoppingCartBean [OfferID=5, Count=2, OfferName=Pen, Price=3.50, imageurl=null,
	 * smalimageurl=null, CartID=9].
	 */
	@Override
	public String toString() {
		return "ShoppingCartBean [OfferID=" + OfferID + ", Count=" + Count
				+ ", OfferName=" + OfferName + ", Price=" + Price
				+ ", imageurl=" + imageurl + ", smalimageurl=" + smalimageurl
				+ ", CartID=" + CartID + "]";
	}
	public ShoppingCartBean(int offerID, int count, String offerName,
			String price, String imageurl, String smalimageurl, int cartID) {
		super();
		OfferID = offerID;
		Count = count;
		OfferName = offerName;
		Price = price;
		this.imageurl = imageurl;
		this.smalimageurl = smalimageurl;
		CartID = cartID;
	}
	
}
