/*
 * One shipping method, an id plus a name, exposed only through getters.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * 物流方式
 */
public class ShSendTypeBean implements Serializable {
	private int id;
	private String name;
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
}
