/*
 * A wrapper whose list field holds a single OfferInfoBean.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * 送拍详情json
 */
public class SongPaiDetailJsonBean implements Serializable {
	private OfferInfoBean list;
	public OfferInfoBean getList() {
		return list;
	}
}
