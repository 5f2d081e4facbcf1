/*
 * Settings screen with account rows, a logout button, and a payment password row whose label and
 * destination depend on server data. On creation it binds the views, registers itself as the
 * single click listener and, when online, fetches a SmrzJsonBean for the current user ID with
 * MobileAsynTask. The task's result sets the payment row's label and fills pwdString, which
 * onClick later branches on. Logout clears cookies and the global login fields, notifies
 * ZLIndexActivity, selects the main home tab, opens home and closes this screen. The
 * login-for-result helpers return to the member screen after a non-cancelled login.
 */
package com.velrilin.zhuoke.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.velrilin.zhuoke.utils.CookieUtil;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.LogUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;
import com.velrilin.zhuoke.utils.ToastUtil;

public class YxqShezhiActivity extends LouisActivityBase implements View.OnClickListener {
	// 设置
	private ImageView shezhi_back_about;
	private ImageView shezhipwd_image;
	private LinearLayout shezhi_mobilemodify, shezhi_chongzhilongonpassword,
			shezhi_zhifupassword, shezhi_guanyu, shezhi_contact;
	private Button shezhi_tuichu_btn;
	private TextView shezhipwd_text;

	private String Jsonstring = "";

	public MobileAsynTask mobileAsynTask;
	/**
	 * Starts as an empty bean so doInBackground can return it when the request or parsing fails.
	 */
	public SmrzJsonBean smrzJsonBean = new SmrzJsonBean();

	/**
	 * Read once, when the activity object is constructed; logout later resets the global but not
	 * this copy.
	 */
	public int userid = LouisApplication.UserID;

	/**
	 * Stays empty until the task sees a non-null BondPassword. It is therefore still empty offline
	 * or before the task finishes, and onClick treats that as no password.
	 */
	public String pwdString = "";

