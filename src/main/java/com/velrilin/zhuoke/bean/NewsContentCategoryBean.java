/*
 * Presents one category header followed by its news entries as a single position-indexed sequence,
 * with the header at position 0.
 */
package com.velrilin.zhuoke.bean;

import java.util.ArrayList;
import java.util.List;

public class NewsContentCategoryBean {
	
	private NewsContentCategoryInnerBean mNewsContentCategoryInnerBean;
	/**
	 * Starts empty, so a new category reports one item, the header.
	 */
	private List<NewsContentBean> mCategoryItem = new ArrayList<NewsContentBean>();

	public NewsContentCategoryBean(
			NewsContentCategoryInnerBean pNewsContentCategoryInnerBean) {
		this.mNewsContentCategoryInnerBean = pNewsContentCategoryInnerBean;
	}

	public NewsContentCategoryInnerBean getNewsContentCategoryInnerBean() {
		return mNewsContentCategoryInnerBean;
	}
	
	public void addNewsContentBeanItem(NewsContentBean pNewsContentBeanItem) {
		mCategoryItem.add(pNewsContentBeanItem);
	}

	 public Object getItem(int pPosition)  
	 {  
	 	// Position 0 returns the header and any other position p returns entry p-1. With two
	 	// entries, getItem(2) gives the second entry; a position outside 0 to getItemCount()-1
	 	// throws from ArrayList.get.
	 	Object local = pPosition == 0 ? mNewsContentCategoryInnerBean : mCategoryItem.get(pPosition - 1);
		return local;
	 }  
   
	 public int getItemCount()  
	 {  
		 return this.mCategoryItem.size() + 1; // the +1 is for the innerbean
	 } 
}
