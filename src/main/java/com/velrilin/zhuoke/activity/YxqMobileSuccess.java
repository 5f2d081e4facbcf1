/*
 * Rebinds the signed-in user's phone number after verifying it with a code sent by text message.
 * Tapping the code button checks the number shown on screen against a mobile-number pattern and
 * builds a 60-second countdown. It then asks the server for a code, stores the returned code in
 * radNo and starts the countdown once the server reports success. Submitting compares the typed
 * code with radNo, then posts the number and user id to the rebind URL. The request callbacks are
 * static and reach the live screen only through the static instance, so onCreate must run before
 * any request is sent.
 */
package com.velrilin.zhuoke.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.bean.GetCodeBean;
import com.velrilin.zhuoke.bean.ResultBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.info.InnerContacts;
import com.velrilin.zhuoke.tools.ActivityAnimTool;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.LogUtil;
import com.velrilin.zhuoke.utils.ToastUtil;
import com.velrilin.zhuoke.volley.LouisJsonObjectRequest4Params;
import com.velrilin.zhuoke.volley.LouisVolley;
import com.velrilin.zhuoke.volley.LouisVolleyErrorHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import android.app.AlertDialog;

public class YxqMobileSuccess extends LouisActivityBase implements View.OnClickListener{
	
	
	private Button mobile_cgetcode;
	private ImageView mobile_cback_about;
	private Context mContext;
	private Button mobile_ctijiao_btn;
	private EditText mobile_ccode_edit;
	
	/**
	 * Filled from the code response. Submission passes when the typed text contains this string.
	 * It is reset to "false" on leaving the page and to "无" after a successful rebind.
	 */
	public static String radNo = "false";  //验证码
	/**
	 * Becomes "true" only once the code request succeeds and the timer starts. Leaving the page
	 * cancels the timer only then, because time stays unassigned until the first code request.
	 */
	public static String isno="false";  //是否进入计时器
	public  static String codeString;   //接收验证码
	public String monbileString;   //接收手机号
	
	/**
	 * Static so the static GetCode callback can start it. Each code request replaces the earlier
	 * timer reference.
	 */
	private static TimeCount time;
	public static GetCodeBean codeBean=new GetCodeBean();
	public static ResultBean resultBean=new ResultBean();
	private Gson gson;
	private  TextView mobile_cmobile; 
	private String Jsonstring = "";
	/**
	 * Read once when the activity object is created, so a later change to LouisApplication.UserID
	 * does not reach this screen.
	 */
	public int userid = LouisApplication.UserID;
	/**
	 * Rebind URL copied in onCreate; MobileModify reads it, so it must not run before onCreate.
	 */
	public static String insertsString;
	
	/**
	 * 登录页返回请求码
	 */
	public static final int REQUEST_CODE_BACK_LOGIN_L = 10001;
	
