/*
 * Application subclass that holds process-wide state in static fields: the current login id and
 * user, the activity registry, photo paths and web post keys. onCreate publishes the instance,
 * sets up the vibrator, Volley and the login service, checks the stored login, records the start
 * time and configures the shared ImageLoader. The static helpers read that state afterwards, so
 * they depend on onCreate having run first, since isUserLoginedOnLine dereferences
 * mUserLoginService.
 */
package com.velrilin.zhuoke.custom;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.graphics.Bitmap;
import android.os.Vibrator;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.ZLHomeActivity;
import com.velrilin.zhuoke.bean.ChannelItemBean;
import com.velrilin.zhuoke.bean.UserLoginInfoBean;
import com.velrilin.zhuoke.service.UserLoginService;
import com.velrilin.zhuoke.utils.DateUtil;
import com.velrilin.zhuoke.utils.DesUtil;
import com.velrilin.zhuoke.utils.LogUtil;
import com.velrilin.zhuoke.utils.SharedPreferUtil;
import com.velrilin.zhuoke.volley.LouisVolley;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class LouisApplication extends Application
{
	
	public static final String HEAD_PHOTO = "HeadPhoto";
	
	
	public static final String UserInfoInCookies = "AgronetAppAndroid";
    public static final String SessionIdCookies = "ASP.NET_SessionId";
	public static final String LOUIS_COOKIES = "LouisCookies";
	public static final String LOUIS_COOKIESDBISCREATE = "Louis_CookiesDbIsCreate";
	
	public static final String APP_NEWS_PHOTO_CACHE_SP = "App_News_Photo_Cache";
	public static final String APP_NEWS_PHOTO_SP = "App_News_Photo";
	
    public static LouisApplication instance;
    
    /**
     * Shared registry that LouisActivityBase fills and empties; its last element is treated as the
     * top activity.
     */
    public static ArrayList<Activity> mActivityList = new ArrayList<Activity>();
    
    public static  String cameraPhotoPath = "";
    public static  String albumPhotoTempPath = "";
    public static  String croppedPhotoTempPath = "";
    
    public static Bitmap userPhotoBitmap;

    public static String AppCreateTime = "";
    
    public static String loginid = ""; //当前用户在移动端输入的用户名
    public static final String USERLOGINID = "userloginid"; //当前用户在移动端输入的用户名 的 sp 索引
    
    public static UserLoginInfoBean mUserLoginInfoBean; //当前用户
    public static  int UserID = 0;//当前用户的id
    
    public  static UserLoginService mUserLoginService; //登录业务操作类
    
    public  static List<ChannelItemBean> listChannelJson;
    public  static List<ChannelItemBean> titleBarList;
    public static String appId = "YOUR_APP_ID";
    public static String isInitCookiesDB = "false";//cookes 本地库是否创建成功   false   true
    
    
    /**
	 * 网站接口对应的用户变量
	 */
	public static String WEB_POST_USER_KEY_LOGINID = "LoginID";  	//用户名
	public static String WEB_POST_USER_KEY_PASSWORD = "Password"; 	//用户密码
	public static String WEB_POST_USER_KEY_USERID = "UserID"; 		//用户ID
	public static String WEB_POST_USER_KEY_TYPE = "type";  			//登录类型
	public static String WEB_POST_USER_VALUE_TYPE = "1";
	
	
	public Vibrator mVibrator;
	public TextView trigger, exit;
	public TextView mLocationResult, logMsg;
	public TextView mPersonal_address;
	
    //热点
	public static final String hotString="热";
    //专题
	public static final String redString="专题";
	
	
	@Override
	public void onCreate()
	{
		instance = this;
		
	    mVibrator =(Vibrator)getApplicationContext().getSystemService(Service.VIBRATOR_SERVICE);
		
		
		//输出当前loginid
		LogUtil.i("louisx==xx==当前loginid:[" +loginid +"]" );
	  
		LouisVolley.init(LouisApplication.instance);
		
		// The login service must exist before isUserLoginedOnLine runs below, because that method
		// calls into mUserLoginService without a null check; here its boolean result is only
		// logged.
		mUserLoginService = UserLoginService.getUserLoginInfoService(LouisApplication.instance);
	
		//获取之前的登录状态
		isUserLoginedOnLine();
		
		//获取启动时间
		getAppCreateTime();
		
		//初始化imageLoader 类库
		//-----
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.noimage)
            .showImageOnFail(R.drawable.empty_photo)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .build();
		// The memory cache is capped at 12 * 1024 * 1024 = 12,582,912 bytes and the disk cache at
		// 52,428,800 bytes and 100 files; threads run at NORM_PRIORITY - 2 = 3, and LIFO order
		// loads the most recently requested image first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
            .memoryCache(new LruMemoryCache(12 * 1024 * 1024))
            .memoryCacheSize(12 * 1024 * 1024)
            .defaultDisplayImageOptions(defaultOptions)
            .discCacheSize(50 * 1024 * 1024)
            .discCacheFileCount(100)
            .threadPriority(Thread.NORM_PRIORITY - 2)
            .tasksProcessingOrder(QueueProcessingType.LIFO)
            .writeDebugLogs()
            .build();
		// This must run before any ImageLoader display call elsewhere, because the singleton
		// cannot be used until it is initialised.
		ImageLoader.getInstance().init(config);
		//-----
		
		super.onCreate();
	}
	

	
	//加密当前用户登录的id 并附加到请求的url 上
	  public static String addUserLoginIDIfLogined(String url)
	  {
		  
		  // keyid stays empty if encryptDES throws; if only the URL encoding throws, keyid keeps
		  // the raw encrypted text.
		  String keyid = ""; 
		 
		  if( isUserLoginedOnLine() )
		  {    			
			  try 
			  {
					// The plain text is the login id with _true appended, for example abc_true,
					// while logged-out callers get the fixed text 0_false.
					keyid = DesUtil.encryptDES(loginid + "_true", "YOUR_KEY");
					keyid = URLEncoder.encode(keyid,"UTF-8");//URL 编码，避免 + 号在 url 请求中被当作空格
			  } 
			  catch (Exception e) 
			  {
					e.printStackTrace();
			  }
		  }	  
		  else
		  {			  
			try {
				keyid = DesUtil.encryptDES("0_false", "YOUR_KEY");
				keyid = URLEncoder.encode(keyid,"UTF-8");//URL 编码，避免 + 号在 url 请求中被当作空格
			} catch (Exception e) 
			{
				e.printStackTrace();
			}
		  }
		  
		  
		  if( url.contains("&"))
		  {
			  return url+"&keyid=" + keyid;
		  }
		  else if( url.contains("?"))
		  {
			  return url+"&keyid=" + keyid;
		  }
		  else
		  {
			  return url+"?keyid=" + keyid;
		  }
		 
	  }
	  
	  //获得当前应用当前登录的用户的用户名
	  public static String getAppNowUserLoginID()
	  {
		 return loginid;
	  }
	  
	  public static int getAppNowUserID()
	  {
		  return UserID;
	  }
	  
	  //获得当前应用当前登录的用户的登录名
	  public static String getAppNowUserLoginName()
	  {
		 // Returns an empty string instead of null when no user bean is loaded or the bean has no
		 // login name, so callers can concatenate the result directly.
		 if( mUserLoginInfoBean != null && mUserLoginInfoBean.getUserLoginName() != null )
		 {
			 return mUserLoginInfoBean.getUserLoginName();
		 }
		 else
		 {
			 return "";
		 } 
	  }
	  
	  //获得当前应用当前登录的用户的密码
	  public static String getAppNowUserPassWord()
	  {
		 if( mUserLoginInfoBean != null && mUserLoginInfoBean.getUserLoginPassWd() != null )
		 {
			 return mUserLoginInfoBean.getUserLoginPassWd();
		 }
		 else
		 {
			 return "";
		 } 
	  }

	  /*取启动程序时间*/
	  private void getAppCreateTime()
	  {
		  AppCreateTime = DateUtil.getZhongGuoTime();
	  }
	  
	  
	  //用户登录成功, 将 用户名 保存到（是否离线登录的） sp文件中
	  public static void saveLoginid()
	  {
		  LogUtil.i("louisx==saveLoginid==当前loginid:[" + loginid + "]");
		  // A null loginid is not written, so any earlier saved value stays in place, but an empty
		  // string is written. The context used is ZLHomeActivity.instance, not this Application.
		  if( loginid != null )
		  {
			  //保存在（是否离线登录的） sp文件中
			  SharedPreferUtil.put(ZLHomeActivity.instance, APP_NEWS_PHOTO_CACHE_SP, USERLOGINID, loginid );
		  }
		  
	  }
	  
	//重置用户过期时间
    public static void loginOutDoSomeThing()
    {
  		  // Works on the most recently stored login record rather than the static
  		  // mUserLoginInfoBean. The new expiry comes from DateUtil.getN_Time_Qian_Hou_4_Now(1, -1)
  		  // and is written back through changeUserLogin; nothing happens when no record exists.
  		  UserLoginInfoBean mUserLoginInfoBean = mUserLoginService.getLasterUserLoginBean();
  		  if( mUserLoginInfoBean != null)
  		  {
  			  //重置过期时间
  			  mUserLoginInfoBean.setUserExpiredTime(DateUtil.getN_Time_Qian_Hou_4_Now(1,-1));
  			  mUserLoginService.changeUserLogin(mUserLoginInfoBean);
  		  }
    }
	  
	  //当前用户是否 在线登录
    public static boolean isUserLoginedOnLine()
	  {
		  // Code 1 is the only result that returns true; 0 and 2 log and return false, and any
		  // other code returns false without logging.
		  int result = mUserLoginService.getLasterUserLoginResult();
		
		  boolean isLoginOffLine = false;
		if( result == 0 ){
			isLoginOffLine = false;
			LogUtil.i("louis==app==本地登录失败");
		}else if( result == 1 ){
			isLoginOffLine = true;
			LogUtil.i("louis==app==本地登录成功");
		}else if( result == 2 ){
			isLoginOffLine = false;
			LogUtil.i("louis==app==本地登录过期");
		}
		  return isLoginOffLine;
	  }
	  
    public static void hideLoadingToast() {
		   Toast mToast = LouisToast.getMyToast();
		   // Hides only when LouisToast currently holds a toast instance; otherwise nothing is
		   // done.
		   if( mToast != null )
		   {
			   LouisToast.hide();
		   }
	   }
}
