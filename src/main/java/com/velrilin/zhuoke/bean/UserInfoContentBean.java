/*
 * A profile snapshot built only by the nine-argument constructor, which takes the values in field
 * order. Only loginid and imgurl have getters; the other fields can be reached only through
 * toString.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * 用户资料：loginid 与 imgurl 为服务器返回的 Base64 文字
 */
public class UserInfoContentBean implements Serializable {
	private int id;
	private String loginid;
	private String name;
	private String nick;
	private String imgurl;
	private String email;
	private String mobile;
	private String address;
	private String intro;
	public UserInfoContentBean(int id, String loginid, String name, String nick, String imgurl,
			String email, String mobile, String address, String intro) {
		this.id = id;
		this.loginid = loginid;
		this.name = name;
		this.nick = nick;
		this.imgurl = imgurl;
		this.email = email;
		this.mobile = mobile;
		this.address = address;
		this.intro = intro;
	}
	/**
	 * Returns the raw Base64 text, so decode it, for example with Base64Util.decodeStringToString,
	 * before showing it.
	 */
	public String getLoginid() {
		return loginid;
	}
	public String getImgurl() {
		return imgurl;
	}
	@Override
	public String toString() {
		return "UserInfoContentBean [id=" + id + ", loginid=" + loginid + ", name=" + name + ", nick=" + nick
				+ ", imgurl=" + imgurl + ", email=" + email + ", mobile=" + mobile + ", address=" + address
				+ ", intro=" + intro + "]";
	}
}