	/**
	 * Lets the static request callbacks show toasts and dialogs and post to generalHandler on the
	 * current screen.
	 */
	public static YxqMobileSuccess instance = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yxq_mobilesucces);
		insertsString=InnerContacts.getmobilemodifyString;
		instance = this;
		mContext = this;
		gson = new Gson();
		findViewById();
		initView();
	}

	private void initView() {
		mobile_cgetcode.setOnClickListener(this);
		mobile_cback_about.setOnClickListener(this);
		mobile_ctijiao_btn.setOnClickListener(this);
	}

	private void findViewById() {
		mobile_cgetcode = (Button) findViewById(R.id.mobile_cgetcode);
		mobile_cback_about = (ImageView) findViewById(R.id.mobile_cback_about);
		mobile_ctijiao_btn=(Button) findViewById(R.id.mobile_ctijiao_btn);
		mobile_ccode_edit=(EditText) findViewById(R.id.mobile_ccode_edit);
		mobile_cmobile=(TextView) findViewById(R.id.mobile_cmobile);
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mobile_cback_about: //退出页面
			if (isno.contains("true")) {
			  time.cancel();
			}
			radNo="false";	
			finish();
			break;
		case R.id.mobile_cgetcode: // 获取验证码
			// The number comes from the displayed TextView, not from an input field.
			monbileString=mobile_cmobile.getText().toString();
			if (monbileString.length()==0) {
				Toast.makeText(getApplicationContext(), "请输入手机号！", Toast.LENGTH_LONG).show();
			}
			else {
				Boolean isMobile=isMobileNum(monbileString);
				if (!isMobile) {
					Toast.makeText(getApplicationContext(), "手机格式不正确！", Toast.LENGTH_LONG).show();
				}
				else {
					// 60000 ms total with a tick every 1000 ms, so about 60 ticks. The timer is
					// only built here; GetCode's success branch starts it.
					time = new TimeCount(60000, 1000);
					GetCode(mContext, monbileString);
					
				}
			}
			break;
		case R.id.mobile_ctijiao_btn:  //提交
			 codeString=mobile_ccode_edit.getText().toString();
			if (codeString.length()==0) {
				Toast.makeText(getApplicationContext(), "请输入验证码！", Toast.LENGTH_LONG).show();
			}
			else {
				// A containment test, not equality: with radNo "1234", an input of "12345" also
				// passes.
				if (!codeString.contains(radNo)) {
					Toast.makeText(getApplicationContext(), "验证码错误！", Toast.LENGTH_LONG).show();
				}
				else {
					Map<String, String> params = new HashMap<String, String>();
					params.put("Mobile", monbileString);
					// The user id is sent as its decimal string, for example 42 becomes "42".
					params.put("uid", userid + "");
					MobileModify(mContext, params);
				}
			}
	
			break;
		default:
			break;
		}
	}
	
	// 判断手机号格式是否正确
	public static boolean isMobileNum(String mobile) {
		// Accepts exactly 11 digits beginning with 13, 14, 15, 17 or 18. For example "13812345678"
		// matches, while "12812345678" and the 10-digit "1381234567" do not.
		Pattern p = Pattern
				.compile("^(13[\\d]{9}|15[\\d]{9}|18[\\d]{9}|17[\\d]{9}|14[\\d]{9})$");
		Matcher m = p.matcher(mobile);
		return m.matches();
	}
	
	public static void MobileModify(final Context mContext, final Map<String,String> params) {
		
		StringRequest mStringRequest4Params = new StringRequest(Request.Method.POST,
				insertsString, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d("TAG", response);
						String  flag=null;
						// If parsing throws or gives null, code stays 0 and flag stays null, so
						// the reply is reported as "提交失败!".
						int  code=0;
						try {
							resultBean=new Gson().fromJson(response, ResultBean.class);
							flag=resultBean==null ? null : resultBean.getFlag();
							code=resultBean==null ? 0 : resultBean.getError();
						} catch (Exception e) {
							e.printStackTrace();
						}
						DialogUtil.hideLoadingGif();
						// A non-zero error value is treated as the number already being bound.
						if (code==0) {
							if (flag!=null && flag.contains("true")) {
								// Skips the dialog when the screen is closing, since a dialog
								// cannot be shown on a finishing window.
								if (instance.isFinishing()) {
									return;
								}
								new AlertDialog.Builder(instance)
								.setTitle("重新绑定成功")
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Replaces the stored code so the old code, such as
										// "1234", no longer passes the submit check before the
										// settings screen opens.
										radNo="无";
										Intent intent=new Intent(instance, YxqShezhiActivity.class);
										instance.startActivity(intent);
									}
								})

								.show();
							}
							else {
								ToastUtil.showShort(instance, "提交失败!");
							}
						}else {
							ToastUtil.showShort(instance, "当前手机号已存在!");
						}

					}
				},
				new Response.ErrorListener() {
					
					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
						if (null != instance) {
							// Network failure restores the code button through the handler,
							// because this static callback has no direct access to the button.
							instance.generalHandler.sendEmptyMessage(NOTICE_BTN_VISBILE);
						}
					}
				}) {
			
				// 重写getParams方法，提交表单参数
				@Override
				protected Map<String, String> getParams() throws AuthFailureError {
					// Volley sends this map as the form-encoded POST body.
					return params;
				}
				
			};
			// 超时20秒，重试1次
			mStringRequest4Params.setRetryPolicy(new DefaultRetryPolicy(
					20 * 1000, 1, 1.0f));
			LouisVolley.addToRequestQueue(mStringRequest4Params);
	}
	
	public static void GetCode(final Context mContext, String mobile) {
		Map<String, String> params = new HashMap<String, String>();  
		params.put("Mobile", mobile);	
		
		
		// The number goes into the query string here and is also passed in the params map.
		String urlString=InnerContacts.getcodeString+"Mobile="+mobile;
		LouisJsonObjectRequest4Params mJsonObjectRequest4Params = new LouisJsonObjectRequest4Params(urlString,
				new Response.Listener<JSONObject>() {

					public void onResponse(JSONObject response) {
						Log.d("TAG", response.toString());
						String string = response.toString();
						codeBean=new Gson().fromJson(string, GetCodeBean.class);
						String code=codeBean.getFlag();
						// A response without a code keeps the previously stored radNo.
						if (codeBean.getRdmNo()!=null) {
							radNo=codeBean.getRdmNo();
						}
						DialogUtil.hideLoadingGif();
							if ("true".equals(code)) {
								ToastUtil.showShort(instance, "验证码获取成功!");
								// Runs the countdown only when the flag is exactly "true", so a
								// failed request leaves the button usable at once.
								time.start();
								isno="true";
							} else {
								ToastUtil.showShort(instance, "验证码获取失败!");
							}
						System.out.println("LOUIS==QQQ==" + string);
					}
				}, new Response.ErrorListener() {

					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
						LouisVolleyErrorHelper.doErrorShow(mContext, error);
						if (null != instance) {
							instance.generalHandler.sendEmptyMessage(NOTICE_BTN_VISBILE);
						}
					}
				}, params);
		mJsonObjectRequest4Params.setRetryPolicy(new DefaultRetryPolicy(
				20 * 1000, 1, 1.0f));
		LouisVolley.addToRequestQueue(mJsonObjectRequest4Params);
	}
	
	/**
	 * 倒计时函数
	 */
	public class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Restores the label and lets the button be tapped again once the minute is up.
			mobile_cgetcode.setText("获取验证码");
			mobile_cgetcode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			mobile_cgetcode.setClickable(false);
			// Integer division rounds down: 59500 ms left shows "59s后重新获取".
			mobile_cgetcode.setText(millisUntilFinished / 1000 + "s后重新获取");
		}
	}
	
	/**
	 * 去个人信息
	 */
	public void goToUserInfo() {
		Intent intent = new Intent(this, YxqMemberActivity.class);
		startActivity(intent);
		ActivityAnimTool.setAnim(this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
	}
	
	/**
	 * @param msg
	 * @param requestcode
	 */
	public void goToLoginAtyWithStr(String msg, int requestcode) {
		ToastUtil.showShort(this, msg);
		LogUtil.i(msg);
		// Delegates so the toast and log happen before the login screen opens.
		goToLoginAtyForResult(requestcode);
	}
	
	public void goToLoginAtyForResult(int requestCode) {
		Intent intent = new Intent(this, ZLLoginActivity.class);
		startActivityForResult(intent, requestCode);
		ActivityAnimTool.setAnim(this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
		LogUtil.i("louis==app==goToLoginAtyForResult==requestCode:"+requestCode);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Android's RESULT_CANCELED is 0, so any other result from the login screen leads on to
		// the member page.
		if (resultCode != 0) {
			switch (requestCode) {
			case REQUEST_CODE_BACK_LOGIN_L:
				LogUtil.i("louis==app==REQUEST_CODE_BACK_LOGIN_L");
				goToUserInfo();
				break;
			}
		}
	}
	
	public static final int NOTICE_BTN_VISBILE = 10000;
	/**
	 * Runs on the main thread, so callbacks can send NOTICE_BTN_VISBILE here to change the button
	 * safely.
	 */
	public Handler generalHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case NOTICE_BTN_VISBILE:
				// Uses setEnabled, while the countdown toggles setClickable. The two are separate,
				// and this handler does not stop a running timer.
				mobile_cgetcode.setEnabled(true);
				mobile_cgetcode.setText("获取验证码");
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		};
	};
}
