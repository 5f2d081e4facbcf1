/*
 * Holds one news entry with getters and setters: ids, a category name and picture, a title, an
 * image kept three ways (Bitmap, Drawable and URL string), content text, time, link, three
 * iscontain strings and a read count. It can be created empty or with all seventeen values at
 * once. Unlike the other beans it does not implement Serializable.
 */
package com.velrilin.zhuoke.bean;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * bean实体类
 * 
 */
public class NewsContentBean { 
	// ID
	private int id; 
	/**
	 * newsId is text while id is an int; they are separate values and neither is derived from the
	 * other here.
	 */
	private String newsId;
	private int pcid;
	private int viewPagerId;

	private String newsCategory;
	private String newsCategoryPic;

	private String newsTitle;

	/**
	 * The image can be held as a Bitmap, a Drawable and a URL at the same time; nothing keeps the
	 * three in step, so setting one leaves the others as they were.
	 */
	private Bitmap imgBitmap;
	private Drawable imgDrawable;

	private String imgUrl;

	private String newsContent;

	private String newsTime;
	private String newsUrl;
	private String iscontaintype;
	private String iscontainspetype;
	private String iscontainscate;
	/**
	 * ReadCount is a String, so the count is stored as received and never checked as a number.
	 */
	private String ReadCount;

	public String getIscontaintype() {
		return iscontaintype;
	}

	public void setIscontaintype(String iscontaintype) {
		this.iscontaintype = iscontaintype;
	}

	public String getIscontainspetype() {
		return iscontainspetype;
	}

	public void setIscontainspetype(String iscontainspetype) {
		this.iscontainspetype = iscontainspetype;
	}

	public String getReadCount() {
		return ReadCount;
	}

	/**
	 * The parameter shares the field's name, so the this prefix is what makes the assignment reach
	 * the field.
	 */
	public void setReadCount(String ReadCount) {
		this.ReadCount = ReadCount;
	}

	public String getIscontainscate() {
		return iscontainscate;
	}

	public void setIscontainscate(String iscontainscate) {
		this.iscontainscate = iscontainscate;
	}

	public int getId() {
		return id;
	}

	/**
	 * Takes seventeen values in declaration order; most are Strings or ints in runs, so a shifted
	 * argument still compiles. The Bitmap and Drawable are stored by reference.
	 */
	public NewsContentBean(int id, String newsId, int pcid, int viewPagerId, String newsCategory, String newsCategoryPic, String newsTitle,
			Bitmap imgBitmap, Drawable imgDrawable, String imgUrl, String newsContent, String newsTime, String newsUrl, String iscontaintype,
			String iscontainspetype, String iscontainscate, String ReadCount) {
		this.id = id;
		this.newsId = newsId;
		this.pcid = pcid;
		this.viewPagerId = viewPagerId;
		this.newsCategory = newsCategory;
		this.newsCategoryPic = newsCategoryPic;
		this.newsTitle = newsTitle;
		this.imgBitmap = imgBitmap;
		this.imgDrawable = imgDrawable;
		this.imgUrl = imgUrl;
		this.newsContent = newsContent;
		this.newsTime = newsTime;
		this.newsUrl = newsUrl;
		this.iscontaintype = iscontaintype;
		this.iscontainspetype = iscontainspetype;
		this.iscontainscate = iscontainscate;
		this.ReadCount = ReadCount;
	}

	/**
	 * Leaves every field null or 0 so setters can fill them.
	 */
	public NewsContentBean() {

	}

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public int getPcid() {
		return pcid;
	}

	public void setPcid(int pcid) {
		this.pcid = pcid;
	}

	public int getViewPagerId() {
		return viewPagerId;
	}

	public void setViewPagerId(int viewPagerId) {
		this.viewPagerId = viewPagerId;
	}

	public String getNewsCategory() {
		return newsCategory;
	}

	public void setNewsCategory(String newsCategory) {
		this.newsCategory = newsCategory;
	}

	public String getNewsCategoryPic() {
		return newsCategoryPic;
	}

	public void setNewsCategoryPic(String newsCategoryPic) {
		this.newsCategoryPic = newsCategoryPic;
	}

	public String getNewsTitle() {
		return newsTitle;
	}

	public void setNewsTitle(String newsTitle) {
		this.newsTitle = newsTitle;
	}

	public Bitmap getImgBitmap() {
		return imgBitmap;
	}

	public void setImgBitmap(Bitmap imgBitmap) {
		this.imgBitmap = imgBitmap;
	}

	public Drawable getImgDrawable() {
		return imgDrawable;
	}

	public void setImgDrawable(Drawable imgDrawable) {
		this.imgDrawable = imgDrawable;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getNewsContent() {
		return newsContent;
	}

	public void setNewsContent(String newsContent) {
		this.newsContent = newsContent;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNewsUrl() {
		return newsUrl;
	}

	public void setNewsUrl(String newsUrl) {
		this.newsUrl = newsUrl;
	}

	public String getNewsTime() {
		return newsTime;
	}

	public void setNewsTime(String newsTime) {
		this.newsTime = newsTime;
	}

	@Override
	public String toString() {
		// Includes the Bitmap and Drawable through their own toString, so the output shows object
		// text for the image rather than its content.
		return "NewsContentBean [id=" + id + ", newsId=" + newsId + ", pcid=" + pcid + ", viewPagerId=" + viewPagerId + ", newsCategory=" + newsCategory
				+ ", newsCategoryPic=" + newsCategoryPic + ", newsTitle=" + newsTitle + ", imgBitmap=" + imgBitmap + ", imgDrawable=" + imgDrawable + ", imgUrl="
				+ imgUrl + ", newsContent=" + newsContent + ", newsTime=" + newsTime + ", newsUrl=" + newsUrl + ", iscontaintype=" + iscontaintype
				+ ", iscontainspetype=" + iscontainspetype + ", iscontainscate=" + iscontainscate + ", ReadCount=" + ReadCount + "]";
	}

	

}
