/*
 * Groups, under one int id, a list of header images and a list of content categories for one
 * second-level page. The object only holds references: the constructor and setters store the
 * caller's lists as given, so later changes to those lists show through the getters. No field is
 * checked for null.
 */
package com.velrilin.zhuoke.bean;

import java.util.List;

/**
 * 内容分类二层viewpager标识Id以及对应的顶部图片资源
 */
public class NewsContentCategoryViewPagerIdBean
{
	/**
	 * 二层页卡标识Id
	 */
	private int viewPagerId;

	/**
	 * 头部对应的图片
	 */
	private List<HeaderImageBean> headerImageBeans;

	public int getViewPagerId()
	{
		return viewPagerId;
	}

	public void setViewPagerId(int viewPagerId)
	{
		this.viewPagerId = viewPagerId;
	}

	public NewsContentCategoryViewPagerIdBean(int viewPagerId,
			List<HeaderImageBean> headerImageBeans,
			List<NewsContentCategoryBean> newsContentCategoryBeans)
	{
		this.viewPagerId = viewPagerId;
		this.headerImageBeans = headerImageBeans;
		this.newsContentCategoryBeans = newsContentCategoryBeans;
	}

	public List<NewsContentCategoryBean> getNewsContentCategoryBeans()
	{
		return newsContentCategoryBeans;
	}

	public void setNewsContentCategoryBeans(
			List<NewsContentCategoryBean> newsContentCategoryBeans)
	{
		this.newsContentCategoryBeans = newsContentCategoryBeans;
	}

	/**
	 * 二层页卡GridView和对应的内容分类
	 */
	private List<NewsContentCategoryBean> newsContentCategoryBeans;

	public List<HeaderImageBean> getHeaderImageBeans()
	{
		return headerImageBeans;
	}

	public void setHeaderImageBeans(List<HeaderImageBean> headerImageBeans)
	{
		this.headerImageBeans = headerImageBeans;
	}

}
