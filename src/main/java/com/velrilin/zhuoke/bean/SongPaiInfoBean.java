/*
 * A consignment row: OfferID is private behind a getter, and the other display fields are public
 * and read directly.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * 送拍列表项：Type 为审核状态文字
 */
public class SongPaiInfoBean implements Serializable {
	private int OfferID;
	public String OfferName;
	public String InsertTime;
	public String Type;
	public String Price;
	public String smallimage;
	public int getOfferID() {
		return OfferID;
	}
}
