/*
 * A review-submit reply that holds only the flag string, read through its getter.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * 评价提交结果：flag 含 "true" 为成功
 */
public class PingJIaTiaoJsonBean implements Serializable {
	private String flag;
	public String getFlag() {
		return flag;
	}
}
