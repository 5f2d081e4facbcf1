/*
 * Describes one item with an int ID, a name, a small image path, a PcidName and two price strings.
 * It offers an empty constructor, a full one, getters, setters and a toString listing all six
 * fields. ShOfferKuJson and ShZcDetailJsonBean both hold lists of this type.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

public class ShOfferKuJsBean implements Serializable{
	private int ID;
	private String Name;
    private String smallimage;
    private String PcidName;
    /**
     * PriceCode and Price are kept as Strings, so any arithmetic on them needs parsing first, and
     * that parsing can fail on text that is not a number.
     */
    private String PriceCode;
    private String Price;
    
	public ShOfferKuJsBean() {
		super();
	}
	public ShOfferKuJsBean(int iD, String name, String smallimage,
			String pcidName, String priceCode, String price) {
		super();
		ID = iD;
		Name = name;
		this.smallimage = smallimage;
		PcidName = pcidName;
		PriceCode = priceCode;
		Price = price;
	}
	@Override
	public String toString() {
		return "ShOfferKuJsBean [ID=" + ID + ", Name=" + Name + ", smallimage="
				+ smallimage + ", PcidName=" + PcidName + ", PriceCode="
				+ PriceCode + ", Price=" + Price + "]";
	}
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getSmallimage() {
		return smallimage;
	}
	public void setSmallimage(String smallimage) {
		this.smallimage = smallimage;
	}
	public String getPcidName() {
		return PcidName;
	}
	public void setPcidName(String pcidName) {
		PcidName = pcidName;
	}
	public String getPriceCode() {
		return PriceCode;
	}
	public void setPriceCode(String priceCode) {
		PriceCode = priceCode;
	}
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
    
}
