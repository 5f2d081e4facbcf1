/*
 * Carries a func string, a single CommentInfoBean held in a field named list, and a flag string;
 * the no-argument constructor leaves all three null.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * 交易评价 Json
 * 
 */
public class ShCommentDetailJsonBean implements Serializable {

	private String func;
	private CommentInfoBean list;
	private String flag;

	public String getFunc() {
		return func;
	}

	public void setFunc(String func) {
		this.func = func;
	}

	public CommentInfoBean getList() {
		return list;
	}

	public void setList(CommentInfoBean list) {
		this.list = list;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	/**
	 * Assigns the three values as given, with no checks.
	 */
	public ShCommentDetailJsonBean(String func, CommentInfoBean list,
			String flag) {
		super();
		this.func = func;
		this.list = list;
		this.flag = flag;
	}

	public ShCommentDetailJsonBean() {
		super();
	}

}
