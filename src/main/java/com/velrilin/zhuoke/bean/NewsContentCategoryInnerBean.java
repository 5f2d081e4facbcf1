/*
 * Holds one entry of a content-category grid: a Chinese name, an English name and the address of
 * that category's data. There is no no-argument constructor, so all three values must be supplied
 * together when the object is created; each can be replaced later through its setter.
 */
package com.velrilin.zhuoke.bean;

/**
 * 内容分类的Gridview中的数据
 */
public class NewsContentCategoryInnerBean
{
	/**
	 * 中文分类名称
	 */
	private String mCategoryName;

	/**
	 * 英文分类名称
	 */
	private String mEnCategoryName;

	/**
	 * 分类后的数据地址
	 */
	private String mCategoryDataUrl;

	public NewsContentCategoryInnerBean(String mCategoryName,
			String mEnCategoryName, String mCategoryDataUrl)
	{
		this.mCategoryName = mCategoryName;
		this.mEnCategoryName = mEnCategoryName;
		this.mCategoryDataUrl = mCategoryDataUrl;
	}

	public String getmCategoryName()
	{
		return mCategoryName;
	}

	public void setmCategoryName(String mCategoryName)
	{
		this.mCategoryName = mCategoryName;
	}

	public String getmEnCategoryName()
	{
		return mEnCategoryName;
	}

	public void setmEnCategoryName(String mEnCategoryName)
	{
		this.mEnCategoryName = mEnCategoryName;
	}

	public String getmCategoryDataUrl()
	{
		return mCategoryDataUrl;
	}

	public void setmCategoryDataUrl(String mCategoryDataUrl)
	{
		this.mCategoryDataUrl = mCategoryDataUrl;
	}

}
