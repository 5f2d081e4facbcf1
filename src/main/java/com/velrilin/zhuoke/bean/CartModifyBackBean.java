/*
 * Holds one flag string with a getter only, so deserialization by field name fills it.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * 购物车修改数量结果：flag 含 "true" 为成功
 */
public class CartModifyBackBean implements Serializable {
	private String flag;
	public String getFlag() {
		return flag;
	}
}
