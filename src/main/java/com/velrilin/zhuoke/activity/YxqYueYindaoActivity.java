/*
 * Guide screen for the account balance, with entries to the balance detail list, top-up and
 * withdrawal. The "flag" extra from the launching intent gates withdrawal: only a value containing
 * "true" opens YxqYueTixianActivity, otherwise a toast asks the user to complete real-name
 * verification first. The login helpers open the login screen for a result, and a non-cancelled
 * return with REQUEST_CODE_BACK_LOGIN_L continues to the member info screen.
 */
package com.velrilin.zhuoke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.tools.ActivityAnimTool;
import com.velrilin.zhuoke.utils.LogUtil;
import com.velrilin.zhuoke.utils.ToastUtil;

public class YxqYueYindaoActivity extends LouisActivityBase implements
		OnClickListener {
	private LinearLayout yue_mingxilist_btn;
	private ImageView yue_back_about;
	/**
	 * Read once in onCreate; YxqYueTixianActivity passes "true" here after a successful
	 * withdrawal.
	 */
	public String flag;
	private LinearLayout yue_chongzhi_btn, yue_tixian_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yxq_zhanghuyueyindao);
		flag = getIntent().getStringExtra("flag");
		findViewById();
		initView();
	}

	private void initView() {
		yue_mingxilist_btn.setOnClickListener(this);
		yue_back_about.setOnClickListener(this);
		yue_chongzhi_btn.setOnClickListener(this);
		yue_tixian_btn.setOnClickListener(this);
	}

	private void findViewById() {
		yue_mingxilist_btn = (LinearLayout) findViewById(R.id.yue_mingxilist_btn);
		yue_back_about = (ImageView) findViewById(R.id.yue_back_about);
		yue_chongzhi_btn = (LinearLayout) findViewById(R.id.yue_chongzhi_btn);
		yue_tixian_btn = (LinearLayout) findViewById(R.id.yue_tixian_btn);
	}

	@Override
	public void onClick(View v) {
		Intent itent;
		switch (v.getId()) {
		case R.id.yue_mingxilist_btn:
			itent = new Intent(this, YxqZhanghuYueAtivity.class);
			startActivity(itent);
			break;
		case R.id.yue_back_about:
			finish();
			break;
		case R.id.yue_chongzhi_btn: // 充值页面
			itent = new Intent(this, PbbChongZhiActivity.class);
			startActivity(itent);
			break;
		case R.id.yue_tixian_btn: // 提现页面
			// contains is used, so any value with "true" inside it passes, not only the exact
			// word.
			if (flag.contains("true")) {
				itent = new Intent(this, YxqYueTixianActivity.class);
				startActivity(itent);
			} else {
				Toast.makeText(getApplicationContext(), "你还未实名认证，请认证后操作！",
						Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Same value as in YxqYueTixianActivity; onActivityResult acts only on this code.
	 */
	public static final int REQUEST_CODE_BACK_LOGIN_L = 0x2711; // 返回登录的code

	/**
	 * 进入个人信息界面
	 */
	public void goToUserInfo() {
		Intent intent = new Intent(this, YxqMemberActivity.class);
		startActivity(intent);
		ActivityAnimTool.setAnim(this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
	}

	/**
	 * 进入登录界面有返回，并吐司提示消息
	 * 
	 * @param msg
	 * @param requestcode
	 *            请求码
	 * 
	 */
	public void goToLoginAtyWithStr(String msg, int requestcode) {
		ToastUtil.showShort(YxqYueYindaoActivity.this, msg);
		LogUtil.i(msg);
		goToLoginAtyForResult(requestcode);
	}

	/**
	 * 进入登录界面有返回
	 * 
	 * @param requestCode
	 */
	public void goToLoginAtyForResult(int requestCode) {
		Intent intent = new Intent(this, ZLLoginActivity.class);// 登录界面
		// The request code comes back in onActivityResult, where only REQUEST_CODE_BACK_LOGIN_L
		// leads anywhere.
		startActivityForResult(intent, requestCode);
		ActivityAnimTool.setAnim(this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
		LogUtil.i("louis==app==goToLoginAtyForResult==requestCode:"
				+ requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled login is ignored; any other result code with the matching request code opens
		// the member info screen.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case REQUEST_CODE_BACK_LOGIN_L:
				LogUtil.i("louis==app==REQUEST_CODE_BACK_LOGIN_L");
				goToUserInfo();
				break;
			}
		}
	}
}
