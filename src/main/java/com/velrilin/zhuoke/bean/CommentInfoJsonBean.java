/*
 * Wraps a list of CommentInfoBean records together with a func string and an IsNex string. All
 * three fields are private with getters and setters, and the no-argument constructor leaves them
 * null.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;
import java.util.List;

public class CommentInfoJsonBean implements Serializable
{
	private String func;
	private List<CommentInfoBean> list;
	/**
	 * Held as a String rather than a boolean, so callers must compare its text.
	 */
	private String IsNex;
	public String getFunc() {
		return func;
	}
	public void setFunc(String func) {
		this.func = func;
	}
	public List<CommentInfoBean> getList() {
		return list;
	}
	public void setList(List<CommentInfoBean> list) {
		this.list = list;
	}
	public String getIsNex() {
		return IsNex;
	}
	public void setIsNex(String isNex) {
		IsNex = isNex;
	}
	public CommentInfoJsonBean(String func, List<CommentInfoBean> list,
			String isNex) {
		super();
		this.func = func;
		this.list = list;
		IsNex = isNex;
	}
	public CommentInfoJsonBean() {
		super();
	}
	
	
	
}
