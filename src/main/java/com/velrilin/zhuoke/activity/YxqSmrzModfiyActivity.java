/*
 * Screen for entering or updating real-name verification details (bank, name, ID number, bank
 * card, mobile and an SMS code) and submitting them. onCreate reads the "f" and "type" extras into
 * static fields and binds the views. When the network is up it also runs SmrzAsynTask to prefill
 * the form from the server. The get-code button checks the mobile number, creates a 60-second
 * TimeCount and calls GetCode, which stores the server's RdmNo in radNo and starts the countdown.
 * Submit validates each field, checks the entered code against radNo and posts through Smrz. The
 * static callbacks reach the screen through static fields such as instance, radNo, isno, time and
 * smrz_getcode.
 */
package com.velrilin.zhuoke.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class YxqSmrzModfiyActivity extends LouisActivityBase implements View.OnClickListener {
	/**
	 * Set in onCreate. The static request callbacks use it for toasts, dialogs, starting
	 * activities and finishing, so they act on the most recently created instance.
	 */
	public static YxqSmrzModfiyActivity instance = null;
	private Context mContext;
	private ImageView smrz_back_about;
	/**
	 * onActivityResult answers this request code by opening the member screen.
	 */
	public static final int REQUEST_CODE_BACK_LOGIN_L = 10001;

	public String kuhString;
	public String nameString;
	public String cardnoString;
	public String banknoString;
	public String monbileString;
	public static String codeString;
	private EditText smrz_kaihuhang_edit;
	private EditText smrz_name_edit;
	private EditText smrz_cardno_edit;
	private EditText smrz_bankno_edit;
	private EditText smrz_mobile_edit;
	private EditText smrz_code_edit;
	private Button smrz_lijishenqing_btn;
	private TextView smrz_fwxy_click;
	/**
	 * Static so that GetCode's callback and TimeCount can change its background, text and
	 * clickability.
	 */
	private static Button smrz_getcode;

	public static ResultBean resultBean = new ResultBean();
	public static GetCodeBean codeBean = new GetCodeBean();
	/**
	 * A new timer is made on each valid get-code tap, but it is started only when GetCode's
	 * response flag is "true".
	 */
	private static TimeCount time;
	
	public int userid = LouisApplication.UserID;
	public SmrzAsynTask smrzAsynTask;
	/**
	 * POST target for Smrz. It is assigned in onCreate only inside the network-available branch.
	 */
	public static String insertsString;
	/**
	 * Code last returned by the server. Submit requires the entered code to contain it, and a
	 * successful verification replaces it.
	 */
	public static String radNo = " ";
	/**
	 * Becomes "true" once a code request succeeds. The back button checks it before cancelling the
	 * timer.
	 */
	public static String isno = "false";
	
	static int flag =0; // from the "f" intent extra
	/**
	 * Taken from the "type" extra and forwarded to ShMianfeiRzxxActivity when flag is 1.
	 */
	static int type =0;
	
	/**
	 * Message code that makes generalHandler re-enable the submit button and reset its label.
	 */
	public static final int NOTICE_BTN_VISBILE = 10000;

	private Gson gson;
	private String Jsonstring = "";
	/**
	 * Validation result of the last submit tap: 1 means every check passed, 0 means a toast was
	 * shown and nothing is sent.
	 */
	public int error = 1;
	public SmrzJsonBean smrzJsonBean = new SmrzJsonBean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yxq_smrzmodify);

		Intent intent = getIntent();
		flag = intent.getIntExtra("f", 0);
		type = intent.getIntExtra("type", 0);
		
		instance = this;
		mContext = this;
		gson = new Gson();
		findViewById();
		initView();

		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			insertsString = InnerContacts.getSmrzInsert;
			smrzAsynTask = new SmrzAsynTask();
			// The user id is appended directly to the base URL. The task's onPostExecute fills the
			// form on the main thread.
			smrzAsynTask.execute(InnerContacts.getSmrzString + userid);
		}
		
	}

	private void initView() {
		// The mobile field cannot be edited. Only the prefill task puts a number in it, and both
		// get-code and submit read it from there.
		smrz_mobile_edit.setEnabled(false);
		smrz_back_about.setOnClickListener(this);
		smrz_lijishenqing_btn.setOnClickListener(this);
		smrz_fwxy_click.setOnClickListener(this);
		smrz_getcode.setOnClickListener(this);
	}
	
	/**
	 * The error listeners post NOTICE_BTN_VISBILE here so the button is changed through this
	 * handler.
	 */
	public Handler generalHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NOTICE_BTN_VISBILE:
				smrz_lijishenqing_btn.setEnabled(true);
				smrz_lijishenqing_btn.setText("立即提交");
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
	};

	private void findViewById() {
		smrz_back_about = (ImageView) findViewById(R.id.smrz_back_about);
		smrz_kaihuhang_edit = (EditText) findViewById(R.id.smrz_kaihuhang_edit);
		smrz_name_edit = (EditText) findViewById(R.id.smrz_name_edit);
		smrz_cardno_edit = (EditText) findViewById(R.id.smrz_cardno_edit);
		smrz_bankno_edit = (EditText) findViewById(R.id.smrz_bankno_edit);
		smrz_mobile_edit = (EditText) findViewById(R.id.smrz_mobile_edit);
		smrz_code_edit = (EditText) findViewById(R.id.smrz_code_edit);
		smrz_lijishenqing_btn = (Button) findViewById(R.id.smrz_lijishenqing_btn);
		smrz_fwxy_click = (TextView) findViewById(R.id.smrz_fwxy_click);
		smrz_getcode = (Button) findViewById(R.id.smrz_getcode);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.smrz_back_about:
			// isno turns "true" only after a code request succeeded, which happens after time was
			// created by a get-code tap.
			if(isno.contains("true")){
				time.cancel();
			}
			finish();
			break;
		case R.id.smrz_lijishenqing_btn:
			kuhString = smrz_kaihuhang_edit.getText().toString();
			nameString = smrz_name_edit.getText().toString();
			cardnoString = smrz_cardno_edit.getText().toString();
			banknoString = smrz_bankno_edit.getText().toString();
			monbileString = smrz_mobile_edit.getText().toString();
			codeString = smrz_code_edit.getText().toString();

			// Fields are checked in this order, and only the first problem is reported, with a
			// long toast (duration 1). Example: bank filled and name empty gives the name toast
			// and sets error to 0, so no request is sent.
			if (kuhString.length() == 0) {
				error = 0;
				Toast.makeText(getApplicationContext(), "请输入开户行！", 1)
						.show();
			} else if (nameString.length() == 0) {
				error = 0;
				Toast.makeText(getApplicationContext(), "请输入姓名！", 1).show();
			} else if (cardnoString.length() == 0) {
				error = 0;
				Toast.makeText(getApplicationContext(), "请输入证件号！", 1).show();
			} else if (banknoString.length() == 0) {
				error = 0;
				Toast.makeText(getApplicationContext(), "请输入银行卡号！", 1)
						.show();
			} else if (monbileString.length() == 0) {
				error = 0;
				Toast.makeText(getApplicationContext(), "请输入手机号！", 1).show();
			} else if(codeString.length() == 0){
				error = 0;
				Toast.makeText(getApplicationContext(), "请输入验证码！", 1).show();
			} else if(!(codeString.contains(radNo))){
				error = 0;
				Toast.makeText(getApplicationContext(), "验证码错误！", 1).show();
			}else {
				error = 1;
			}
			
			 // Keys are the server's form field names. The uid is sent as decimal text.
			 if(error == 1){
			Map<String, String> params = new HashMap<String, String>();
			params.put("Bankdeposit", kuhString);
			params.put("Name", nameString);
			params.put("CardNo", cardnoString);
			params.put("BankNo", banknoString);
			params.put("Mobile", monbileString);
			params.put("Code", codeString);
			params.put("uid", userid + "");
			Smrz(mContext, params);
			 }
			break;
		case R.id.smrz_getcode:
			monbileString = smrz_mobile_edit.getText().toString();
			
			 // An empty number is reported first, and only then is the format checked.
			 if(monbileString.length() == 0){
					Toast.makeText(getApplicationContext(), "请输入手机号！", 1).show();
			 }else {
				 Boolean isMobile = isMobileNum(monbileString);
				 if(!isMobile){
				Toast.makeText(getApplicationContext(), "手机格式不正确！", 1).show();
				 }else{
					 // 60000 ms in total with 1000 ms ticks. The timer is only created here, and
					 // GetCode's success callback starts it.
					 time = new TimeCount(60000, 1000);
			GetCode(mContext, monbileString);
				 }
			 }
			break;
		}
	}

	public static boolean isMobileNum(String mobile){
		// Accepts exactly 11 digits starting with 13, 14, 15, 17 or 18. For example, "13812345678"
		// matches, while "16812345678" and "1381234567" do not.
		Pattern pattern = Pattern.compile("^(13[\\d]{9}|15[\\d]{9}|18[\\d]{9}|17[\\d]{9}|14[\\d]{9})$");
		  Matcher matcher = pattern.matcher(mobile); 
		  return matcher.matches();
		 }
	
	
	/**
	 * Posts params as a form to insertsString, parses the reply into the static resultBean and
	 * shows a success dialog when its flag contains "true", or a failure toast otherwise.
	 */
	public static void Smrz(final Context mContext,
			final Map<String, String> params) {
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				insertsString, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d("TAG", response);
                        String resultFlag = null;
                        try {
                            // If parsing throws or yields null, resultFlag stays null and the
                            // reply counts as a failure. The loading gif is hidden either way.
                            resultBean = new Gson().fromJson(response, ResultBean.class);
                            resultFlag = resultBean == null ? null : resultBean.getFlag();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        DialogUtil.hideLoadingGif();
                        if(resultFlag != null && resultFlag.contains("true")){
                        	
                        	 // The dialog needs a live activity window, so nothing is shown if the
                        	 // screen is already finishing.
                        	 if (instance.isFinishing()) {
                        	 	return;
                        	 }
                        	 new AlertDialog.Builder(instance)  
                             .setTitle("实名认证成功")  
                             .setPositiveButton("确定", new DialogInterface.OnClickListener(){  
  
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Replacing radNo means the code from this round no longer
									// passes the substring check on a later submit.
									radNo = "无";
									// An "f" extra of 1 leads to ShMianfeiRzxxActivity with type;
									// any other value leads to YxqSmrzEndActivity. The screen
									// closes in both cases.
									if(flag==1){
										Intent intent = new Intent(instance,ShMianfeiRzxxActivity.class);
										intent.putExtra("type",type);
										instance.startActivity(intent);
									}else{
										Intent intent = new Intent(instance,YxqSmrzEndActivity.class);
										instance.startActivity(intent);
									}
									
									instance.finish();
								}})
                                .show(); 
                        }else{
                        	ToastUtil.showShort(instance, "提交失败!");
                        }
						
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
						// A network failure only re-enables the submit button through the handler,
						// guarded in case no instance was created.
						if (instance != null) {
							instance.generalHandler
									.sendEmptyMessage(NOTICE_BTN_VISBILE);
						}
					}
				}) {
			// Volley reads the POST body from getParams, so the caller's map becomes the
			// form-encoded body as given.
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};

		// 20-second timeout, one retry, backoff multiplier 1.0.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.0f));
		LouisVolley.addToRequestQueue(stringRequest);
	}

	public static void GetCode(final Context mContext,
			final String monbileString) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("Mobile", monbileString);

		// The mobile number goes into the query string together with grrz=1, and the same number
		// is also passed in the params map.
		String urlString = InnerContacts.getcodeString + "Mobile="
				+ monbileString + "&grrz=1";

		LouisJsonObjectRequest4Params jsonObjectRequest = new LouisJsonObjectRequest4Params(
				urlString, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						String jsonStr = response.toString();
						// This parse has no try block, unlike Smrz's.
						codeBean = new Gson().fromJson(jsonStr,
								GetCodeBean.class);
						String code = codeBean.getFlag();
						// A reply without RdmNo keeps the previous radNo.
						if (codeBean.getRdmNo() != null) {
							radNo = codeBean.getRdmNo();
						}
						DialogUtil.hideLoadingGif();
						if ("true".equals(code)) {
							ToastUtil.showShort(instance, "验证码获取成功!");
							smrz_getcode
									.setBackgroundResource(R.color.shoucang_background_color);
							// Uses the timer created by the tap that triggered this request.
							time.start(); // 开始计时
							isno = "true";
						} else {
							ToastUtil.showShort(instance, "验证码获取失败!");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
						LouisVolleyErrorHelper.doErrorShow(mContext, error);
						if (instance != null) {
							instance.generalHandler
									.sendEmptyMessage(NOTICE_BTN_VISBILE);
						}
					}
				}, params);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1,
				1.0f));
		LouisVolley.addToRequestQueue(jsonObjectRequest);
	}

	/* 自定义定时器类 */

	public class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {

			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔

		}


		/**
		 * Restores the button's label, background and clickability after the 60 seconds run out.
		 */
		@Override
		public void onFinish() {// 计时完毕时触发

			smrz_getcode.setText("获取验证码");

			smrz_getcode.setBackgroundResource(R.drawable.zhanghuyue_tixian_btn);

			smrz_getcode.setClickable(true);

		}


		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示

			smrz_getcode.setClickable(false);

			smrz_getcode.setText(millisUntilFinished / 1000 + "s后重新获取");

		}

	}
	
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

	public void goToLoginAtyForResult(int requestCode) {
		Intent intent = new Intent(this, ZLLoginActivity.class);
		startActivityForResult(intent, requestCode);
		ActivityAnimTool.setAnim(this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
		LogUtil.i("louis==app==goToLoginAtyForResult==requestCode:"
				+ requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled results are ignored, and only the login request code is handled.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case REQUEST_CODE_BACK_LOGIN_L:
				LogUtil.i("louis==app==REQUEST_CODE_BACK_LOGIN_L");
				goToUserInfo();
				break;
			}
		}
	}

	public class SmrzAsynTask extends AsyncTask<String, Void, SmrzJsonBean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(SmrzJsonBean result) {
			super.onPostExecute(result);

			// A null result or a missing userinfo leaves the form untouched apart from hiding the
			// loading gif.
			SmrzUserInfoBean smus = result == null ? null : result.getUserinfo();

			if (smus != null) {
				// A non-null AuthenticationTime prefills all five fields. Otherwise only the
				// mobile number is filled in.
				if (smus.AuthenticationTime != null) {
					smrz_bankno_edit.setText(smus.BankNo + "");
					smrz_name_edit.setText(smus.Name + "");
					smrz_cardno_edit.setText(smus.CardNo + "");
					smrz_kaihuhang_edit.setText(smus.Bankdeposit + "");
					smrz_mobile_edit.setText(smus.Mobile + "");
				} else {
					smrz_mobile_edit.setText(smus.Mobile + "");
				}

			}

			DialogUtil.hideLoadingGif();
		}

		@Override
		protected SmrzJsonBean doInBackground(String... params) {
			try {
				// params[0] is the full URL built in onCreate. An empty or failed response leaves
				// smrzJsonBean as it was (initially an empty bean), and that is what gets
				// returned.
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				if (!Jsonstring.equals("") && Jsonstring.length() > 0) {
					smrzJsonBean = gson.fromJson(Jsonstring,
							SmrzJsonBean.class);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return smrzJsonBean;
		}
	}


}
