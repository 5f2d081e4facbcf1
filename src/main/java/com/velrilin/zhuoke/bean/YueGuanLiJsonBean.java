/*
 * Plain data holder for a func string, a yue string, a list of YueInfoBean items and an IsNex
 * string, each stored and returned by reference. Unlike the neighbouring beans it does not
 * implement Serializable, so it cannot go through Java serialization.
 */
package com.velrilin.zhuoke.bean;

import java.util.List;

/**
 * @Description:  余额管理对象
 */
public class YueGuanLiJsonBean 
{
	private String func;
	
	private String yue;

	private List<YueInfoBean> list;
	
	private String IsNex;	

	
	public String getFunc() 
	{
		return func;
	}

	public void setFunc(String func) 
	{
		this.func = func;
	}


	public String getYue() 
	{
		return yue;
	}

	public void setYue(String yue) 
	{
		this.yue = yue;
	}

	public List<YueInfoBean> getList() 
	{
		return list;
	}

	public void setList(List<YueInfoBean> list) 
	{
		this.list = list;
	}

	public String getIsNex() 
	{
		return IsNex;
	}

	public void setIsNex(String isNex) 
	{
		IsNex = isNex;
	}

	public YueGuanLiJsonBean(String func, String yue,
			List<YueInfoBean> list, String isNex) {
		super();
		this.func = func;
		this.yue = yue;
		this.list = list;
		IsNex = isNex;
	}

	public YueGuanLiJsonBean() 
	{
		super();
	}
	
	
	
}
