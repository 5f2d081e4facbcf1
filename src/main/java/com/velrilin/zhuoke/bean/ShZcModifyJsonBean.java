/*
 * Wraps one AuctionInfoBean under list with a func string, the single-record counterpart of
 * ShZcManageJsonBean. The empty constructor leaves both fields null, and toString prints the
 * record through its own toString.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

public class ShZcModifyJsonBean implements Serializable{
	private String func;
    private AuctionInfoBean list;
	public String getFunc() {
		return func;
	}
	public void setFunc(String func) {
		this.func = func;
	}
	public AuctionInfoBean getList() {
		return list;
	}
	public void setList(AuctionInfoBean list) {
		this.list = list;
	}
	@Override
	public String toString() {
		return "ShZcModifyJsonBean [func=" + func + ", list=" + list + "]";
	}
	public ShZcModifyJsonBean(String func, AuctionInfoBean list) {
		super();
		this.func = func;
		this.list = list;
	}
	public ShZcModifyJsonBean() {
		super();
	}
    
}
