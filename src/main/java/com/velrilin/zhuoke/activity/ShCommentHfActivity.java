/*
 * Lets a user type a reply to a comment and submit it. onCreate stores the "ids" extra, the
 * activity in the static instance and the endpoint in the static insertsString. The static
 * CommentHf reads these to build a Volley POST with the ids and intro form fields. A reply whose
 * flag contains "true" opens ShCommentActivity and finishes this screen and
 * ShCommentActivity.instance; any other reply shows a failure toast. A network error posts
 * NOTICE_BTN_VISBILE to generalHandler, which re-enables the submit button and restores its label.
 */
package com.velrilin.zhuoke.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.bean.OrderBackBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.info.InnerContacts;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;
import com.velrilin.zhuoke.utils.ToastUtil;
import com.velrilin.zhuoke.volley.LouisVolley;

import java.util.HashMap;
import java.util.Map;

public class ShCommentHfActivity extends LouisActivityBase implements View.OnClickListener{
	private ImageView commenthf_back_about;
	private EditText commenthf_intro;
	private Button commenthf_tijiao_btn;
	
	/**
	 * Message code that generalHandler turns into re-enabling the submit button.
	 */
	public static final int NOTICE_BTN_VISBILE = 10000;
	private static OrderBackBean orderBackBean = new OrderBackBean();
	/**
	 * Static so the static CommentHf can read it; it is only set in onCreate, so CommentHf depends
	 * on an activity having been created.
	 */
	private static String insertsString;
	private Context mContext;
	/**
	 * Latest created screen; CommentHf's callbacks show toasts and start or finish activities
	 * through it, not through the Context argument.
	 */
	private static ShCommentHfActivity instance;
	
	private String idS="";

	/**
	 * Created while the activity is constructed on the main thread, so its messages run there and
	 * may touch the button.
	 */
	public Handler generalHandler = new Handler() {
		@Override
		public void handleMessage(Message m) {
			switch (m.what) {
			case NOTICE_BTN_VISBILE:
				commenthf_tijiao_btn.setEnabled(true);
				commenthf_tijiao_btn.setText("确认回复");
				break;
			default:
				super.handleMessage(m);
			}
		};
	};
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sh_commenthf);
		idS=getIntent().getStringExtra("ids");
		instance=this;
		insertsString=InnerContacts.getshcommenthfString;
		findViewById();
		initView();
	}
	
	private void initView(){
		commenthf_back_about.setOnClickListener(this);
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			commenthf_tijiao_btn.setOnClickListener(this);
		}
	}
	
	private void findViewById(){
		commenthf_back_about=(ImageView)findViewById(R.id.commenthf_back_about);
		commenthf_intro=(EditText)findViewById(R.id.commenthf_intro);
		commenthf_tijiao_btn=(Button)findViewById(R.id.commenthf_tijiao_btn);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.commenthf_back_about:
			finish();
			break;
		case R.id.commenthf_tijiao_btn:
			String intro=commenthf_intro.getText().toString();
			// Empty text shows a toast and sends nothing; whitespace-only text is not empty and is
			// submitted.
			if (intro.equals("")) {
				ToastUtil.showLong(this, "请输入回复内容！");
			}
			else{
				Map<String, String> params = new HashMap<String, String>();
				params.put("ids", idS);
				params.put("intro", intro);
				CommentHf(mContext, params);
			}
			break;
    }
  }
	
	//评论回复
	public static void CommentHf(Context mContext, final Map<String, String> params) {
		StringRequest mStringRequest4Params = new StringRequest(Request.Method.POST,
				insertsString, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d("TAG", response);
						Gson gson = new Gson();
						// A body that is not valid JSON, or one without a flag, counts as a
						// failed reply.
						String flags = null;
						try {
							orderBackBean = gson.fromJson(response,
									OrderBackBean.class);
							flags = orderBackBean == null ? null : orderBackBean.getFlag();
						} catch (Exception e) {
							e.printStackTrace();
						}
						DialogUtil.hideLoadingGif();
						// Matches any flag text containing "true", e.g. "true" counts as success,
						// while "false" or null does not.
						if (flags != null && flags.contains("true")) {
							ToastUtil
									.showShort(instance, "回复成功!");
							Intent intent = new Intent(instance, ShCommentActivity.class);
							instance.startActivity(intent);
							instance.finish();
							// Also closes the list screen that opened this one, so only the newly
							// started list remains.
							ShCommentActivity.instance.finish();
						} else {
							ToastUtil.showShort(instance, "提交失败!");
						}
					}
				}, new com.android.volley.Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
						// The error branch only notifies the handler when a screen has been
						// created.
						if (instance != null) {
							instance.generalHandler
									.sendEmptyMessage(NOTICE_BTN_VISBILE);
						}
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley sends this map as the form-encoded POST body, i.e. the ids and intro
				// fields.
				return params;
			}
		};
		
		// The first attempt times out after 20000 ms; with one retry and multiplier 1.0, the
		// retry's timeout grows to 40000 ms.
		mStringRequest4Params.setRetryPolicy(new DefaultRetryPolicy(20000, 1,
				1.0f));
		LouisVolley.addToRequestQueue(mStringRequest4Params);
	}
	
}
