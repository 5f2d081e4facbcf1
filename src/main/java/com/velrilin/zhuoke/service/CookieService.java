/*
 * Gives the app one CookieService, created by the first getCookieService call, that forwards
 * cookie reads and inserts to a CookieDaoImpl built from the DataBaseHelper's context. The helper
 * and DAO sit in static fields, so every instance shares them and each is created once unless
 * creation fails.
 */
package com.velrilin.zhuoke.service;

import android.content.ContentValues;

import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.database.DataBaseHelper;
import com.velrilin.zhuoke.impl.CookieDaoImpl;
import com.velrilin.zhuoke.utils.LogUtil;

import java.util.List;
import java.util.Map;

public class CookieService {

	public static CookieService cookieService;
	private static CookieDaoImpl cookieDao;
	public static  DataBaseHelper mDataBaseHelper;
	
	/**
	 * 实例化 CookieDaoImpl
	 */
	public CookieService(){
		mDataBaseHelper=getDataBaseHelper();
		// If DAO creation throws, cookieDao stays null and the next constructor call tries again.
		if(cookieDao==null){
			try {
				cookieDao=new CookieDaoImpl(mDataBaseHelper.getLouisContext());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * 判断CookieService是否为空，为空则实例化一个CookieService
	 * @return CookieService
	 */
	public static CookieService getCookieService(){
		if(cookieService==null){
			cookieService=new CookieService();
		}
		return cookieService;
	}
	
	
	/**
	 * 
	 * 获取上下文数据库资源
	 */
	public  DataBaseHelper getDataBaseHelper() {
		if(mDataBaseHelper==null){
			try {
				// Needs LouisApplication.instance to be set; a failure is only printed, null is
				// returned and the next call retries.
				mDataBaseHelper = new DataBaseHelper(LouisApplication.instance.getApplicationContext());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mDataBaseHelper;
	}
	
	
	/**
	 * 
	 * 获得Cookie数据列表
	 */
	public List<Map<String, String>> getCookieDataList() {
		// Null where clause and arguments ask the DAO for its records with no filter.
		List<Map<String, String>> recordList = cookieDao.listCookie(null, null);
		return recordList;
	}
	
	/**
	 * 
	 * 插入数据
	 */
	public boolean insertCookieData(ContentValues contentValues) {
		// 不记录Cookie内容
		LogUtil.i("insertCookieData==contentValues");
		return cookieDao.addCookie(contentValues);
	}

	
	
}
