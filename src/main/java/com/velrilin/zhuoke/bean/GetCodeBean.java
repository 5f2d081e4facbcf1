/*
 * A verification-code reply with four getter-only fields; State is a primitive int, so a reply
 * that omits it reads as 0, not the registered value 1.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * 获取验证码结果：flag 为 "true" 表示已发送，RdmNo 为验证码，
 * State 为 1 表示手机号已注册，Mobile 为该手机号
 */
public class GetCodeBean implements Serializable {
	private String flag;
	private String RdmNo;
	private int State;
	private String Mobile;
	public String getFlag() {
		return flag;
	}
	public String getRdmNo() {
		return RdmNo;
	}
	public int getState() {
		return State;
	}
	public String getMobile() {
		return Mobile;
	}
}
