/*
 * Runs the SMS verification step when changing a phone number. onCreate sends the user to login if
 * they are not signed in, and it starts MobileAsynTask to fetch the account info and show the
 * current number. Tapping the code button sends that number to the code endpoint and keeps the
 * returned `rdmNo` in the static `radNo`. It also starts a 60-second countdown that blocks
 * re-requests. Submitting compares the typed code with `radNo` and then opens one of two screens,
 * chosen by the `flag` extra. Static fields carry state between the static GetCode callbacks and
 * the activity.
 */
package com.velrilin.zhuoke.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.bean.GetCodeBean;
import com.velrilin.zhuoke.bean.SmrzJsonBean;
import com.velrilin.zhuoke.bean.SmrzUserInfoBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.info.InnerContacts;
import com.velrilin.zhuoke.tools.ActivityAnimTool;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.LogUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;
import com.velrilin.zhuoke.utils.ToastUtil;
import com.velrilin.zhuoke.volley.LouisJsonObjectRequest4Params;
import com.velrilin.zhuoke.volley.LouisVolley;
import com.velrilin.zhuoke.volley.LouisVolleyErrorHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class YxqMobileModifyActivity extends LouisActivityBase implements View.OnClickListener{

	private Button mobile_getcode;
	private ImageView mobile_back_about;
	private Button mobile_tijiao_btn;
	private EditText mobile_code_edit;
	private TextView mobile_mobile;
	private Context mContext;
	
	/**
	 * Makes generalHandler re-enable the code button and restore its label. GetCode's error
	 * listener sends it.
	 */
	public static final int NOTICE_BTN_VISBILE=10000;
	

	
	
	/**
	 * A new timer is made on each code request, but it is started only in GetCode's success
	 * branch.
	 */
	private static TimeCount time;
	public String monbileString;
	public int flag;
	public static YxqMobileModifyActivity instance=null;
	public static GetCodeBean codeBean=new GetCodeBean();
	/**
	 * Holds the `rdmNo` from the last GetCode reply, and the submit check compares against it. The
	 * back button resets it to "false".
	 */
	public static String radNo="false";
	/**
	 * Set to "true" once the timer has started, so the back button only cancels a timer that is
	 * running.
	 */
	public static String isno="false";
	public static String codeString=null;//验证码
	/**
	 * Built with no looper argument, so it binds to the looper of the thread that creates the
	 * activity. handleMessage therefore updates the button on that thread.
	 */
	public Handler generalHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NOTICE_BTN_VISBILE:
				mobile_getcode.setEnabled(true);
				mobile_getcode.setText("获取验证码");
				
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
	};
	
	public MobileAsynTask mobileAsynTask;
	private String Jsonstring = "";
	private Gson gson;
	public SmrzJsonBean smrzJsonBean = new SmrzJsonBean();
	/**
	 * Captured when the activity is constructed, and appended to the info URL in onCreate.
	 */
	public int userid=LouisApplication.UserID;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yxq_mobilemodify);
		// Starts login for a result but does not return, so the rest of onCreate still runs.
		if (!LouisApplication.isUserLoginedOnLine()) {
			goToLoginAtyWithStr("请先登录", REQUEST_CODE_BACK_LOGIN_L);
			LogUtil.i("请先登录L");
		}
		// 获取上一个传过来的 data
		Intent intent = getIntent();
		// Defaults to 1 when the extra is missing. The value picks the screen opened after a
		// correct code.
		flag = intent.getIntExtra("flag", 1);
		
		instance=this;
		mContext=this;
		gson=new Gson();
		findViewById();
		initView();
		
		
		// Without a network the info fetch is skipped, so mobile_mobile keeps its layout text.
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			mobileAsynTask = new MobileAsynTask();
			mobileAsynTask.execute(InnerContacts.getSmrzString + userid);
		}
	}
	
	public static final int REQUEST_CODE_BACK_LOGIN_L = 10001;
	
	
	private void initView() {
		mobile_getcode.setOnClickListener(this);
		mobile_back_about.setOnClickListener(this);
		mobile_tijiao_btn.setOnClickListener(this);

	}
	private void findViewById() {
		mobile_getcode=(Button) findViewById(R.id.mobile_getcode);
		mobile_back_about=(ImageView) findViewById(R.id.mobile_back_about);
		mobile_tijiao_btn=(Button) findViewById(R.id.mobile_tijiao_btn);
		mobile_code_edit=(EditText) findViewById(R.id.mobile_code_edit);
		mobile_mobile=(TextView) findViewById(R.id.mobile_mobile);
	
	}
	@Override
	public void onClick(View v) {
	     switch (v.getId()){
	     case R.id.mobile_back_about:
	    	 if (isno.contains("true")) {
	    	 time.cancel();
			}
	    	 radNo="false";
			finish();
			break;
		 case R.id.mobile_getcode:
			 // The number comes from the text MobileAsynTask filled in. If that fetch gave
			 // nothing, the text is empty and the toast fires.
			 monbileString=mobile_mobile.getText().toString();
			 if (monbileString.length()==0) {
				Toast.makeText(getApplicationContext(), "请输入手机号！", Toast.LENGTH_LONG).show();
			}else{
				time=new TimeCount(60000, 1000);
				GetCode(mContext,monbileString);
			}
			break;
		 case R.id.mobile_tijiao_btn:
			 codeString=mobile_code_edit.getText().toString();
			 if (codeString.length()==0) {
				Toast.makeText(getApplicationContext(), "请输入验证码！", Toast.LENGTH_LONG).show();
			}else if(!codeString.contains(radNo)){
				Toast.makeText(getApplicationContext(), "验证码错误！", Toast.LENGTH_LONG).show();
			}else{
				//跳转
				if (flag==1) {
					Intent intent =new Intent (YxqMobileModifyActivity.this, YxqMobileSuccess.class);
					startActivity(intent);
				}else if(flag==2){
					Intent intent =new Intent (YxqMobileModifyActivity.this, YxqShizhiPwdActivity.class);
					startActivity(intent);
				}
				
				}
			 break;
			 default:
			 break;
	     }
	}

	/**
	 * Sends the number twice: appended to the URL as `Mobile=` and in the params map. The request
	 * is queued on the shared Volley queue with a 20000 ms timeout.
	 */
	public static void GetCode(final Context mContext, String Mobile) {
		Map<String, String> params1 = new HashMap<String, String>();
		params1.put("Mobile", Mobile);
		
		String urlString=InnerContacts.getcodeString+"Mobile="+Mobile;
		
		 LouisJsonObjectRequest4Params mJsonObjectRequest4Params = new LouisJsonObjectRequest4Params(urlString,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						// the response carries the verification code, so it is not logged
						Log.d("TAG", "GetCode response received");
						
						String jsonObject2 = jsonObject.toString();

						codeBean = new Gson().fromJson(jsonObject2,GetCodeBean.class);
						String code = codeBean.getFlag();
						
						// Only a non-null `rdmNo` replaces `radNo`, so a reply without one keeps
						// the previous code.
						if (codeBean.getRdmNo()!=null) {
							radNo=codeBean.getRdmNo();
						}
						DialogUtil.hideLoadingGif();
						// Requires the flag to equal "true" exactly, and only then starts the
						// countdown.
						if ("true".equals(code)) {
							ToastUtil.showShort(instance, "验证码获取成功!");
							time.start();
							isno="true";
						} else {
							ToastUtil.showShort(instance, "验证码获取失败!");
						}
						System.out.println("LOUIS==QQQ=="+code);
					}
				 
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
						// Shows the error through the helper, then sends NOTICE_BTN_VISBILE so the
						// button is usable again.
						LouisVolleyErrorHelper.doErrorShow(mContext,error);
						if (instance!=null) {
							instance.generalHandler.sendEmptyMessage(NOTICE_BTN_VISBILE);
						}
					}
				},params1);

		mJsonObjectRequest4Params.setRetryPolicy(new DefaultRetryPolicy(
				20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		LouisVolley.addToRequestQueue(mJsonObjectRequest4Params);

	}
	
	/**
	 * An inner class, so it can reach mobile_getcode. A 60000 ms span with 1000 ms ticks gives
	 * about 60 label updates.
	 */
	public class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			mobile_getcode.setText("获取验证码");
			mobile_getcode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			mobile_getcode.setClickable(false);
			// For example, 59999 ms left gives 59999 / 1000 = 59, so the label reads "59s后重新获取".
			mobile_getcode.setText(millisUntilFinished / 1000 + "s后重新获取");
		}

	}
	
	/**
	 * Opens the member screen with a slide animation. It runs after a login result comes back.
	 */
	public void goToUserInfo() {
		Intent intent = new Intent(this, YxqMemberActivity.class);
		startActivity(intent);
		ActivityAnimTool.setAnim(this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
	}
	
	public void goToLoginAtyWithStr(String msg, int requestcode) {
		ToastUtil.showShort(this, msg);
		LogUtil.i(msg);
		goToLoginAtyForResult(requestcode);
	}

	
	/**
	 * Starts login for a result, so onActivityResult later receives this request code.
	 */
	public void goToLoginAtyForResult(int requestCode) {
		Intent intent = new Intent(this, ZLLoginActivity.class);
		startActivityForResult(intent, requestCode);
		ActivityAnimTool.setAnim(this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
		LogUtil.i("louis==app==goToLoginAtyForResult==requestCode:" + requestCode);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than canceled for REQUEST_CODE_BACK_LOGIN_L leads on to the member
		// screen.
		if (Activity.RESULT_CANCELED != resultCode) {
			switch (requestCode) {
			case REQUEST_CODE_BACK_LOGIN_L:
				LogUtil.i("louis==app==REQUEST_CODE_BACK_LOGIN_L");
				goToUserInfo();
				break;
			}
		} 
	}
	
		/**
		 * Fetches the account info off the main thread, then writes the mobile number into
		 * mobile_mobile on the main thread.
		 */
		public class MobileAsynTask extends  AsyncTask<String, Void, SmrzJsonBean>{

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				
				
			}
			@Override
			protected SmrzJsonBean doInBackground(String... aurl) {
				try {
					// aurl[0] is InnerContacts.getSmrzString with userid appended. The request is
					// posted with the login id.
					Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(aurl[0]);
					if (!(Jsonstring.equals("")) && Jsonstring.length() > 0) {
						smrzJsonBean = gson.fromJson(Jsonstring, SmrzJsonBean.class);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Returns the `smrzJsonBean` field. After a blank reply or an exception it still
				// holds its earlier value, which starts as an empty SmrzJsonBean.
				return smrzJsonBean;
			}
			@Override
			protected void onPostExecute(SmrzJsonBean result) {
				super.onPostExecute(result);
				SmrzUserInfoBean info=null;
				// A null result or a null userinfo leaves `info` null, and the text view then
				// keeps its current value.
				if (result==null) {
					
				} else {
					
					info=result.getUserinfo();
				}
				
				if (info!=null) {
					mobile_mobile.setText(info.Mobile+"");
				}
				
				DialogUtil.hideLoadingGif();
				
				
			}
			
		}
		
}
