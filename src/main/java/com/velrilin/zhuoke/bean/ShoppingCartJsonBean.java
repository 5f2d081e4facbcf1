/*
 * A cart reply: the total arrives as a string, and the items are grouped into a list of company
 * beans.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车json：count 为商品总条数（字符串）
 */
public class ShoppingCartJsonBean implements Serializable {
	private String count;
	private List<ShoppingCartCompanyBean> list;
	public String getCount() {
		return count;
	}
	public List<ShoppingCartCompanyBean> getList() {
		return list;
	}
}
