/*
 * Pairs a func string with a single ShZiZhiInfoBean under the field name list, which holds one
 * object and not a collection; the no-argument constructor leaves both null until the setters run.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

public class ShZiZhiInfoJsonBean implements Serializable {

	private String func;
	private ShZiZhiInfoBean list;

	public String getFunc() {
		return func;
	}

	public void setFunc(String func) {
		this.func = func;
	}

	public ShZiZhiInfoBean getList() {
		return list;
	}

	public void setList(ShZiZhiInfoBean list) {
		this.list = list;
	}

	public ShZiZhiInfoJsonBean(String func, ShZiZhiInfoBean list) {
		super();
		this.func = func;
		this.list = list;
	}

	public ShZiZhiInfoJsonBean() {
		super();
	}

}
