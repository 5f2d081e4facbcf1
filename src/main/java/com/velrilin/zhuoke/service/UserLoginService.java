/*
 * Manages user login state in two places: a local table reached through a content provider, and a
 * remote web service reached through Volley. Local methods turn UserLoginInfoBean objects into
 * ContentValues and pass them, with a provider Uri, to UserLoginDaoInterfaceImpl, and each query
 * overwrites the shared UserLoginInfoBeans list. The online path first checks SharedPreferences
 * for a per-user failure count and lockout time, then posts the credentials. The response
 * callbacks update those preferences and report back to the login or register screen by sending
 * Messages to its generalHandler. Results also land in static fields of LouisApplication for the
 * rest of the app.
 */
package com.velrilin.zhuoke.service;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Message;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.velrilin.zhuoke.activity.ZLHomeActivity;
import com.velrilin.zhuoke.activity.ZLLoginActivity;
import com.velrilin.zhuoke.activity.ZLRegisterActivity;
import com.velrilin.zhuoke.bean.UserInfoBean;
import com.velrilin.zhuoke.bean.UserJsonBean;
import com.velrilin.zhuoke.bean.UserLoginInfoBean;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.impl.UserLoginDaoInterfaceImpl;
import com.velrilin.zhuoke.tools.AndroidVersionTool;
import com.velrilin.zhuoke.utils.DateUtil;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.LogUtil;
import com.velrilin.zhuoke.utils.SharedPreferUtil;
import com.velrilin.zhuoke.utils.ToastUtil;
import com.velrilin.zhuoke.volley.LouisJsonObjectRequest4Params;
import com.velrilin.zhuoke.volley.LouisVolley;
import com.velrilin.zhuoke.volley.LouisVolleyErrorHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginService {
	/**
	 * Key prefix with the user name appended, so each name keeps its own failed-attempt count,
	 * stored as a decimal string.
	 */
	public static final String PASSWORD_IS_ERROR_COUNT_SP = "password_is_error_count_sp_";
	/**
	 * Key prefix for the per-user lockout expiry time string, which is compared against
	 * DateUtil.getZhongGuoTime() before a locked-out user may post again.
	 */
	public static final String PASSWORD_IS_ERROR_COUNT_GUO_QI_SHI_JIAN_SP = "password_is_error_count_guo_qi_shi_jian_sp_";
	/**
	 * Single instance, created lazily by getUserLoginInfoService; the constructor stays public, so
	 * other instances can still be made.
	 */
	private static UserLoginService mUserLoginService;
	private static UserJsonBean userJsonBean = new UserJsonBean();
	private static UserInfoBean userInfoBean = new UserInfoBean();
	private ContentResolver reslover;
	private UserLoginDaoInterfaceImpl mUserLoginDaoInterfaceImpl;
	/**
	 * With a limit of 5, a request goes out while the stored count is 0 through 4; once 5 failures
	 * are recorded, posts are blocked until the lockout time passes.
	 */
	public static int password_can_error_count = 5;
	/**
	 * Static and shared by all user names: userLoginOnline loads it from preferences, and the code
	 * 4 callbacks increment it and write it back, so it reflects the name last loaded.
	 */
	public static int password_is_error_count = 0;
	/**
	 * Used only to word the toasts and passed to DateUtil when the lockout time is stored.
	 */
	public static int errorTimeSpan_hour = 1;
	/**
	 * Overwritten by every query method here, so it holds only the most recent query result.
	 */
	private List<UserLoginInfoBean> UserLoginInfoBeans;
	private int tab_id = 0;
	/**
	 * Table Uri; row-level operations append the tab_id with ContentUris.withAppendedId, giving
	 * .../path_sunstar/<id>.
	 */
	private Uri uri = Uri
			.parse("content://com.velrilin.zhuoke.provider.sqliteoperation/path_sunstar");
	/**
	 * Second provider path, used only by getData, which appends the key the same way.
	 */
	private Uri uri_has_like = Uri
			.parse("content://com.velrilin.zhuoke.provider.sqliteoperation/path_sunstar_like");
	/**
	 * Static fields are set when the class loads, so these URLs use whatever
	 * ZLHomeActivity.webAppBaseUrl holds at that moment; later changes to the base URL are not
	 * picked up.
	 */
	private static String reqUrlStr = ZLHomeActivity.webAppBaseUrl
			+ "/userinfo/DefaultJs";
	public static String register = ZLHomeActivity.webAppBaseUrl
			+ "/UserInfo/RegisterJs";

	/**
	 * Keeps only the ContentResolver, not the Context, and gets the DAO through the DAO's own
	 * factory method.
	 */
	public UserLoginService(Context context) {
		this.reslover = context.getContentResolver();
		mUserLoginDaoInterfaceImpl = UserLoginDaoInterfaceImpl
				.getUserInterfaceImpl(context);
	}

	/**
	 * Inserts into the table Uri; the boolean is whatever the DAO returns.
	 */
	public boolean addData(ContentValues values) {
		return mUserLoginDaoInterfaceImpl.add(reslover, uri, values);
	}

	/**
	 * The key becomes the last path segment of the Uri, so only the row with that id is targeted.
	 */
	public boolean changeData(ContentValues values, long key) {
		return mUserLoginDaoInterfaceImpl.change(reslover,
				ContentUris.withAppendedId(uri, key), values);
	}

	/**
	 * Deletes by id in the same way, using the appended-id Uri.
	 */
	public boolean deleteData(long key) {
		return mUserLoginDaoInterfaceImpl.drop(reslover,
				ContentUris.withAppendedId(uri, key));
	}

	/**
	 * Checks credentials against the local table only. It returns 0 for an unknown name, 1 for a
	 * matching record still within its expiry, 2 when every matching record has expired, and 3
	 * when the name exists but the password does not match. It also sets tab_id to the chosen
	 * record, and on 1 that record becomes LouisApplication.mUserLoginInfoBean.
	 */
	public int userLogin(String userLoginName, String userLoginPassWd) {
		int loginState = 0;
		UserLoginInfoBeans = mUserLoginDaoInterfaceImpl.query(reslover, uri,
				"userLoginID=? and userLoginPassWd=?", new String[] {
						userLoginName, userLoginPassWd }, null);
		System.out.println("UserLoginInfoBeans" + UserLoginInfoBeans);
		String nowTime = DateUtil.getZhongGuoTime();
		// Records are tried in query order; the first one not past its expiry wins and stops the
		// loop. If two rows match and both are expired, the loop ends with state 2 and tab_id
		// taken from the second row.
		if (UserLoginInfoBeans != null && UserLoginInfoBeans.size() > 0) { // 账户密码都对
			for (int i = 0; i < UserLoginInfoBeans.size(); i++) {
				String mUserExpiredTime = UserLoginInfoBeans.get(i)
						.getUserExpiredTime();
				// A result of zero or less counts as not yet expired, so a record expiring exactly
				// now still passes.
				int result = DateUtil.compareTime(nowTime, mUserExpiredTime);
				if (result <= 0) { // 有效期内 ,记录使用过的最后身份
					loginState = 1;
					tab_id = UserLoginInfoBeans.get(i).getTab_id();
					LouisApplication.mUserLoginInfoBean = UserLoginInfoBeans
							.get(i);
					break;
				} else { // 超过有效期
					loginState = 2;
					tab_id = UserLoginInfoBeans.get(i).getTab_id();
				}
			}
		} else {
			// A second query by name alone tells a wrong password (state 3) apart from an unknown
			// name (state 0).
			List<UserLoginInfoBean> ulib = mUserLoginDaoInterfaceImpl.query(
					reslover, uri, "userLoginID=?",
					new String[] { userLoginName }, null);
			if (ulib != null && ulib.size() > 0) {
				loginState = 3; // 用户名存在 密码错误
			} else {
				loginState = 0; // 用户名密码都不存在
			}
		}

		return loginState;
	}

	/**
	 * Entry point for an online login. It gates the request on the stored failure count and
	 * lockout time; otherwise it passes straight through to
	 * doLouisJsonObjectRequestUserLoginOnline. This method shows no loading dialog itself, though
	 * the lockout branch hides one.
	 */
	public void userLoginOnline(Context mContext, String userLoginName,
			String userLoginPassWd) {
		try { // 失败次数与锁定时间都记在编码后的用户名下，与请求所用的一致
			userLoginName = URLEncoder.encode(userLoginName, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// 0,从SP中读取出来已经输入错误的次数
		password_is_error_count = Integer.parseInt(SharedPreferUtil.get(
				ZLLoginActivity.instance, "", PASSWORD_IS_ERROR_COUNT_SP
						+ userLoginName, "0").toString());
		// Parsing uses "0" when no key exists. For example, a stored "3" gives 3 < 5, so the
		// request goes out; a stored "5" falls into the lockout branch.
		if (password_is_error_count < password_can_error_count) {// 登录失败次数未达到限制次数
			// 直接传入用户名和用户密码
			doLouisJsonObjectRequestUserLoginOnline(mContext, userLoginName,
					userLoginPassWd);
		} else {// 登录失败次数大于等于限制次数

			// A count at the limit with no expiry key stored leaves no lock to enforce, so the
			// request is sent anyway by the else branch below.
			if (SharedPreferUtil
					.contains(ZLLoginActivity.instance, "",
							PASSWORD_IS_ERROR_COUNT_GUO_QI_SHI_JIAN_SP
									+ userLoginName)) {

				String guoqishijian = SharedPreferUtil
						.get(ZLLoginActivity.instance,
								"",
								PASSWORD_IS_ERROR_COUNT_GUO_QI_SHI_JIAN_SP
										+ userLoginName, "").toString();

				int result = DateUtil.compareTime(DateUtil.getZhongGuoTime(),
						guoqishijian);
				// The lock is over: both keys are removed before posting, so preferences no longer
				// hold a count or a lock for this name.
				if (result > 0) {// 当前时间已超过锁定的过期时间
					SharedPreferUtil.remove(ZLLoginActivity.instance, "",
							PASSWORD_IS_ERROR_COUNT_SP + userLoginName);
					SharedPreferUtil
							.remove(ZLLoginActivity.instance,
									"",
									PASSWORD_IS_ERROR_COUNT_GUO_QI_SHI_JIAN_SP
											+ userLoginName);

					doLouisJsonObjectRequestUserLoginOnline(mContext,
							userLoginName, userLoginPassWd);
				} else {
					// Still locked: no request is sent. The dialog is hidden, the user is told,
					// and the handler is asked to re-enable the button.
					DialogUtil.hideLoadingGif();
					ToastUtil
							.showShort(
									ZLLoginActivity.instance,
									"登录失败次数超过"
											+ password_can_error_count
											+ "次,账户将"
											+ errorTimeSpan_hour
											+ "小时无法登录。！");
					if (ZLLoginActivity.instance != null)
						ZLLoginActivity.instance.generalHandler
								.sendEmptyMessage(ZLLoginActivity.NOCITE_BTN_ENABLE_TRUE);
				}
			} else {
				LogUtil.i("没有过期时间");
				doLouisJsonObjectRequestUserLoginOnline(mContext,
						userLoginName, userLoginPassWd);
			}

		}
	}

	/**
	 * 在线联网登录验证
	 */
	public static void doLouisJsonObjectRequestUserLoginOnline(
			Context mContext, String userLoginName, String userLoginPassWd) {
		// Sends the name, the password and a fixed type value as POST parameters. userLoginOnline
		// passes the URL-encoded name, and the callbacks use that same string for the preference
		// keys.
		Map<String, String> needSetParamsMap = new HashMap<String, String>();
		needSetParamsMap.put(LouisApplication.WEB_POST_USER_KEY_LOGINID,
				userLoginName);
		needSetParamsMap.put(LouisApplication.WEB_POST_USER_KEY_PASSWORD,
				userLoginPassWd);
		needSetParamsMap.put(LouisApplication.WEB_POST_USER_KEY_TYPE,
				LouisApplication.WEB_POST_USER_VALUE_TYPE);
		LouisJsonObjectRequest4Params mJsonObjectRequest4Params = new LouisJsonObjectRequest4Params(
				reqUrlStr, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d("TAG", response.toString());
						String jsonStr = response.toString();
						// 3,对返回的json进行处理
						userJsonBean = new Gson().fromJson(jsonStr,
								UserJsonBean.class);
						// Gson maps the whole response onto UserJsonBean and replaces the static
						// userJsonBean; its error field carries the server's result code.
						int code = userJsonBean.getError();
						String message = userJsonBean.getMessage();
						DialogUtil.hideLoadingGif();
						// On success both failure keys are cleared, the user ids are published to
						// LouisApplication, and the user info is sent to the login screen as
						// HAS_GET_USER_LOGININFO. The try block also catches a null userinfo or a
						// missing login activity.
						if (code == 2) {// 服务器判断用户登录信息正确，并把用户基本信息返回
							// 4，让SP中用户登录信息失败次数清零
							SharedPreferUtil
									.remove(ZLLoginActivity.instance,
											"",
											PASSWORD_IS_ERROR_COUNT_SP
													+ userLoginName);
							SharedPreferUtil
									.remove(ZLLoginActivity.instance,
											"",
											PASSWORD_IS_ERROR_COUNT_GUO_QI_SHI_JIAN_SP
													+ userLoginName);
							try {
								userInfoBean = userJsonBean.getUserinfo();
								LouisApplication.loginid = userInfoBean
										.getLoginID();
								LouisApplication.UserID = userInfoBean
										.getUserID();
								Message msg = ZLLoginActivity.instance.generalHandler
										.obtainMessage();
								msg.obj = userInfoBean;
								msg.what = ZLLoginActivity.HAS_GET_USER_LOGININFO;
								msg.sendToTarget();
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

						// On failure the count goes up by one and is saved along with a new
						// lockout time computed by DateUtil from errorTimeSpan_hour. Example: with
						// the limit at 5, a count of 1 becomes 2 and the toast reports 5 - 2 = 3
						// chances left.
						if (code == 4) {// 服务器判断用户登录信息不正确
							// 4，失败次数加一，并记录锁定的过期时间
							password_is_error_count++;
							SharedPreferUtil
									.put(ZLLoginActivity.instance,
											"",
											PASSWORD_IS_ERROR_COUNT_GUO_QI_SHI_JIAN_SP
													+ userLoginName,
											DateUtil.getN_Time_Qian_Hou_4_Now(
													11, errorTimeSpan_hour));
							SharedPreferUtil
									.put(ZLLoginActivity.instance,
											"",
											PASSWORD_IS_ERROR_COUNT_SP
													+ userLoginName,
											password_is_error_count + "");
							ToastUtil
									.showShort(
											ZLLoginActivity.instance,
											"您还有"
													+ (password_can_error_count - password_is_error_count)
													+ "次机会，若登录密码输错"
													+ password_can_error_count
													+ "次，账户将"
													+ errorTimeSpan_hour
													+ "小时无法登录!");
							if (ZLLoginActivity.instance != null)
								ZLLoginActivity.instance.generalHandler
										.sendEmptyMessage(ZLLoginActivity.NOCITE_BTN_ENABLE_TRUE);
						} else {// 反馈信息--后台反馈的错误信息
							// Every code other than 4, including 2, reaches this branch, which
							// forwards the server message with NOTICE_MSG_IN_LOGIN and then
							// re-enables the button.
							Message msg = ZLLoginActivity.instance.generalHandler
									.obtainMessage();
							msg.obj = message;
							msg.what = ZLLoginActivity.NOTICE_MSG_IN_LOGIN;
							msg.sendToTarget();
							if (ZLLoginActivity.instance != null)
								ZLLoginActivity.instance.generalHandler
										.sendEmptyMessage(ZLLoginActivity.NOCITE_BTN_ENABLE_TRUE);
						}
						System.out.println("LOUIS==QQQ==" + jsonStr);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
						// Network or server errors are shown through LouisVolleyErrorHelper, and
						// the button is re-enabled so the user can try again.
						LouisVolleyErrorHelper.doErrorShow(mContext, error);
						if (ZLLoginActivity.instance != null)
							ZLLoginActivity.instance.generalHandler
									.sendEmptyMessage(ZLLoginActivity.NOCITE_BTN_ENABLE_TRUE);
					}
				}, needSetParamsMap);
		// Volley retry policy: a 20000 ms initial timeout, one retry and a backoff multiplier of
		// 1.0, so the retry waits up to 40000 ms.
		mJsonObjectRequest4Params.setRetryPolicy(new DefaultRetryPolicy(
				20000, 1, 1.0f));
		LouisVolley.addToRequestQueue(mJsonObjectRequest4Params);
	}

	/**
	 * 在线联网登录验证
	 */
	public static void doLouisJsonObjectRequest4UserLoginOnline(
			Context mContext, final String userLoginName, String userLoginPassWd) {
		// This variant shows its own loading dialog and does not go through the lockout check in
		// userLoginOnline; its code 4 branch still updates the count and lock keys for the name as
		// given.
		DialogUtil.showLoadingGif(mContext, "正在登录中...");
		Map<String, String> needSetParamsMap = new HashMap<String, String>();
		needSetParamsMap.put(LouisApplication.WEB_POST_USER_KEY_LOGINID,
				userLoginName);
		needSetParamsMap.put(LouisApplication.WEB_POST_USER_KEY_PASSWORD,
				userLoginPassWd);
		needSetParamsMap.put(LouisApplication.WEB_POST_USER_KEY_TYPE,
				LouisApplication.WEB_POST_USER_VALUE_TYPE);
		LouisJsonObjectRequest4Params mJsonObjectRequest4Params = new LouisJsonObjectRequest4Params(
				reqUrlStr, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d("TAG", response.toString());
						String jsonStr = response.toString();
						// 3,对返回的json进行处理
						userJsonBean = new Gson().fromJson(jsonStr,
								UserJsonBean.class);
						int code = userJsonBean.getError();
						String message = userJsonBean.getMessage();
						DialogUtil.hideLoadingGif();
						if (code == 2) {// 服务器判断用户登录信息正确，并把用户基本信息返回
							// 4，让SP中用户登录信息失败次数清零
							SharedPreferUtil
									.remove(ZLLoginActivity.instance,
											"",
											PASSWORD_IS_ERROR_COUNT_SP
													+ userLoginName);
							SharedPreferUtil
									.remove(ZLLoginActivity.instance,
											"",
											PASSWORD_IS_ERROR_COUNT_GUO_QI_SHI_JIAN_SP
													+ userLoginName);
							try {
								userInfoBean = userJsonBean.getUserinfo();
								// Unlike the other login request, the login id published here is
								// the name that was sent rather than one returned by the server.
								// The user info goes to UserInfoManageService instead of the login
								// screen handler.
								LouisApplication.loginid = userLoginName;
								LouisApplication.UserID = userInfoBean
										.getUserID();
								UserInfoManageService
										.changeUserInfo2Content(userInfoBean);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

						if (code == 4) {// 服务器判断用户登录信息不正确
							// 4，失败次数加一，并记录锁定的过期时间
							password_is_error_count++;
							SharedPreferUtil
									.put(ZLLoginActivity.instance,
											"",
											PASSWORD_IS_ERROR_COUNT_GUO_QI_SHI_JIAN_SP
													+ userLoginName,
											DateUtil.getN_Time_Qian_Hou_4_Now(
													11, errorTimeSpan_hour));
							SharedPreferUtil
									.put(ZLLoginActivity.instance,
											"",
											PASSWORD_IS_ERROR_COUNT_SP
													+ userLoginName,
											password_is_error_count + "");
							ToastUtil
									.showShort(
											ZLLoginActivity.instance,
											"您还有"
													+ (password_can_error_count - password_is_error_count)
													+ "次机会，若登录密码输错"
													+ password_can_error_count
													+ "次，账户将"
													+ errorTimeSpan_hour
													+ "小时无法登录!");
							if (ZLLoginActivity.instance != null)
								ZLLoginActivity.instance.generalHandler
										.sendEmptyMessage(ZLLoginActivity.NOCITE_BTN_ENABLE_TRUE);
						} else {// 反馈信息--后台反馈的错误信息
							Message msg = ZLLoginActivity.instance.generalHandler
									.obtainMessage();
							msg.obj = message;
							msg.what = ZLLoginActivity.NOTICE_MSG_IN_LOGIN;
							msg.sendToTarget();
							if (ZLLoginActivity.instance != null)
								ZLLoginActivity.instance.generalHandler
										.sendEmptyMessage(ZLLoginActivity.NOCITE_BTN_ENABLE_TRUE);
						}
						System.out.println("LOUIS==QQQ==" + jsonStr);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
						LouisVolleyErrorHelper.doErrorShow(mContext, error);
						if (ZLLoginActivity.instance != null)
							ZLLoginActivity.instance.generalHandler
									.sendEmptyMessage(ZLLoginActivity.NOCITE_BTN_ENABLE_TRUE);
					}
				}, needSetParamsMap);
		mJsonObjectRequest4Params.setRetryPolicy(new DefaultRetryPolicy(
				20000, 1, 1.0f));
		LouisVolley.addToRequestQueue(mJsonObjectRequest4Params);
	}

	/**
	 * 在线联网注册
	 */
	public static void doStringRequest4Params4UserZhuCe(final Context mContext,
			final String userLoginName, final String userLoginPassWd,
			final String userMobile, String typeCode) {
		// Posts Type, LoginID, Password and Mobile through a plain StringRequest whose getParams
		// override returns the map. The register screen's button is hidden first and shown again
		// on any failure.
		DialogUtil.showLoadingGif(mContext, "正在注册中...");
		LogUtil.i("louis==reg==注册==02");
		ZLRegisterActivity.instance.generalHandler
				.sendEmptyMessage(ZLRegisterActivity.NOTICE_BTN_INVISBILE);// 显示注册中
		Map<String, String> needSetParamsMap = new HashMap<String, String>();
		needSetParamsMap.put("Type", typeCode);
		needSetParamsMap.put("LoginID", userLoginName);
		needSetParamsMap.put("Password", userLoginPassWd);
		needSetParamsMap.put("Mobile", userMobile);

		StringRequest mStringRequest4Params = new StringRequest(
				Request.Method.POST, register,
				new Response.Listener<String>() {
					public void onResponse(String response) {
						// The response may contain this script fragment, which is removed so
						// JSONObject can parse the rest; the message is read from the nested
						// Register object.
						String json = response.replace(
								"<script>location.href='/'</script>", "");
						String message = "";
						// 3,对返回的json进行处理
						LogUtil.i("louis==reg==注册==03");
						// If parsing fails, message stays an empty string, so the toast shows
						// nothing and the failure branch shows the button again.
						try {
							JSONObject jsonObject = new JSONObject(json);// 字符串转Json对象

							JSONObject jsonObject2 = new JSONObject(jsonObject
									.get("Register").toString());// 转对象
							LogUtil.i("jsonObject2=====" + jsonObject2);
							message = jsonObject2.get("message").toString();
						} catch (JSONException e) {
							e.printStackTrace();
							LogUtil.i("error==json==:" + json);
						}
						LogUtil.i("message" + message);
						ToastUtil.showShort(ZLRegisterActivity.instance,
								message);
						// Success is decided only by the exact message text. The register screen
						// is closed, and the name and password go to the login screen, in that
						// order, as a two-element String array under GO_TO_LOGIN_ATTER_LOGIN.
						if (message == "注册成功！"
								|| message.equals("注册成功！")) {

							if (ZLRegisterActivity.instance != null
									&& !ZLRegisterActivity.instance
											.isFinishing()) {
								ZLRegisterActivity.instance.finish();
							}
							// 离开注册页，把用户名密码交给登录页
							final Message mMessage = Message.obtain();
							String[] arr = { userLoginName, userLoginPassWd };
							mMessage.obj = arr;

							mMessage.what = ZLLoginActivity.GO_TO_LOGIN_ATTER_LOGIN;
							ZLLoginActivity.instance.generalHandler
									.sendMessage(mMessage);
						} else {
							if (ZLRegisterActivity.instance != null)
								ZLRegisterActivity.instance.generalHandler
										.sendEmptyMessage(ZLRegisterActivity.NOTICE_BTN_VISBILE);// 注册失败
						}
						DialogUtil.hideLoadingGif();
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						LogUtil.i("message=error" + error);
						LogUtil.i("louis==reg==注册==04");
						if (ZLRegisterActivity.instance != null)
							ZLRegisterActivity.instance.generalHandler
									.sendEmptyMessage(ZLRegisterActivity.NOTICE_BTN_VISBILE);// 注册失败
						LouisVolleyErrorHelper.doErrorShow(mContext, error);
					}
				}) {
			/**
			 * 注册请求的POST参数
			 */
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley calls this when building the request body; the map is captured from the
				// enclosing method, which is allowed because it is never reassigned.
				return needSetParamsMap;
			}
		};
		mStringRequest4Params.setRetryPolicy(new DefaultRetryPolicy(
				20000, 1, 1.0f));
		LouisVolley.addToRequestQueue(mStringRequest4Params);
	}

	/**
	 * 在线联网找回账号密码
	 */
	public static void doLouisJsonObjectRequest4ZhaoHuiZhangHaoMiMa(
			final Context context, String Mobile, String urlStr) {
		// Posts only the mobile number to the URL the caller supplies and expects a JSON object
		// with message and LoginID fields.
		DialogUtil.showLoadingGif(context, "正在处理中...");
		Map<String, String> needSetParamsMap = new HashMap<String, String>();
		needSetParamsMap.put("Mobile", Mobile);
		LouisJsonObjectRequest4Params mJsonObjectRequest4Params = new LouisJsonObjectRequest4Params(
				urlStr, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d("TAG", response.toString());
						String jsonStr = response.toString();
						try {
							String message = response.getString("message");
							final String LoginID = response
									.getString("LoginID");
							// A non-empty LoginID opens a dialog showing it, whose first button
							// copies it to the clipboard; an empty one shows the server message as
							// a toast on the home screen instead.
							if (LoginID != ""
									&& !LoginID.equals("")) {
								DialogUtil.showLouisDialog(context, "你的登陆账号是",
										LoginID, "复制", "返回",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// 复制账号到剪贴板
												AndroidVersionTool
														.setClipboardTextOfVersion(
																context,
																LoginID);
												dialog.dismiss();
											}
										}, new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										});
							} else {
								ToastUtil.showShort(ZLHomeActivity.instance,
										message);
							}
							DialogUtil.hideLoadingGif();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						System.out.println("LOUIS==kkk==" + jsonStr);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
						LouisVolleyErrorHelper.doErrorShow(context, error);
					}
				}, needSetParamsMap);
		mJsonObjectRequest4Params.setRetryPolicy(new DefaultRetryPolicy(
				20000, 1, 1.0f));
		LouisVolley.addToRequestQueue(mJsonObjectRequest4Params);
	}

	/**
	 * Builds one row from the bean and inserts it; the column names must match the provider table,
	 * and the password is stored as given.
	 */
	public boolean saveUserLogin(UserLoginInfoBean userLoginInfoBean) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("userID", userLoginInfoBean.getUserID());
		contentValues.put("userLoginID", userLoginInfoBean.getUserLoginID());
		contentValues.put("userLoginName", userLoginInfoBean.getUserLoginName());
		contentValues.put("userLoginRealName",
				userLoginInfoBean.getUserLoginRealName());
		String mUserLoginPassWd = userLoginInfoBean.getUserLoginPassWd();
		contentValues.put("userLoginPassWd", mUserLoginPassWd);
		contentValues.put("userLoginTime", userLoginInfoBean.getUserLoginTime());
		contentValues.put("userExpiredTime",
				userLoginInfoBean.getUserExpiredTime());

		return addData(contentValues);
	}

	/**
	 * Writes the same columns as saveUserLogin, except userID, to the row whose id is the bean's
	 * tab_id.
	 */
	public boolean changeUserLogin(UserLoginInfoBean userLoginInfoBean) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("userLoginID", userLoginInfoBean.getUserLoginID());
		contentValues.put("userLoginName", userLoginInfoBean.getUserLoginName());
		contentValues.put("userLoginRealName",
				userLoginInfoBean.getUserLoginRealName());
		String mUserLoginPassWd = userLoginInfoBean.getUserLoginPassWd();
		contentValues.put("userLoginPassWd", mUserLoginPassWd);
		contentValues.put("userLoginTime", userLoginInfoBean.getUserLoginTime());
		contentValues.put("userExpiredTime",
				userLoginInfoBean.getUserExpiredTime());

		return changeData(contentValues, userLoginInfoBean.getTab_id());
	}

	public UserLoginInfoBean getUserLoginByID(int tab_id) {
		UserLoginInfoBean mUserLoginInfoBean = null;
		// Zero is treated as no record and returns null without a query; otherwise the first row
		// returned for that id is used, or null if there is none.
		if (tab_id == 0) {
			mUserLoginInfoBean = null;
		} else {
			UserLoginInfoBeans = mUserLoginDaoInterfaceImpl.query(reslover,
					ContentUris.withAppendedId(uri, tab_id));
			if (UserLoginInfoBeans != null && UserLoginInfoBeans.size() > 0) {
				mUserLoginInfoBean = UserLoginInfoBeans.get(0);
			}
		}
		return mUserLoginInfoBean;
	}

	/**
	 * Returns the DAO's list as is and also stores it in UserLoginInfoBeans.
	 */
	public List<UserLoginInfoBean> getData(long key) {
		UserLoginInfoBeans = mUserLoginDaoInterfaceImpl.query(reslover,
				ContentUris.withAppendedId(uri_has_like, key));
		return UserLoginInfoBeans;
	}

	/**
	 * Orders by id descending, so the most recently inserted row comes first.
	 */
	public List<UserLoginInfoBean> getAllData() {
		UserLoginInfoBeans = mUserLoginDaoInterfaceImpl.query(reslover, uri,
				null, null, " id DESC");
		System.out.println("UserLoginInfoBeans" + UserLoginInfoBeans);
		return UserLoginInfoBeans;
	}

	/**
	 * The Context from the first call is used; later calls return the same instance whatever
	 * Context they pass. The check is not synchronized, so concurrent first calls can each create
	 * an instance.
	 */
	public static UserLoginService getUserLoginInfoService(Context mContext) {
		if (mUserLoginService == null) {
			mUserLoginService = new UserLoginService(mContext);
		}
		return mUserLoginService;
	}

	/**
	 * Returns the newest row by id, or null when the table is empty.
	 */
	public UserLoginInfoBean getLasterUserLoginBean() {
		UserLoginInfoBean userLoginInfoBean = null;
		UserLoginInfoBeans = mUserLoginDaoInterfaceImpl.query(reslover, uri,
				null, null, " id DESC");
		if (UserLoginInfoBeans != null && UserLoginInfoBeans.size() > 0) {
			userLoginInfoBean = UserLoginInfoBeans.get(0);
		}

		return userLoginInfoBean;
	}

	/**
	 * Decides auto-login from the newest record only: 0 when there is no record, 1 when it is
	 * still valid, 2 when it has expired.
	 */
	public int getLasterUserLoginResult() {
		int loginState = 0;
		UserLoginInfoBeans = mUserLoginDaoInterfaceImpl.query(reslover, uri,
				null, null, " id DESC");
		System.out.println("UserLoginInfoBeans" + UserLoginInfoBeans);
		String nowTime = DateUtil.getZhongGuoTime();
		if (UserLoginInfoBeans != null && UserLoginInfoBeans.size() > 0) { // 取最近一次的登录记录
			UserLoginInfoBean userLoginInfoBean = UserLoginInfoBeans.get(0);
			String mUserExpiredTime = userLoginInfoBean.getUserExpiredTime();
			int result = DateUtil.compareTime(nowTime, mUserExpiredTime);
			// A valid record is published to LouisApplication: the bean, its login id as a string,
			// and its user id.
			if (result <= 0) { // 有效期内 ,记录使用过的最后身份
				loginState = 1; // 未过有效期
				LouisApplication.mUserLoginInfoBean = userLoginInfoBean;
				LouisApplication.loginid = userLoginInfoBean.getUserLoginID()
						+ "";
				LouisApplication.UserID = userLoginInfoBean.getUserID();
			} else { // 超过有效期
				// The stored record stays in the table; only the in-memory bean is cleared.
				loginState = 2;
				LouisApplication.mUserLoginInfoBean = null; // 超出有效期，认为是无效用户，回收用户信息
			}
		}
		return loginState;
	}
}
