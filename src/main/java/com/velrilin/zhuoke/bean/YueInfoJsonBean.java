/*
 * Serializable holder pairing a list of YueInfoBean entries with a func string, a Balance string
 * and an IsNex string. The full constructor takes the list before the balance and stores every
 * reference directly, with no copy and no null check.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:  余额信息对象
 */
public class YueInfoJsonBean implements Serializable 
{	
	private String func;
	
	private List<YueInfoBean> list;
	
	private String Balance;
	
	private String IsNex;

	public YueInfoJsonBean() 
	{
		super();
	}

	public YueInfoJsonBean(String func, List<YueInfoBean> list,
			String balance, String isNex) {
		super();
		this.func = func;
		this.list = list;
		Balance = balance;
		IsNex = isNex;
	}

	public String getFunc() {
		return func;
	}

	public void setFunc(String func) {
		this.func = func;
	}

	public List<YueInfoBean> getList() {
		return list;
	}

	public void setList(List<YueInfoBean> list) {
		this.list = list;
	}

	public String getBalance() {
		return Balance;
	}

	public void setBalance(String balance) {
		Balance = balance;
	}

	public String getIsNex() {
		return IsNex;
	}

	public void setIsNex(String isNex) {
		IsNex = isNex;
	}
	
	
}
