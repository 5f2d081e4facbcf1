/*
 * Shows an editable title and body for one notice, identified by the "nid" intent extra, and
 * submits the changes to the server. onCreate builds the submit URL from the user id and that id.
 * When "flag" is 0 and the network is up, it loads the current notice in a background task and
 * fills both fields. The submit button checks the fields and posts them through the shared Volley
 * queue. The static instance and URL set in onCreate are read by the static NoticeTijiao, so
 * onCreate must run before any submit.
 */
package com.velrilin.zhuoke.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.bean.OrderBackBean;
import com.velrilin.zhuoke.bean.ShNoticeBean;
import com.velrilin.zhuoke.bean.ShNoticeDetailJsonBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.info.InnerContacts;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;
import com.velrilin.zhuoke.utils.ToastUtil;
import com.velrilin.zhuoke.volley.LouisVolley;

import java.util.HashMap;
import java.util.Map;

public class ShNoticeModifyActivity extends LouisActivityBase implements
		OnClickListener {

	public Gson gson;
	private Context mContext;
	private ImageView notice_back_about;
	private EditText notice_title;
	private EditText notice_intro;
	private Button notice_tijiao_btn;

	private static ShNoticeModifyActivity instance;
	public static final int NOTICE_BTN_VISBILE = 100001;

	private static String insertsString;

	private ShNoticeDetailJsonBean shNoticeDetailJsonBean = new ShNoticeDetailJsonBean();

	/**
	 * Read once when the activity object is constructed, so it holds whatever
	 * LouisApplication.UserID was at that moment.
	 */
	public int userid = LouisApplication.UserID;
	public String Jsonstring = "";

	private NoticeAsyncTask noticeAsyncTask;

	private static OrderBackBean orderBackBean = new OrderBackBean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sh_noticemodify);
		Intent intent = this.getIntent();
		String nid = intent.getStringExtra("nid");
		int flag = intent.getIntExtra("flag", 0);
		gson = new Gson();
		instance = this;
		// Stored in a static field because the static NoticeTijiao has no activity reference and
		// reads the URL from here.
		insertsString = InnerContacts.getshnoticemodifyString + userid
				+ "&nid=" + nid;
		findViewById();
		initView();
		// getIntExtra returns 0 when the extra is absent, so the detail load runs unless the
		// caller passes a non-zero flag.
		if (flag == 0) {
			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
				noticeAsyncTask = new NoticeAsyncTask();
				noticeAsyncTask
						.execute(InnerContacts.getshnoticedetailString
								+ userid + "&nid=" + nid);
			}
		}
	}

	private void initView() {
		notice_back_about.setOnClickListener(this);
		// The submit listener is attached only if the network was available at creation; otherwise
		// tapping submit does nothing for the life of this screen.
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			notice_tijiao_btn.setOnClickListener(this);
		}
	}

	private void findViewById() {
		notice_back_about = (ImageView) this
				.findViewById(R.id.notice_back_about);
		notice_title = (EditText) this.findViewById(R.id.notice_title);
		notice_intro = (EditText) this.findViewById(R.id.notice_intro);
		notice_tijiao_btn = (Button) this.findViewById(R.id.notice_tijiao_btn);
	}

	public Handler generalHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.notice_back_about:
			this.finish();
			break;
		case R.id.notice_tijiao_btn:
			TiJiao();
			break;
		default:
			break;
		}
	}

	private void TiJiao() {

		String title = notice_title.getText().toString();
		String intro = notice_intro.getText().toString();
		// Title is checked before body, so only one toast is shown even when both are empty.
		if (title.equals("")) {
			ToastUtil.showLong(this, "请输入标题！");
		} else if (intro.equals("")) {
			ToastUtil.showLong(this, "请输入内容！");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("Title", title);
			params.put("Intro", intro);
			NoticeTijiao(mContext, params);
		}

	}

	public static void NoticeTijiao(Context mContext,
			final Map<String, String> params) {
		StringRequest mStringRequest4Params = new StringRequest(Method.POST,
				insertsString, new Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d("TAG", response);

						// A body that is not valid JSON, or one without a flag, counts as a failed
						// submit.
						String flag = null;
						try {
							orderBackBean = new Gson().fromJson(response,
									OrderBackBean.class);
							flag = orderBackBean == null ? null : orderBackBean
									.getFlag();
						} catch (Exception e) {
							e.printStackTrace();
						}
						DialogUtil.hideLoadingGif();
						// contains rather than equals, so a flag such as "true" or any string
						// containing it counts as success.
						if (flag != null && flag.contains("true")) {
							ToastUtil.showShort(instance, "提交成功!");
							Intent intent = new Intent(instance,
									ShNoticeActivity.class);
							instance.startActivity(intent);
							instance.finish();
							// Also finishes the list screen's static instance, so the freshly
							// started list replaces it rather than stacking on top of it.
							ShNoticeActivity.instance.finish();
						} else {
							ToastUtil.showShort(instance, "提交失败!");
						}
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
						// Guards against an error arriving when no instance of this screen has
						// been created.
						if (instance != null) {
							instance.generalHandler
									.sendEmptyMessage(NOTICE_BTN_VISBILE);
						}
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};
		// Allows 20000 ms for the first try and one retry. With a multiplier of 1.0 the retry's
		// timeout becomes 20000 + 20000 × 1.0 = 40000 ms.
		mStringRequest4Params.setRetryPolicy(new DefaultRetryPolicy(20 * 1000,
				1, 1.0f));
		LouisVolley.addToRequestQueue(mStringRequest4Params);

	}

	private class NoticeAsyncTask extends
			AsyncTask<String, Void, ShNoticeDetailJsonBean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ShNoticeDetailJsonBean doInBackground(String... params) {
			try {
				// Runs on the background thread, so the blocking HTTP call stays off the UI
				// thread.
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				// An empty reply leaves the field unchanged, so the previously held bean is
				// returned.
				if (!Jsonstring.equals("") && Jsonstring.length() > 0) {
					shNoticeDetailJsonBean = gson.fromJson(Jsonstring,
							ShNoticeDetailJsonBean.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The field is returned even after an exception, so onPostExecute normally receives
			// the initial empty bean rather than null.
			return shNoticeDetailJsonBean;
		}

		@Override
		protected void onPostExecute(ShNoticeDetailJsonBean result) {
			super.onPostExecute(result);
			// getList yields a single notice bean. It is null when the reply lacked that object,
			// and the fields are then left as they were.
			ShNoticeBean ss = result == null ? null : result.getList(); // 获取实例bean

			if (ss != null) {
				notice_title.setText(ss.getTitle());
				notice_intro.setText(ss.getIntro());
			}
			// Hides the loading animation whether or not the fields were filled.
			DialogUtil.hideLoadingGif();

		}
	}

}
