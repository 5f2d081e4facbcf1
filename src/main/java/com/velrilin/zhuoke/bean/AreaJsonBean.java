/*
 * Wraps a list of AreaBean records together with a func string. Both fields are public and also
 * have getters and setters. The no-argument constructor leaves both null, while the two-argument
 * constructor stores the given list reference as is.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 省市区实体 AreaJsonBean
 * @ClassName:  AreaJsonBean   
 */
public class AreaJsonBean implements Serializable
{

	public String func;

	public List<AreaBean> list;

	public String getFunc()
	{
		return func;
	}

	public AreaJsonBean()
	{
		super();
	}

	public AreaJsonBean(String func, List<AreaBean> list)
	{
		super();
		this.func = func;
		this.list = list;
	}

	public void setFunc(String func)
	{
		this.func = func;
	}

	public List<AreaBean> getList()
	{
		return list;
	}

	public void setList(List<AreaBean> list)
	{
		this.list = list;
	}

}
