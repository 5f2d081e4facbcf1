/*
 * Collects a phone number, asks the server for a verification code, and moves on to the password
 * reset screen only when the typed code equals the code the server returned. The get-code click
 * checks the number, builds a 60-second TimeCount and calls GetCode. GetCode's Volley callback
 * stores the returned code and mobile in the static fields radNo and Strmobile, and starts the
 * countdown when sending succeeded. The submit click later reads those statics, so it depends on a
 * GetCode response having arrived first.
 */
package com.velrilin.zhuoke.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.bean.GetCodeBean;
import com.velrilin.zhuoke.bean.ResultBean;
import com.velrilin.zhuoke.info.InnerContacts;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.ToastUtil;
import com.velrilin.zhuoke.volley.LouisJsonObjectRequest4Params;
import com.velrilin.zhuoke.volley.LouisVolley;
import com.velrilin.zhuoke.volley.LouisVolleyErrorHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ZLFindPwdActivity extends Activity {
	/**
	 * Message id that generalHandler treats as a request to re-enable the get-code button and
	 * restore its label; only GetCode's error listener sends it.
	 */
	public static final int NOTICE_BTN_VISBILE = 0x2710;	
	private Context mContext;
	private String mobileString;
	private String codeString;
	private String Jsonstring="";
	private EditText findpwd_mobile,findpwd_code_edit;
	private ImageView findpwd_back_about;
	private Button findpwd_getcode,findpwd_tijiao_btn;
	private Gson gson;
	/**
	 * Static so the static GetCode callback can start it; each valid get-code click replaces it
	 * before sending, so the callback starts the timer of the latest click.
	 */
	private static TimeCount time;
	public static GetCodeBean codeBean=new GetCodeBean();
	public static ResultBean resultBean=new ResultBean();
	/**
	 * Code returned by the server; "false" means no usable code and always fails the submit check,
	 * and it is set back to "false" after a successful match.
	 */
	public static String radNo="false";	
	public static String insertsString;
	/**
	 * Mobile taken from the server response rather than from the input field; it is what the reset
	 * screen receives.
	 */
	public static String Strmobile = "0";
	public static String isno="false";
	/**
	 * Set in onCreate so the static request callbacks can reach this activity for toasts and its
	 * handler.
	 */
	public static ZLFindPwdActivity instance = null;
	/**
	 * Created during field initialization on the UI thread, so its messages are handled on the
	 * main looper where view changes are made.
	 */
	public Handler generalHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NOTICE_BTN_VISBILE:
				findpwd_getcode.setEnabled(true);
				findpwd_getcode.setText("获取验证码");
				break;
			default:
				super.handleMessage(msg);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zl_find_passwd);
		mContext=this;
		instance=ZLFindPwdActivity.this;
		gson= new Gson();
		// initView must run before initConfig, because the listeners use the view fields it fills.
		initView();
		initConfig();
	}

	/**页面的一些必须初始化OR配置初始化*/
	private void initConfig() {
		findpwd_back_about.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				ZLFindPwdActivity.this.finish();
			}
		});
		findpwd_getcode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mobileString = findpwd_mobile.getText().toString();
				if (mobileString.length() == 0) {
					Toast.makeText(getApplicationContext(), "请输入手机号！",
							Toast.LENGTH_LONG).show();
				} else {
					Boolean isMobile = isMobileNum(mobileString);
					if (isMobile == false) {
						Toast.makeText(getApplicationContext(), "手机格式不正确！",
								Toast.LENGTH_LONG).show();
					} else {
						// The timer is only built here; GetCode starts it once the server reports
						// that the code was sent.
						time = new TimeCount(60000, 1000);
						GetCode(mContext, mobileString);
					}
				}
				
			}
		});
		
		findpwd_tijiao_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mobileString=findpwd_mobile.getText().toString().trim();
				codeString=findpwd_code_edit.getText().toString().trim();
				// Input is trimmed first, so a whitespace-only number takes the empty-number
				// branch.
				if(mobileString!=""&&!mobileString.equals("")){
					if(!isMobileNum(mobileString)){
						ToastUtil.showShort(mContext, "手机号码格式不正确");
					}else{
						if(codeString!=""&&!codeString.equals("")){
							// Passes only when a code has been received (not null, not empty, not
							// "false") and the typed code equals it exactly; e.g. radNo "482913"
							// and input " 482913 " match after trimming.
							if(radNo != null && radNo.length() > 0
									&& !"false".equals(radNo)
									&& codeString.equals(radNo)){
								Intent mintent = new Intent(
										ZLFindPwdActivity.this,
										YxqMimaChongzhiActivity.class);
								mintent.putExtra("mobile", Strmobile);
								startActivity(mintent);
								ZLFindPwdActivity.this.finish();
								radNo = "false";
							}else{
								Toast.makeText(getApplicationContext(), "验证码错误！",
										Toast.LENGTH_LONG).show();
							}
						}else{
							ToastUtil.showShort(mContext, "手机验证码不能为空");
						}
					}
				}else{
					ToastUtil.showShort(mContext, "手机号码不能为空");
				}
			}
		});
	}

	//初始化view
	private void initView() {
		findpwd_back_about=(ImageView) findViewById(R.id.findpwd_back_about);
		findpwd_mobile=(EditText) findViewById(R.id.findpwd_mobile);
		findpwd_code_edit=(EditText) findViewById(R.id.findpwd_code_edit);
		findpwd_getcode=(Button) findViewById(R.id.findpwd_getcode);
		findpwd_tijiao_btn=(Button) findViewById(R.id.findpwd_tijiao_btn);
	}
	
	
	/** 判断是否为手机号 */
	public static boolean isMobileNum(String mobiles) {
		// Accepts 11 digits starting with 13, 14, 15, 17 or 18; e.g. "13812345678" matches, while
		// "12812345678" and the 10-digit "1381234567" do not.
		Pattern p = Pattern.compile("^(13[\\d]{9}|15[\\d]{9}|18[\\d]{9}|17[\\d]{9}|14[\\d]{9})$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
	
	/**获取验证码**/
	public static void GetCode(final Context mContext, String mobile) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("Mobile",mobile);// 请求参数
		// The number is appended to the URL query and also placed in params for the request
		// object.
		String urlString =InnerContacts.getMobileCodeString +"mobile="+mobile;
		LouisJsonObjectRequest4Params mJsonObjectRequest4Params = new LouisJsonObjectRequest4Params(
				urlString, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						String jsonStr = response.toString();
						codeBean = new Gson().fromJson(jsonStr,
								GetCodeBean.class);
						// Appending "" turns the state into text before parsing; state 1 means the
						// number was accepted, and any other value shows the not-registered
						// message.
						int state = Integer.parseInt(codeBean.getState() + "");
						final String code =codeBean.getFlag();
						// Both statics are overwritten by every response, whether or not the send
						// succeeded.
						radNo = codeBean.getRdmNo();
						Strmobile = codeBean.getMobile();
						DialogUtil.hideLoadingGif();

						if (state == 1) {
							// Only a flag of exactly "true" counts as sent; this is the one path
							// that starts the countdown.
							if("true".equals(code)){
								ToastUtil.showShort(instance, "验证码发送成功!");
								time.start();
								isno="true";
							}else{
								ToastUtil.showShort(instance, "验证码发送失败!");
							}
						}else{
							ToastUtil.showShort(instance, "该手机号尚未注册!");
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
						LouisVolleyErrorHelper.doErrorShow(mContext, error);
						// The callback can run after this activity is gone, so the handler is
						// reached only when an instance has been set.
						if (instance != null) {
							instance.generalHandler
									.sendEmptyMessage(NOTICE_BTN_VISBILE);
						}
					}
				},params);
		// 设置超时时间
		mJsonObjectRequest4Params.setRetryPolicy(new DefaultRetryPolicy(20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		LouisVolley.addToRequestQueue(mJsonObjectRequest4Params);

	}
	/**
	 * Inner class so it can reach findpwd_getcode; each tick shows whole seconds left, e.g. 45300
	 * ms remaining shows 45 by integer division.
	 */
	public class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// When the 60 seconds end, the original label returns and the button becomes clickable
			// again.
			findpwd_getcode.setText("获取验证码");
			findpwd_getcode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			findpwd_getcode.setClickable(false);
			findpwd_getcode.setText(millisUntilFinished / 1000 + "s后重新获取");
		}
	}
}