	private Gson gson;
	public int flag;
	public static final int REQUEST_CODE_BACK_LOGIN_L = 10001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yxq_shezhi);

		
		gson = new Gson();
		
		// 获取界面控件
		findViewById();
		
		
		// 设置界面
		initView();
		
		
		// Offline, the task never runs: the label keeps its layout text and pwdString stays empty.
		if (NetWorkUtil.isNetworkAvailable(this.getApplicationContext())) {

			mobileAsynTask = new MobileAsynTask();
			mobileAsynTask.execute(InnerContacts.getSmrzString + userid);
		}
	}

	/**
	 * Non-static inner task: doInBackground writes the enclosing activity's Jsonstring and
	 * smrzJsonBean on a worker thread, and onPostExecute runs on the UI thread to update
	 * shezhipwd_text and pwdString.
	 */
	public class MobileAsynTask extends AsyncTask<String, Void, SmrzJsonBean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(SmrzJsonBean result) {
			super.onPostExecute(result);

			SmrzUserInfoBean smus = result.getUserinfo();

			if (smus != null) {
				// Chooses between the two labels. Only the non-null branch stores the value in
				// pwdString, which the payment row's click handler checks.
				if (smus.BondPassword == null) {
					shezhipwd_text.setText("设置支付密码");
				} else {
					shezhipwd_text.setText("重置支付密码");
					pwdString = smus.BondPassword;
				}
			}

			DialogUtil.hideLoadingGif();
		}

		@Override
		protected SmrzJsonBean doInBackground(String... params) {

			try {
				// A thrown exception, including a Gson syntax error, is printed and swallowed, so
				// the caller still gets a bean.
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);

				if (!Jsonstring.equals("")) {
					if (Jsonstring.length() > 0) {

						smrzJsonBean = gson.fromJson(Jsonstring, SmrzJsonBean.class);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Returns the shared field, so a failed request hands back the empty bean created with
			// the activity.
			return smrzJsonBean;
		}
	}

	/**
	 * Runs after findViewById; each listener call below needs its field already bound.
	 */
	private void initView() {

		// 返回
		shezhi_back_about.setOnClickListener(this);

		// 退出按钮
		shezhi_tuichu_btn.setOnClickListener(this);

		// 跳转到手机修改界面
		shezhi_mobilemodify.setOnClickListener(this);

		// 支付密码
		shezhi_zhifupassword.setOnClickListener(this);

		// 重置登录密码
		shezhi_chongzhilongonpassword.setOnClickListener(this);

		// 关于
		shezhi_guanyu.setOnClickListener(this);

		// 客服联系
		shezhi_contact.setOnClickListener(this);
		
	}

	private void findViewById() {
		// 返回
		shezhi_back_about = (ImageView) findViewById(R.id.shezhi_back_about);

		shezhi_tuichu_btn = (Button) findViewById(R.id.shezhi_tuichu_btn);

		// 跳转到手机修改界面
		shezhi_mobilemodify = (LinearLayout) findViewById(R.id.shezhi_mobilemodify);

		// 支付密码
		shezhi_zhifupassword = (LinearLayout) findViewById(R.id.shezhi_zhifupassword);

		// 重置登录密码
		shezhi_chongzhilongonpassword = (LinearLayout) findViewById(R.id.shezhi_chongzhilongonpassword);
		shezhipwd_text = (TextView) findViewById(R.id.shezhipwd_text);
		shezhipwd_image = (ImageView) findViewById(R.id.shezhipwd_image);

		// 关于
		shezhi_guanyu = (LinearLayout) findViewById(R.id.shezhi_guanyu);

		// 客服联系
		shezhi_contact = (LinearLayout) findViewById(R.id.shezhi_contact);
		
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// 点击'返回'按钮
		case R.id.shezhi_back_about:

			finish();
			break;

		case R.id.shezhi_mobilemodify:

			// 跳转到手机修改界面
			Intent intent = new Intent(this, YxqMobileModifyActivity.class);
			// Passes flag 1 here, while the payment password row passes 2 to the same activity.
			intent.putExtra("flag", 1);
			startActivity(intent);
			break;

		case R.id.shezhi_contact:

			// 跳转到客服联系界面
			Intent intent5 = new Intent(this, YxqContactListActivity.class);
			startActivity(intent5);

			break;

		
		case R.id.shezhi_zhifupassword:

			// 支付密码
			if (pwdString.equals("")) {

				Intent intent2 = new Intent(this, YxqMobileModifyActivity.class);
				intent2.putExtra("flag", 2);
				startActivity(intent2);
			} else {
				Intent intent2 = new Intent(this, YxqPwdChongzhiActivity.class);
				intent2.putExtra("flag", 2);
				startActivity(intent2);
			}

			break;

		case R.id.shezhi_chongzhilongonpassword:

			// 重置登录密码
			Intent intent3 = new Intent(this, YxqChongzhiLogonPwdActivity.class);
			startActivity(intent3);
			break;

		case R.id.shezhi_guanyu:

			// 关于界面
			Intent intent4 = new Intent(this, YxqGuanyuActivity.class);
			startActivity(intent4);
			break;

		case R.id.shezhi_tuichu_btn:
			// 点击退出按钮事件
			CookieUtil.removeAllCookie(getBaseContext());
			
			// Resetting the global login ID and user ID after clearing cookies leaves later
			// screens with no logged-in user.
			LouisApplication.loginid = "";
			LouisApplication.UserID = 0;
			
			// Requires ZLIndexActivity.instance to be set; sends LOGIN_OUT to its handler.
			ZLIndexActivity.instance.handler.sendEmptyMessage(ZLIndexActivity.LOGIN_OUT);
			
			// Set before goToHome so the tab choice is already in place when ZLHomeActivity is
			// started.
			ZLHomeActivity.tabid = R.id.home_tab_main;
			goToHome();
			// Closing this screen after starting home keeps settings from staying under the home
			// screen.
			finish();
			break;

		default:
			break;

		}

	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	
	
	
	private void goToHome() {
        Intent intent = new Intent(this, ZLHomeActivity.class);
        startActivity(intent);
        ActivityAnimTool.setAnim(this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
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
	public void goToLoginAtyWithStr(String loginMemss, int requestCode) {
		ToastUtil.showShort(this, loginMemss);
		LogUtil.i(loginMemss);

		goToLoginAtyForResult(requestCode);
	}

	// 进入登录界面 返回结果
	public void goToLoginAtyForResult(int requestCode) {
		Intent intent = new Intent(this, ZLLoginActivity.class);
		// The reply comes back through onActivityResult with the same request code.
		startActivityForResult(intent, requestCode);
		// 登录界面动画
		ActivityAnimTool.setAnim(this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
		LogUtil.i("louis==app==goToLoginAtyForResult==requestCode:" + requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Activity.RESULT_CANCELED is 0, so any other code, such as RESULT_OK (-1), leads on to
		// the member screen.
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
