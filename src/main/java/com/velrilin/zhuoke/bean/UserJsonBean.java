/*
 * A login reply; userinfo only means something when error is 2, and an omitted error reads as 0,
 * which matches neither documented case.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * 登录返回json：error 为 2 表示登录成功（userinfo 为用户信息），4 表示密码错误，message 为提示
 */
public class UserJsonBean implements Serializable {
	private int error;
	private String message;
	private UserInfoBean userinfo;
	public int getError() {
		return error;
	}
	public String getMessage() {
		return message;
	}
	public UserInfoBean getUserinfo() {
		return userinfo;
	}
}
