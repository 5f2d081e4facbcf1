/*
 * result tells whether the request worked, and IsSC then gives the favourite state, so check
 * result before trusting IsSC.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * 收藏结果json：result 为请求是否成功，IsSC 为 1 已收藏、0 未收藏、-1 失败
 */
public class ShopShouCangJsonBean implements Serializable {
	private boolean result;
	private int IsSC;
	public boolean getResult() {
		return result;
	}
	public int getIsSC() {
		return IsSC;
	}
}
