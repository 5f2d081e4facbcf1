/*
 * Holds one int count; a reply without it reads as 0.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * 专场商品数量json
 */
public class ShZcOfferJsonBean implements Serializable {
	private int count;
	public int getCount() {
		return count;
	}
}
