/*
 * Fetches the logged-in user's auction summary list from the web app, turns its JSON into
 * AuctionInfoBean objects and hands them to the home screen's handler. getZhangPaiAuctionInfo
 * posts the request on a background thread and calls the parser, which also replaces the shared
 * static list. The page URL templates use placeholders that callers fill in.
 */
package com.velrilin.zhuoke.service;

import android.os.Message;

import com.velrilin.zhuoke.activity.ZLHomeActivity;
import com.velrilin.zhuoke.bean.AuctionInfoBean;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AuctionService {

	/**
	 * Concatenated once when the class initialises, so a later change to the base URL is not
	 * picked up.
	 */
	public static String getAuctionInfoPath = ZLHomeActivity.webAppBaseUrl+"/Index/DefaultJs";
	/**
	 * In the auction templates, {0} is pagesize and {1} is page.
	 */
	public static String getPaiMaiGoingUrlString = ZLHomeActivity.webAppBaseUrl
			+ "/AuctionShow/DefaultJS?pagesize={0}&type=0&check=1&page={1}";// 拍卖现在
	public static String getPaiMaiHistoryString = ZLHomeActivity.webAppBaseUrl
			+ "/AuctionShow/DefaultJS?pagesize={0}&type=0&check=2&page={1}";// 拍卖历史
	public static String getPaiMaiPreString = ZLHomeActivity.webAppBaseUrl
			+ "/AuctionShow/DefaultJS?pagesize={0}&type=0&check=0&page={1}";// 拍卖预展
	
	/**	type=0表示拍卖，type=1表示秒拍*/
	public static String getMiaoPaiGoingString = ZLHomeActivity.webAppBaseUrl
			+ "/AuctionShow/DefaultJS?page={0}&pagesize={1}&type=1&check=1";// 秒拍现在
	/**
	 * Unlike the auction templates, the seckill ones take page as {0} and pagesize as {1}.
	 */
	public static String getMiaopaiHistoryString = ZLHomeActivity.webAppBaseUrl
			+ "/AuctionShow/DefaultJS?page={0}&pagesize={1}&type=1&check=2";// 秒拍历史
	public static String getMiaopaiPreString = ZLHomeActivity.webAppBaseUrl
			+ "/AuctionShow/DefaultJS?page={0}&pagesize={1}&type=1&check=0";// 秒拍预展
	
	 /**
	  * Replaced as a whole by each successful parse, never appended to.
	  */
	 public static  List<AuctionInfoBean> auctionInfoContentBeans  = new ArrayList<AuctionInfoBean>();
	
	/**
	 * Returns at once; the result arrives later as a message, and failures are only printed, never
	 * thrown to the caller.
	 */
	public static void getZhangPaiAuctionInfo() throws Exception {
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				String auctionInfoJs;
				try {
					auctionInfoJs = HttpUtil.doLouisPostBackStrWithLoginID(getAuctionInfoPath);
					// The server answers with the literal text nologin when there is no valid
					// session.
					if(!auctionInfoJs.equals("nologin")){
						LogUtil.i("auctionInfoJs===="+auctionInfoJs);
						List<AuctionInfoBean> infoContentBeans=changeZhangPaiAuctionInfoJson2List(auctionInfoJs);
						LogUtil.i("infoContentBeans===="+infoContentBeans.toString());
						// An empty list sends no message, so the screen keeps what it showed
						// before.
						if(infoContentBeans!=null&&infoContentBeans.size()>0){
							// sendToTarget queues the list on the home activity's handler, so the
							// beans are read on that handler's thread.
							Message msg=ZLHomeActivity.instance.generalHandler.obtainMessage();
							msg.obj=infoContentBeans;
							msg.what=ZLHomeActivity.HAS_GET_ZHANGPAI_AUCTIONINFO;
							msg.sendToTarget();
						}
					}else{
						LogUtil.e("getUserLoginInfo4Login===nologin");
					}
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * Expects a top-level object whose zcList key holds an array, or a string of one, since
	 * getString yields its JSON text for re-parsing.
	 */
	public static List<AuctionInfoBean> changeZhangPaiAuctionInfoJson2List(String jsonStr)
			throws Exception {
		
		JSONObject jsonObject = new JSONObject(jsonStr); 
		JSONArray channelItemArray = new JSONArray(jsonObject.getString("zcList"));
		List<AuctionInfoBean> beans = new ArrayList<AuctionInfoBean>();
		for (int i = 0; i < channelItemArray.length(); i++) {
			// Any missing or mistyped key throws, which aborts the whole list rather than skipping
			// one item.
			JSONObject jsonObject2 = channelItemArray.getJSONObject(i);
			int ID=jsonObject2.getInt("ID");    	
			String Title=jsonObject2.getString("Title"); 
			String StartTime=jsonObject2.getString("StartTime");
			String EndTime=jsonObject2.getString("EndTime");
			int PersonCount=jsonObject2.getInt("PersonCount");
			int ClickCount=jsonObject2.getInt("ClickCount");
			int OfferCount=jsonObject2.getInt("OfferCount");
			String BigImagesUrl=jsonObject2.getString("BigImagesUrl");    	
			String SmallImagesUrl=jsonObject2.getString("SmallImagesUrl"); 
			String XiTongTime=jsonObject2.getString("XiTongTime");
			double JuStartSecond=jsonObject2.getDouble("JuStartSecond");
			double JuEndSecond=jsonObject2.getDouble("JuEndSecond");
			Boolean IsShouCang=jsonObject2.getBoolean("IsShouCang");
			
			AuctionInfoBean auctionInfoContentBean=new AuctionInfoBean(); 
			auctionInfoContentBean.setID(ID);
			auctionInfoContentBean.setTitle(Title);
			auctionInfoContentBean.setStartTime(StartTime);
			auctionInfoContentBean.setEndTime(EndTime);
			auctionInfoContentBean.setPersonCount(PersonCount);
			auctionInfoContentBean.setClickCount(ClickCount);
			auctionInfoContentBean.setOfferCount(OfferCount);
			auctionInfoContentBean.setBigImagesUrl(BigImagesUrl);
			auctionInfoContentBean.setSmallImagesUrl(SmallImagesUrl);
			auctionInfoContentBean.setXiTongTime(XiTongTime);
			auctionInfoContentBean.setJuStartSecond(JuStartSecond);
			auctionInfoContentBean.setJuEndSecond(JuEndSecond);
			
			beans.add(auctionInfoContentBean);
		}
		// Runs only after every item parsed, so a failure leaves the previous shared list in
		// place.
		auctionInfoContentBeans = beans;
		return beans;
	}
	
}
