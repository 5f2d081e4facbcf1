/*
 * Pairs a page index with the Android views shown on that page; the index starts at 0 and the list
 * at null until set, and the setter keeps the caller's list rather than a copy.
 */
package com.velrilin.zhuoke.bean;

import android.view.View;

import java.util.List;

/**
 * 据数据数量映射ViewPager页面的Bean
 */
public class HeaderImageViewListBean {
	/* ViewPager当前页中所包含的imageViews */
	private List<View> imageViewList;
	/* ViewPager当前页 */
	private int pagerId;

	public int getPagerId() {
		return pagerId;
	}

	public void setPagerId(int pagerId) {
		this.pagerId = pagerId;
	}

	public List<View> getImageViewList() {
		return imageViewList;
	}

	public void setImageViewList(List<View> imageViewList) {
		this.imageViewList = imageViewList;
	}

}
