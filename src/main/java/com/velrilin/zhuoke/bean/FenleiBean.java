/*
 * One product category: a numeric pcid and a display name, exposed through getters only.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * 商品分类
 */
public class FenleiBean implements Serializable {
	private int pcid;
	private String name;
	public int getPcid() {
		return pcid;
	}
	public String getName() {
		return name;
	}
}
