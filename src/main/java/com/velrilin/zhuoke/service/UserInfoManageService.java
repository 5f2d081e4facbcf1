/*
 * Fetches the signed-in user's profile from a web endpoint on background threads, parses the JSON
 * array reply into UserInfoContentBean objects and reports the results to the home or login
 * screen's handler as Message codes. Each public fetch starts its own Thread and posts to
 * getUserInfoPath; most store the raw reply in SharedPreferences under a key that ends with
 * LouisApplication.loginid. The literal reply "nologin" marks a missing session. Shared state is
 * the static URL, the static bean list that each parse replaces, and LouisApplication.loginid and
 * userPhotoBitmap. ZLHomeActivity.instance or ZLLoginActivity.instance must be set before the
 * matching methods run, since their handlers are reached through them.
 */
package com.velrilin.zhuoke.service;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Base64;

import com.velrilin.zhuoke.activity.ZLHomeActivity;
import com.velrilin.zhuoke.activity.ZLLoginActivity;
import com.velrilin.zhuoke.bean.UserInfoBean;
import com.velrilin.zhuoke.bean.UserInfoContentBean;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.utils.Base64Util;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.ImageUtil;
import com.velrilin.zhuoke.utils.LogUtil;
import com.velrilin.zhuoke.utils.SharedPreferUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserInfoManageService {
	/**
	 * Built once when the class loads, so it keeps the loginid value of that moment; a later
	 * assignment to LouisApplication.loginid, such as the one in getUserLoginid, does not change
	 * this string.
	 */
	public static String  getUserInfoPath=ZLHomeActivity.webAppBaseUrl+"/UserInfo/ReturnUserInfoMessage?loginid="+LouisApplication.loginid;
	/**
	 * changeUserInfoJson2List replaces this list on every parse, and several threads assign it
	 * without locking, so it holds whatever parse assigned it last.
	 */
	public static List<UserInfoContentBean> userInfoContentBeans=new ArrayList<UserInfoContentBean>();
	/**
	 * Message.what codes; the ones sent to ZLHomeActivity.instance.generalHandler are told apart
	 * by these values.
	 */
	public static final int HAS_GET_PHOTO=1122334456;
	public static final int HAS_GET_NAME=1122334459;
	public static final int HAS_GET_PHOTO_2_Main=1122334457;
	public static final int HAS_GET_USER_INFO_2_Main=1122334458;
	public static final int HAS_GET_PHOTO_2_USER_INFO=1121334458;
	public static final int HAS_GET_USER_INFO=1122334455;
	public static final int SET_DEFAULT_NAME_PHOTO=1122334460;
	public static final int HAS_GET_USER_LOGINID=233445567;
	public static final int HAS_NOLOGIN_AND_CLOSE_MENU_LAYOUT_RIGHT=233445566;
	
	/**
	 * 解析用户信息，加载用户信息头像页面（UserInfoActivity）的头像；未登录时通知主页面（ZLHomeActivity）
	 * @throws Exception
	 */
	public static void getUserInfoInner(String userInfoJs) throws Exception {
		// Any reply other than the literal "nologin" is parsed as a JSON array of profiles.
		if(!userInfoJs.equals("nologin")){
			LogUtil.i("userInfoJs===="+userInfoJs); 
			userInfoContentBeans=changeUserInfoJson2List(userInfoJs);
			LogUtil.i("infoContentBeans===="+userInfoContentBeans);
			// Only the first bean is read, and an empty array makes get(0) throw; the caller's
			// catch logs it. The image URL arrives Base64 encoded.
			String imgUrl = Base64Util.decodeStringToString(userInfoContentBeans.get(0).getImgurl(), Base64.NO_WRAP);
			if(imgUrl!=null){
				getUserPhotoUserInfoActivity( imgUrl);
			}
		}
		else{
			LogUtil.i("getUserInfo===nologin");
			// Carries only the code and no payload.
			ZLHomeActivity.instance.generalHandler.sendEmptyMessage(HAS_NOLOGIN_AND_CLOSE_MENU_LAYOUT_RIGHT);
		}
	}
	/**
	 * 获取用户信息并缓存，再交给 getUserInfoInner 处理
	 * @throws Exception
	 */
	public static void getUserInfo() throws Exception{
		new Thread(new Runnable() {
			public void run() {
				try {
					// The network call blocks, so it runs on its own thread. The reply is cached
					// before parsing, so a "nologin" reply is stored under the per-loginid key
					// too.
					String userInfoJs = HttpUtil.doLouisPostBackStrWithLoginID(getUserInfoPath);
					SharedPreferUtil.put(ZLHomeActivity.instance, LouisApplication.APP_NEWS_PHOTO_CACHE_SP, ZLHomeActivity.saveGetUserInfo_Or_saveGetUserPhotoAndName_loginid_Key+LouisApplication.loginid, userInfoJs);
					getUserInfoInner(userInfoJs);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * Only refreshes the cached JSON: it does no parsing and posts no handler message.
	 */
	public static void getUserInfo_HouTaiGenXinJson() throws Exception{
		new Thread(new Runnable() {
			public void run() {
				try {
					String userInfoJs = HttpUtil.doLouisPostBackStrWithLoginID(getUserInfoPath);
					LogUtil.i("louisx=="+"job06=="+"用户信息后台Json更新完毕！");
					LogUtil.i("louisx=="+"job06=="+"userInfoJs"+userInfoJs); 
					LogUtil.i("louisx=="+"job06=="+"LouisApplication.APP_NEWS_PHOTO_CACHE_SP"+LouisApplication.APP_NEWS_PHOTO_CACHE_SP);
					LogUtil.i("louisx=="+"job06=="+"saveGetUserInfo_Or_saveGetUserPhotoAndName_loginid_Key"+ZLHomeActivity.saveGetUserInfo_Or_saveGetUserPhotoAndName_loginid_Key+LouisApplication.loginid); 
					SharedPreferUtil.put(ZLHomeActivity.instance, LouisApplication.APP_NEWS_PHOTO_CACHE_SP, ZLHomeActivity.saveGetUserInfo_Or_saveGetUserPhotoAndName_loginid_Key+LouisApplication.loginid, userInfoJs);
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * 如果登录的话，反应到主页面（ZLHomeActivity）
	 * @throws Exception
	 */
	public static void getUserLoginid() throws Exception{
		new Thread(new Runnable() {
			public void run() {
				try {
					String userInfoJs = HttpUtil.doLouisPostBackStrWithLoginID(getUserInfoPath);
					// On success the decoded id replaces LouisApplication.loginid; on "nologin"
					// the id is cleared to the empty string.
					if (!userInfoJs.equals("nologin")) {
						LogUtil.i("userInfoJs===="+userInfoJs); 
						userInfoContentBeans=changeUserInfoJson2List(userInfoJs);
						LogUtil.i("infoContentBeans===="+userInfoContentBeans);
						// The id is Base64 with NO_WRAP; new String decodes the bytes with the
						// platform default charset.
						byte[] LoginidByte = Base64.decode(userInfoContentBeans.get(0).getLoginid(),Base64.NO_WRAP); 
						String LoginidNew=new String(LoginidByte);
						ZLHomeActivity.instance.generalHandler.sendEmptyMessage(HAS_GET_USER_LOGINID);
						LouisApplication.loginid=LoginidNew;
					} else {
						LogUtil.i("getUserLoginid===nologin");
						LouisApplication.loginid="";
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
	 * 如果登录的话
	 * @throws Exception
	 */
	public static void getUserLoginInfo4Login() throws Exception{
		new Thread(new Runnable() {
			public void run() {
				try {
					String userInfoJs = HttpUtil.doLouisPostBackStrWithLoginID(getUserInfoPath);
					if (!userInfoJs.equals("nologin")) {
						LogUtil.i("userInfoJs===="+userInfoJs); 
						// This list is local, but changeUserInfoJson2List also replaces the shared
						// userInfoContentBeans.
						List<UserInfoContentBean> infoContentBeans = changeUserInfoJson2List(userInfoJs);
						LogUtil.i("infoContentBeans===="+infoContentBeans.toString());
						// A reply of "[]" gives a list of size 0, and then no message is sent to
						// the login screen.
						if(infoContentBeans!=null&&infoContentBeans.size()>0){
							UserInfoContentBean mUserInfoContentBean=infoContentBeans.get(0);
							LogUtil.i("mUserInfoContentBean===="+mUserInfoContentBean.toString());
							// obtainMessage binds the message to the login handler, so
							// sendToTarget delivers the first bean on that handler's thread.
							Message msg = ZLLoginActivity.instance.generalHandler.obtainMessage();
							msg.obj=mUserInfoContentBean;
							msg.what=ZLLoginActivity.HAS_GET_USER_LOGININFO;
							msg.sendToTarget();
						}
					} else {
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
	 * 后台更新完毕
	 */
	public static void getUserPhotoAndName_HouTaiGenXinJson() {
		new Thread(new Runnable() {
			public void run() {
				try {
					String userInfoJs = HttpUtil.doLouisPostBackStrWithLoginID(getUserInfoPath);
					SharedPreferUtil.put(ZLHomeActivity.instance, LouisApplication.APP_NEWS_PHOTO_CACHE_SP, ZLHomeActivity.saveGetUserInfo_Or_saveGetUserPhotoAndName_loginid_Key+LouisApplication.loginid, userInfoJs);
					LogUtil.i("louisx=="+"job05=="+"用户姓名图片信息后台Json更新完毕！");
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}
	/**
	 * 反应到主页面（ZLHomeActivity）
	 * @throws Exception
	 */
	public static void getUserPhotoAndName() throws Exception{
		new Thread(new Runnable() {
			public void run() {
				try {
					String userInfoJs = HttpUtil.doLouisPostBackStrWithLoginID(getUserInfoPath);
					SharedPreferUtil.put(ZLHomeActivity.instance, LouisApplication.APP_NEWS_PHOTO_CACHE_SP, ZLHomeActivity.saveGetUserInfo_Or_saveGetUserPhotoAndName_loginid_Key+LouisApplication.loginid, userInfoJs);
					getUserPhotoAndNameInner(userInfoJs);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * Decodes the Base64 image URL and login id of the first bean, starts the photo download and
	 * posts the decoded id as HAS_GET_NAME. A "nologin" reply posts SET_DEFAULT_NAME_PHOTO
	 * instead.
	 */
	public static void getUserPhotoAndNameInner(String userInfoJsStr) throws Exception {
		if (!userInfoJsStr.equals("nologin")) {
			LogUtil.i("userInfoJs===="+userInfoJsStr); 
			userInfoContentBeans=changeUserInfoJson2List(userInfoJsStr);
			LogUtil.i("infoContentBeans===="+userInfoContentBeans);
			// imgurl 和 loginid 均为 Base64 编码
			String imgUrl = userInfoContentBeans.get(0).getImgurl();
			byte[] imgUrlByte = Base64.decode(imgUrl, Base64.NO_WRAP); 
			String imgUrlNew=new String(imgUrlByte);
			String Loginid = userInfoContentBeans.get(0).getLoginid();
			byte[] LoginidByte = Base64.decode(Loginid,Base64.NO_WRAP); 
			String LoginidNew=new String(LoginidByte);
			// The photo loads on a separate thread, so HAS_GET_NAME can reach the handler before
			// HAS_GET_PHOTO_2_Main.
			getUserPhotoRight(imgUrlNew);
			Message msg = ZLHomeActivity.instance.generalHandler.obtainMessage();
			msg.obj=LoginidNew;
			msg.what=HAS_GET_NAME;
			msg.sendToTarget();
		} else {
			LogUtil.i("getUserPhotoAndName===nologin");
			ZLHomeActivity.instance.generalHandler.sendEmptyMessage(SET_DEFAULT_NAME_PHOTO);
		}
	}
	
	public static void getUserPhotoRight(String imgUrl) {
		LogUtil.i("louis==pic==getUserPhotoRight==imgUrl:"+imgUrl
				);
		new Thread(new Runnable() {
			public void run() {
				// A null bitmap means the download failed: nothing is posted and
				// LouisApplication.userPhotoBitmap keeps its previous value.
				Bitmap bitmap = ImageUtil.getBitmapFromUrl(imgUrl);
				if(bitmap!=null){
					// The bitmap is stored on the application before the message is sent, so it is
					// already there when the handler gets the message.
					LouisApplication.userPhotoBitmap=bitmap;
					Message msg = ZLHomeActivity.instance.generalHandler.obtainMessage();
					msg.obj=bitmap;
					msg.what=HAS_GET_PHOTO_2_Main;
					msg.sendToTarget();
					}
				else{
					LogUtil.i("bitmap====为空");
				}
			}
		}).start();
	}
	
	public static void getUserPhotoUserInfoActivity(String imgUrl) {
	LogUtil.i("louis==pic==getUserPhotoUserInfoActivity==imgUrl:"+imgUrl
				);
		// Skips the download thread for a null or empty URL.
		if(imgUrl!=null&&imgUrl!=""&&!imgUrl.equals("")){
			new Thread(new Runnable() {
				public void run() {
					Bitmap bitmap = ImageUtil.getBitmapFromUrl(imgUrl);
					if(bitmap!=null){
						Message msg = new Message();
						msg.obj=bitmap;
						msg.what=HAS_GET_PHOTO_2_USER_INFO;
					}
					else{
						LogUtil.i("bitmap====为空");
					}
				}
			}).start();
		}
		else{
			LogUtil.i("louis=="+"xx"+"=="+"imgUrl====为空");
		}
	}
	
	/**
	 * Expects a JSON array of objects with the keys loginid, NickName, imgurl, email, mobile,
	 * address and intro. A missing key makes getString throw JSONException, which aborts the whole
	 * parse.
	 */
	private static List<UserInfoContentBean> changeUserInfoJson2List(String json)throws Exception{
		// The shared field is reset first, so a parse that throws partway leaves it holding only
		// the beans added before the failure.
		userInfoContentBeans=new ArrayList<UserInfoContentBean>();
		JSONArray channelItemArray = new JSONArray(json);  
		for (int i = 0; i < channelItemArray.length(); i++) {  
		   JSONObject jsonObject = channelItemArray.getJSONObject(i);
		   String loginid=jsonObject.getString("loginid");
		   String name=jsonObject.getString("NickName");
		   String imgurl=jsonObject.getString("imgurl");
		   String email=jsonObject.getString("email");
		   String mobile=jsonObject.getString("mobile");
		   String address=jsonObject.getString("address");
		   String intro=jsonObject.getString("intro");
		   // Id 0 and "" fill slots that have no JSON source; NickName goes in as the third
		   // argument.
		   UserInfoContentBean userInfoContentBean=new UserInfoContentBean(0, loginid, name, "", imgurl, email, mobile, address, intro);
		   userInfoContentBeans.add(userInfoContentBean);
		} 
		return userInfoContentBeans;
	}
	/**
	 * Maps a UserInfoBean field by field into a content bean, with AdminMemo in the last slot, and
	 * queues it as HAS_GET_USER_LOGININFO for the login screen's handler. It does no network work
	 * and needs ZLLoginActivity.instance to be set.
	 */
	public static void changeUserInfo2Content(UserInfoBean userInfoBean){
		UserInfoContentBean userInfoContentBean=new UserInfoContentBean(userInfoBean.getUserID(), userInfoBean.getLoginID(), userInfoBean.getName(), userInfoBean.getNickName(), userInfoBean.getImageurl(), userInfoBean.getEMail(), userInfoBean.getMobile(), userInfoBean.getAddress(), userInfoBean.getAdminMemo());
		Message msg = ZLLoginActivity.instance.generalHandler.obtainMessage();
		msg.obj=userInfoContentBean;
		msg.what=ZLLoginActivity.HAS_GET_USER_LOGININFO;
		msg.sendToTarget();
	}
}
