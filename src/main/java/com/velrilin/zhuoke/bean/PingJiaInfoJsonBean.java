/*
 * A wrapper whose list field holds one PingJianInfoBean, not a collection.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * 待评价商品json
 */
public class PingJiaInfoJsonBean implements Serializable {
	private PingJianInfoBean list;
	public PingJianInfoBean getList() {
		return list;
	}
}
