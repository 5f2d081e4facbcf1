/*
 * Lets a logged-in user set a payment password by typing it twice, checking it locally and POSTing
 * it with the user id to the address held in insertsString. onCreate must run first: it sets the
 * static instance and insertsString that the static PasswordModify and its Volley callbacks depend
 * on. A parsed flag containing "true" shows a success dialog leading to YxqShezhiActivity. Any
 * other reply shows a failure toast, and a network error posts to generalHandler. If nobody is
 * logged in, onCreate opens the login screen for a result, and onActivityResult then sends the
 * user to the member screen.
 */
package com.velrilin.zhuoke.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.bean.ResultBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.info.InnerContacts;
import com.velrilin.zhuoke.tools.ActivityAnimTool;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.LogUtil;
import com.velrilin.zhuoke.utils.ToastUtil;
import com.velrilin.zhuoke.volley.LouisVolley;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//设置支付密码
public class YxqShizhiPwdActivity extends LouisActivityBase implements View.OnClickListener {
	public static final int REQUEST_CODE_BACK_LOGIN_L=10001;//回到用户中心提示登录中转码
	private String Jsonstring="";
	/**
	 * Read once when the activity is constructed; the submit path reads LouisApplication.UserID
	 * afresh instead of this field.
	 */
	public int userid=LouisApplication.UserID;
	private String pwdString,qrpwdString;
	//返回按钮
	private ImageView shezhipwd_back_about;
	//输入密码
	private EditText zhifu_pwd_edit;
	//确认密码
	private EditText zhifu_qypwd_edit;
	//提交按钮
	private Button mobile_ctijiao_btn;
	private Context mContext;
	public static final int NOTICE_BTN_VISBILE=10000;
	/**
	 * Static so the static request callbacks can reach the live activity; assigned in onCreate and
	 * never cleared here.
	 */
	public static YxqShizhiPwdActivity instance=null;
	/**
	 * Target address for PasswordModify, copied from InnerContacts in onCreate.
	 */
	public static String insertsString;
	private Gson gson;
	/**
	 * Shared by all instances and replaced by each parsed response.
	 */
	public static ResultBean resultBean=new ResultBean();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yxq_shezhipwd);
		// The login screen is only started here; the rest of onCreate still runs and the form
		// stays usable behind it.
		if (!LouisApplication.isUserLoginedOnLine()) {
			goToLoginAtyWithStr("请先登录", REQUEST_CODE_BACK_LOGIN_L);
			LogUtil.i("请先登录L");
		}
		instance=this;
		insertsString=InnerContacts.getpwdshezhiString;
		gson=new Gson();
		findViewById();
		initView();
	}
	

	private void initView() {
		shezhipwd_back_about.setOnClickListener(this);
		mobile_ctijiao_btn.setOnClickListener(this);
	}

	private void findViewById() {
		shezhipwd_back_about=(ImageView) findViewById(R.id.shezhipwd_back_about);
		zhifu_pwd_edit=(EditText) findViewById(R.id.zhifu_pwd_edit);
		zhifu_qypwd_edit=(EditText) findViewById(R.id.zhifu_qypwd_edit);
		mobile_ctijiao_btn=(Button) findViewById(R.id.mobile_ctijiao_btn);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shezhipwd_back_about:
			finish();
			break;
		case R.id.mobile_ctijiao_btn:
			pwdString=zhifu_pwd_edit.getText().toString();
			qrpwdString=zhifu_qypwd_edit.getText().toString();
			// Checks run in this order and only the first failure is shown: "abc" typed twice
			// passes both emptiness checks but fails isPwdNum, so the mismatch check is never
			// reached.
			if (pwdString.equals("")) {
				Toast.makeText(getApplicationContext(), "请输入支付密码！", Toast.LENGTH_LONG).show();
			}else if(qrpwdString.equals("")){
				Toast.makeText(getApplicationContext(), "确认密码不能为空！", Toast.LENGTH_LONG).show();
			}else if(!isPwdNum(pwdString)){
				Toast.makeText(getApplicationContext(), "请输入6-20位英文字母、数字或者符号！", Toast.LENGTH_LONG).show();
			}else if(!pwdString.equals(qrpwdString)){
				Toast.makeText(getApplicationContext(), "两次密码输入的不一致！", Toast.LENGTH_LONG).show();
			}else{
				// The request body carries exactly these two form fields, with the user id sent as
				// decimal text.
				Map<String, String> params=new HashMap<String, String>();
				params.put("BondPassword", pwdString);
				params.put("uid", LouisApplication.UserID+"");
				PasswordModify(mContext, params);//密码修改
			}
			break;
		}
	}
	
	/**
	 * 正则表达式，匹配由6-32位字母、数字或下划线组成的密码
	 */
	public static boolean isPwdNum(String pwd){
		// By default in Java, \w matches ASCII letters, digits and underscore, and the anchors
		// require the whole string to be 6 to 32 of them: "pay_123" matches, while "pay-123" fails
		// on the hyphen.
		String reg = "^\\w{6,32}$"; 
		Pattern p = Pattern.compile(reg); 
		Matcher m = p.matcher(pwd); 
		return m.matches(); 
		}

	
	
	/**
	 * 密码修改相关
	 * @param mContext
	 * @param params
	 */
	public static void PasswordModify(Context mContext,final Map<String, String> params){
		StringRequest mStringRequest4Params=new StringRequest(StringRequest.Method.POST,
				insertsString, 
				new com.android.volley.Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d("TAG", response);
						// Stays null if parsing throws or yields null, which sends control to the
						// failure toast.
						String flag=null;
						try {
							resultBean=new Gson().fromJson(response, ResultBean.class);
							flag=resultBean==null ? null : resultBean.getFlag();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Runs before the branch, so the loading animation is hidden on success
						// and on failure alike.
						DialogUtil.hideLoadingGif();
						// A substring test, so any flag text containing "true" counts as success.
						if (flag!=null && flag.contains("true")) {
							// Skips the dialog when the activity is already closing, since it
							// would need a live window.
							if (instance.isFinishing()) {
								return;
							}
							new AlertDialog.Builder(instance) 
							.setTitle("支付密码设置成功")
							.setPositiveButton("确定", new DialogInterface.OnClickListener(){
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// This screen is not finished, so it stays on the back stack
									// under YxqShezhiActivity.
									Intent intent = new Intent(instance,YxqShezhiActivity.class);
									   //启动
									instance.startActivity(intent);
								}
							}).show();
						}else{
							ToastUtil.showShort(instance, "提交失败!");
						}
					}
				}, 
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
						// The handler runs on the main thread, where the button may be touched.
						if (instance!=null) {
							instance.generalHandler.sendEmptyMessage(NOTICE_BTN_VISBILE);
						}
					}
				}
				) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};
		// 20 second timeout per attempt, with Volley's default retry count and backoff multiplier.
		mStringRequest4Params.setRetryPolicy(new DefaultRetryPolicy(20*1000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		LouisVolley.addToRequestQueue(mStringRequest4Params);
	}
	
	
	public Handler generalHandler=new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NOTICE_BTN_VISBILE:
				// Re-enables the submit button and resets its label after a network error.
				mobile_ctijiao_btn.setEnabled(true);
				mobile_ctijiao_btn.setText("确认");
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		};
	};
	
	
	/**
	 * goToUserInfo:(回到用户中心). <br/>
	 * 
	 */
	public void goToUserInfo(){
		Intent intent=new Intent(this, YxqMemberActivity.class);
		startActivity(intent);
		// Applies the slide-in transition to the member screen just started.
		ActivityAnimTool.setAnim(this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
	}
	
	public void goToLoginAtyWithStr(String str,int requestcode){
		ToastUtil.showShort(this, str);
		LogUtil.i(str);
		goToLoginAtyForResult(requestcode);
	}
	public void goToLoginAtyForResult(int requestCode){
		Intent intent = new Intent(this, ZLLoginActivity.class);
		// Using a request code routes the login result back to onActivityResult.
		this.startActivityForResult(intent, requestCode);
		ActivityAnimTool.setAnim(this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
		LogUtil.i("louis==app==goToLoginAtyForResult==requestCode:"+requestCode);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled login does nothing; any other result for request 10001 opens the member
		// screen.
		if (resultCode!=RESULT_CANCELED) {
			switch (requestCode) {
			case REQUEST_CODE_BACK_LOGIN_L:
				LogUtil.i("louis==app==REQUEST_CODE_BACK_LOGIN_L");
				goToUserInfo();
				break;
			default:
				break;
			}
		}
	}
}
