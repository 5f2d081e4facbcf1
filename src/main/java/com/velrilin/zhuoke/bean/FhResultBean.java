/*
 * A single-field reply; flag stays null unless filled, so check for null before calling contains.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * 发货结果：flag 含 "true" 为成功
 */
public class FhResultBean implements Serializable {
	private String flag;
	public String getFlag() {
		return flag;
	}
}
