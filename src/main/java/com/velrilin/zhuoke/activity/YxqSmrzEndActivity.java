/*
 * Shows a user's finished real-name verification details. On creation it binds views, wires the
 * back and modify buttons and, if the network is up, starts an AsyncTask that fetches a JSON
 * record for the current user id. The task then fills the name, time, cardholder, bank and
 * card-number fields and loads an avatar image. A loading dialog is shown before the request and
 * hidden after the result is applied. A separate login round trip opens the member screen when
 * login returns with REQUEST_CODE_BACK_LOGIN_L and any result other than cancelled.
 */
package com.velrilin.zhuoke.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.bean.SmrzJsonBean;
import com.velrilin.zhuoke.bean.SmrzUserInfoBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.info.InnerContacts;
import com.velrilin.zhuoke.tools.ActivityAnimTool;
import com.velrilin.zhuoke.tools.ImageTool;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.LogUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;
import com.velrilin.zhuoke.utils.ToastUtil;

import java.net.MalformedURLException;
import java.net.URL;

public class YxqSmrzEndActivity extends LouisActivityBase implements View.OnClickListener{
	private ImageView smrz_back_about;
	private LinearLayout smrz_modify;
	
	public String Jsonstring="";	
	public SmrzJsonBean smrzJsonBean = new SmrzJsonBean();	
	public Gson gson;
	/**
	 * Read once when the activity object is built, so a later change to LouisApplication.UserID is
	 * not seen by this screen's request.
	 */
	public int userid = LouisApplication.UserID;
	public SmrzTask smrzTask;
	private ImageView smrz_touxiang_image;
	private TextView smrz_name;
	private TextView smrz_rztime;
	private TextView smrz_chikaren;
	private TextView smrz_kaihuhang;
	private TextView smrz_bankno;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yxq_smrzend);
		gson =new Gson(); 
		// Must run before initView, which attaches click listeners to the views looked up here.
		findViewById();
		initView();		
		// Without a network no task starts, so the loading dialog never shows and the fields keep
		// their layout defaults.
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {// 如果网络可用才发请求
			smrzTask = new SmrzTask();
			// The request URL is the base string with the user id appended, e.g. id 42 gives the
			// base followed by "42".
			smrzTask.execute(InnerContacts.getSmrzString+userid);
		}
	}
	private void initView() {
		smrz_back_about.setOnClickListener(this);
		smrz_modify.setOnClickListener(this);
	}
	private void findViewById() {
		smrz_back_about = (ImageView) findViewById(R.id.smrz_back_about);
		smrz_touxiang_image = (ImageView) findViewById(R.id.smrz_touxiang_image);
		smrz_name = (TextView) findViewById(R.id.smrz_name);
		smrz_rztime = (TextView) findViewById(R.id.smrz_rztime);
		smrz_chikaren = (TextView) findViewById(R.id.smrz_chikaren);
		smrz_kaihuhang = (TextView) findViewById(R.id.smrz_kaihuhang);
		smrz_bankno = (TextView) findViewById(R.id.smrz_bankno);
		smrz_modify = (LinearLayout) findViewById(R.id.smrz_modify);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.smrz_back_about:
			finish();
			break;
		case R.id.smrz_modify:
			Intent itent =new Intent(this,YxqSmrzModfiyActivity.class);
			startActivity(itent);
			break;
		default:
			break;
		}
	}	
	public void goToUserInfo() {
		Intent intent = new Intent(this, YxqMemberActivity.class);
		startActivity(intent);
		ActivityAnimTool.setAnim(this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);// 转场动画.
	}
	public static final int REQUEST_CODE_BACK_LOGIN_L = 10001;
	/**
	 * Shows the message as a toast and logs it, then starts the login screen so its result returns
	 * to onActivityResult under requestcode.
	 */
	public void goToLoginAtyWithStr(String msg, int requestcode) {
		ToastUtil.showShort(this, msg);
		LogUtil.i(msg);
		goToLoginAtyForResult(requestcode);
	}
	public void goToLoginAtyForResult(int requestCode) {
		Intent intent = new Intent(this, ZLLoginActivity.class);
		startActivityForResult(intent, requestCode);
		ActivityAnimTool.setAnim(this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
		LogUtil.i("louis==app==goToLoginAtyForResult==requestCode:" + requestCode);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Activity.RESULT_CANCELED is 0, so any other code passes, including RESULT_OK, which is
		// -1.
		if (resultCode != 0) 
		{
			switch (requestCode) {
			case REQUEST_CODE_BACK_LOGIN_L:
				LogUtil.i("louis==app==REQUEST_CODE_BACK_LOGIN_L");
				goToUserInfo();
				break;
			}
		}
	}
	public class SmrzTask extends AsyncTask<String, Void, SmrzJsonBean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			DialogUtil.showLoadingGif(YxqSmrzEndActivity.this, "");
		}

		@Override
		protected void onPostExecute(SmrzJsonBean result) {
			super.onPostExecute(result);
			// A null bean or missing userinfo skips all filling, but the dialog is still hidden
			// below.
			SmrzUserInfoBean member = result == null ? null : result.getUserinfo();
			if(member!=null)
			{
				// This local lookup shadows the field and is final so the anonymous listener can
				// capture it.
				final	ImageView smrz_touxiang_image = (ImageView)YxqSmrzEndActivity.this.findViewById(R.id.smrz_touxiang_image);
				try {
					// A badly formed image URL is only logged, and the text fields below are still
					// filled.
					URL url = new URL(member.ImagesSmallurl);
					ImageTool.onLoadImage(url, new ImageTool.OnLoadImageListener() {
						@Override
						public void OnLoadImage(Bitmap bitmap, String bitmapPath) {
							if(bitmap != null)
							{
								smrz_touxiang_image.setImageBitmap(bitmap);
							}
						}
					});
				} catch (MalformedURLException e) {//这个exception要处理，不然编译通不过！
					e.printStackTrace();
				}
				
				// Appending "" turns a null field into the text "null" instead of throwing.
				smrz_name.setText(member.Name+"");//真实姓名
				smrz_rztime.setText(member.AuthenticationTime+"年");//开始认证时间
				smrz_chikaren.setText(member.Name+"");//持卡人
				smrz_kaihuhang.setText(member.Bankdeposit+"");//开户行
				smrz_bankno.setText(member.BankNo+"");//银行卡号
			}
			DialogUtil.hideLoadingGif();
		}

		@Override
		protected SmrzJsonBean doInBackground(String... params) {
			try {
				// Runs on the worker thread and writes the activity fields Jsonstring and
				// smrzJsonBean.
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				if (!Jsonstring.equals("")&&Jsonstring.length()>0) {					
					smrzJsonBean = gson.fromJson(Jsonstring, SmrzJsonBean.class);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// On an exception or an empty response the field is not reassigned, so the bean last
			// stored there is returned, initially the one created with the activity.
			return smrzJsonBean;
		}
		
	}
}
