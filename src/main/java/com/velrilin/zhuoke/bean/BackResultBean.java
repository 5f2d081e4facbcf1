/*
 * Holds one result string with no setter, so only reflection-based deserialization fills it.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * 请求结果：result 为 "true" 表示成功
 */
public class BackResultBean implements Serializable {
	private String result;
	public String getResult() {
		return result;
	}
}
