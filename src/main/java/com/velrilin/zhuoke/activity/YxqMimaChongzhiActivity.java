/*
 * Lets the user set a new password for the mobile number passed in by the previous screen.
 * onCreate stores that number and the endpoint in static fields, and also stores the activity in
 * the static `instance`. The static PasswordModify method and its callbacks read those fields, so
 * onCreate must run before a request is made. tijiao checks the two entries and then posts
 * `mobile` and `pwd` through the shared Volley queue. A success flag shows a dialog that leads
 * back to the login screen.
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
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.bean.ResultBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.info.InnerContacts;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.ToastUtil;
import com.velrilin.zhuoke.volley.LouisVolley;

import java.util.HashMap;
import java.util.Map;

public class YxqMimaChongzhiActivity extends LouisActivityBase implements View.OnClickListener{
	
	/**
	 * Filled from the "mobile" intent extra in onCreate and sent as the `mobile` form field.
	 * Because it is static, each new onCreate overwrites it.
	 */
	public static String Strmobile=null;
	
	private EditText chongzhi_pwd_edit;
	private EditText chongzhi_qypwd_edit;
	private Button chongzhi_ctijiao_btn;
	private ImageView chongzhi_back_about;
	/**
	 * The static request callbacks go through this reference to check isFinishing, build the
	 * dialog and start the login screen.
	 */
	public static YxqMimaChongzhiActivity instance=null;
	private Context mContext;
	public Handler generalHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			default:
				break;
			}
		}
	};
	
	/**
	 * The POST URL, copied from InnerContacts in onCreate. PasswordModify reads it when it builds
	 * the request.
	 */
	public static String insertsString=null;
	public static ResultBean resultBean=new ResultBean();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yxq_chongzhipwd);
		instance=this;
		
	    //获取上一个传过来的 data
		Intent intent=getIntent();
		Strmobile=intent.getStringExtra("mobile");
		insertsString=InnerContacts.getmodifymimaString;
		
		findViewById();
		initView();
	}
	private void initView() {
		chongzhi_back_about.setOnClickListener(this);
		chongzhi_ctijiao_btn.setOnClickListener(this);
	}
	private void findViewById() {
		chongzhi_back_about=(ImageView) findViewById(R.id.chongzhi_back_about);
		chongzhi_pwd_edit=(EditText) findViewById(R.id.chongzhi_pwd_edit);
		chongzhi_qypwd_edit=(EditText) findViewById(R.id.chongzhi_qypwd_edit);
		chongzhi_ctijiao_btn=(Button) findViewById(R.id.chongzhi_ctijiao_btn);
	}
	@Override
	public void onClick(View v) {
		 switch (v.getId()){	 
		 case R.id.chongzhi_back_about:
			 finish();
			 break;
		 case R.id.chongzhi_ctijiao_btn:
			 tijiao();
			 break;
			 default:
		 break;
		 }
	}
	/**
	 * Checks run in order: new password empty, confirmation empty, then a mismatch. Each failure
	 * shows its own toast and sends nothing. For example, "abc" and "abd" reach the third toast,
	 * and only two equal non-empty values build the request.
	 */
	private void tijiao() {
		String pwd=chongzhi_pwd_edit.getText().toString();
		String qpwd=chongzhi_qypwd_edit.getText().toString();
		
		if (pwd.equals("")) {
			Toast.makeText(getApplicationContext(), "请输入新密码！", Toast.LENGTH_LONG).show();
		}else if (qpwd.equals("")) {
			Toast.makeText(getApplicationContext(), "请输入确认密码！",Toast.LENGTH_LONG).show();
		}else if (!pwd.equals(qpwd)) {
			Toast.makeText(getApplicationContext(), "两次输入的密码不一致！",Toast.LENGTH_LONG).show();
		}else{

			Map<String,String> params=new HashMap<String,String>();
			params.put("mobile", Strmobile);
			params.put("pwd", pwd);
			PasswordModify( mContext,params);
		}

	}
	/**
	 * Builds a POST StringRequest whose form body is the caller's map. The reply is parsed into
	 * ResultBean, and any flag containing "true" counts as success.
	 */
	public static void PasswordModify(final Context mContext,final Map<String,String> params) {
		StringRequest mStringRequest4Params = new StringRequest(Request.Method.POST, insertsString,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d("TAG", response);
						String code = null;
						// A parse exception leaves `code` null, so the reply falls into the
						// failure toast branch.
						try {
							resultBean = new Gson().fromJson(response, ResultBean.class);
							code = resultBean == null ? null : resultBean.getFlag();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The loading animation is hidden before branching, so it closes on
						// success and on failure alike.
						DialogUtil.hideLoadingGif();
						if (code != null && code.contains("true")) {
							// Skips the dialog when the activity is already closing, because a
							// dialog needs a live window to attach to.
							if (instance.isFinishing()) {
								return;
							}
							new AlertDialog.Builder(instance).setTitle("密码修改成功!")
									.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// Confirming the dialog opens ZLLoginActivity and
											// finishes this screen, which removes it from the back
											// stack.
											Intent intent = new Intent (instance,ZLLoginActivity.class);
											instance.startActivity(intent);
											instance.finish();
											
										}
									}).show();
						} else {
							ToastUtil.showShort(instance, "密码修改失败!");
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
						if (instance!=null) {
							instance.generalHandler.sendEmptyMessage(10000);
						}
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};
		
		// Each attempt waits up to 20000 ms before timing out, with Volley's default retry count
		// and backoff multiplier.
		mStringRequest4Params.setRetryPolicy(new DefaultRetryPolicy(
				20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,        
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		
		LouisVolley.addToRequestQueue( mStringRequest4Params);
	}

}
