/*
 * Shows which mobile number a payment password is being reset for, and routes the user to one of
 * two follow-up screens. onCreate binds the views and makes the activity the click listener for
 * all three rows. When the network is up, it starts MobileAsynTask with the user ID appended to
 * the lookup URL. The task parses the JSON reply into the shared smrzJsonBean field off the main
 * thread, then fills the heading from its user info on the UI thread. The login-for-result helpers
 * reopen the member screen when a login started with REQUEST_CODE_BACK_LOGIN_L comes back with any
 * result other than cancelled.
 */
package com.velrilin.zhuoke.activity;

import android.content.Intent;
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
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.LogUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;
import com.velrilin.zhuoke.utils.ToastUtil;

public class YxqPwdChongzhiActivity extends LouisActivityBase implements View.OnClickListener {

	private TextView chongzhi_pwd_mobile;
	private ImageView pwdchongzhi_back_about;
	private LinearLayout chongzhi_pwd_wojide, chozngzhi_pwd_wowangji;
	
	public int flag;
	
	/**
	 * Starts as an empty bean, so the task still has something to return when the request or the
	 * parsing fails; a successful parse replaces it.
	 */
	public SmrzJsonBean smrzJsonBean = new SmrzJsonBean();
	public MobileAsynTask mobileAsynTask;
	/**
	 * Copied from LouisApplication.UserID once, when the activity object is created; a later
	 * change to the global does not reach this field.
	 */
	public int userid = LouisApplication.UserID;

	private Gson gson;
	private String Jsonstring = "";
	//登录请求码
	public static final int REQUEST_CODE_BACK_LOGIN_L = 10001;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yxq_pwdchongzhi);
		
		// Falls back to 1 when the caller put no "flag" extra on the intent.
		flag = this.getIntent().getIntExtra("flag", 1);
		
		gson = new Gson();
		
		findViewById();

		initView();
		
		// When offline, no request is made and the heading keeps the text from the layout.
		if (NetWorkUtil.isNetworkAvailable(this.getApplicationContext())) {

			mobileAsynTask = new MobileAsynTask();
			// The ID is concatenated straight onto the URL string; for example, a user ID of 42
			// yields getSmrzString followed by "42".
			mobileAsynTask.execute(InnerContacts.getSmrzString + userid);
			
		}
		
	}

	private void initView() {

		pwdchongzhi_back_about.setOnClickListener(this);
		chongzhi_pwd_wojide.setOnClickListener(this);
		chozngzhi_pwd_wowangji.setOnClickListener(this);
		
	}

	private void findViewById() {

		pwdchongzhi_back_about = (ImageView) findViewById(R.id.pwdchongzhi_back_about);
		chongzhi_pwd_mobile = (TextView) findViewById(R.id.chongzhi_pwd_mobile);
		chongzhi_pwd_wojide = (LinearLayout) findViewById(R.id.chongzhi_pwd_wojide);
		chozngzhi_pwd_wowangji = (LinearLayout) findViewById(R.id.chozngzhi_pwd_wowangji);
		
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.pwdchongzhi_back_about:
			finish();
			break;

			
		case R.id.chongzhi_pwd_wojide:
			
			Intent intent2 = new Intent(this, YxqChongzhiPwdWjActivity.class);
			startActivity(intent2);
			
			break;
			
			
		case R.id.chozngzhi_pwd_wowangji:
			
			Intent intent3 = new Intent(this, YxqMobileModifyActivity.class);
			// The same extra value, 2, is sent by the settings screen's payment password row to
			// this activity.
			intent3.putExtra("flag", 2);
			startActivity(intent3);
			break;
		}
		
	}
	
	
	/**
	 * A non-static inner task, so it writes the enclosing activity's Jsonstring and smrzJsonBean
	 * fields from the worker thread.
	 */
	public class MobileAsynTask extends AsyncTask<String,Void,SmrzJsonBean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(SmrzJsonBean result) {
			super.onPostExecute(result);
			
			
			// Guards against both a null result and missing user info, so the heading is rewritten
			// only when the reply carried a userinfo object.
			SmrzUserInfoBean smus = (result == null) ? null : result.getUserinfo();
			if (smus != null) {
				chongzhi_pwd_mobile.setText("您正在为"+smus.Mobile+"重置支付密码");
			}
			
			// Runs whether or not the heading was updated.
			DialogUtil.hideLoadingGif();
		}

		@Override
		protected SmrzJsonBean doInBackground(String... params) {

			try {
				// Runs on the AsyncTask worker thread. Any exception, including a Gson parse
				// error, lands in the catch below, and the method then returns whatever
				// smrzJsonBean already held.
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);

				if (!Jsonstring.equals("")) {
					if (Jsonstring.length() > 0) {

						smrzJsonBean = gson.fromJson(Jsonstring, SmrzJsonBean.class);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return smrzJsonBean;
		}
	}
	
	/**
	 * 跳转到个人信息Activity
	 */
	public void goToUserInfo() {
		Intent intent = new Intent(this, YxqMemberActivity.class);
		startActivity(intent);
		ActivityAnimTool.setAnim(this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
	}
	
	/**
	 * 跳转到登录界面
	 */
	public void goToLoginAtyWithStr(String loginMemss,int requestCode) {
		// Shows the message as a short toast and logs it before opening login for a result.
		ToastUtil.showShort(this, loginMemss);
		LogUtil.i(loginMemss);
		
		goToLoginAtyForResult(requestCode);
	}
	
	
	//进入登录界面 返回结果
	public void goToLoginAtyForResult(int requestCode) {
		Intent intent = new Intent(this, ZLLoginActivity.class);
		startActivityForResult(intent, requestCode);
		//登录界面动画
		ActivityAnimTool.setAnim(this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
		LogUtil.i("louis==app==goToLoginAtyForResult==requestCode:"+requestCode);
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Activity.RESULT_CANCELED is 0, so any other code, such as RESULT_OK (-1), counts as a
		// finished login here.
		if (resultCode != 0) {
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
