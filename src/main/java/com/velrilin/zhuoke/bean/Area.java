/*
 * Immutable name and code pair; the code is the key that DBhelper.getCity and getDistrict take to
 * find this area's children.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * 本地地区库(area.db)中的一个地区。pcode是该地区自己的编码(提交给服务端的地区id)，
 * 它的下级地区以此编码为父编码。
 */
public class Area implements Serializable {

	private String name;
	private String pcode;

	public Area(String name, String pcode) {
		this.name = name;
		this.pcode = pcode;
	}

	public String getName() {
		return name;
	}

	public String getPcode() {
		return pcode;
	}
}
