/*
 * A submit reply with flag text and an int error code; an omitted error reads as 0.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * 提交结果：flag 含 "true" 为成功；error 为服务器返回的状态码
 */
public class ResultBean implements Serializable {
	private String flag;
	private int error;
	public String getFlag() {
		return flag;
	}
	public int getError() {
		return error;
	}
}
