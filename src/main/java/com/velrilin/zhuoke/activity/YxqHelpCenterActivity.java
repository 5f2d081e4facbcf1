/*
 * Shows a help menu of six rows, each opening its own help screen, plus a back image that closes
 * the activity. Two helpers send the user to the login screen for a result. When that screen
 * returns under request code 10001 with any result other than cancelled, onActivityResult opens
 * the member centre through goToUserInfo. Nothing in this class calls the login helpers itself.
 */
package com.velrilin.zhuoke.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.tools.ActivityAnimTool;
import com.velrilin.zhuoke.utils.LogUtil;
import com.velrilin.zhuoke.utils.ToastUtil;

public class YxqHelpCenterActivity extends LouisActivityBase implements View.OnClickListener {
	private LinearLayout help_qiyejieshao,help_paimaijiaoxue,help_fukuanshouhou,help_dianpuxuzhi,help_changjianwenti,help_lianxifangshi;
	private ImageView help_back_about;

	/**
	 * Request code that onActivityResult recognises as a return from login. Only when
	 * goToLoginAtyForResult is given this value does the member centre open afterwards.
	 */
	public static final int REQUEST_CODE_BACK_LOGIN_L=10001;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yxq_helpcenter);
		findViewById();
		initView();

	}

	private void initView() {
		help_qiyejieshao.setOnClickListener(this);
		help_paimaijiaoxue.setOnClickListener(this);
		help_fukuanshouhou.setOnClickListener(this);
		help_dianpuxuzhi.setOnClickListener(this);
		help_changjianwenti.setOnClickListener(this);
		help_lianxifangshi.setOnClickListener(this);
		help_back_about.setOnClickListener(this);
	}

	/**
	 * All seven views must be found here before initView attaches listeners, or the listener calls
	 * fail on null.
	 */
	private void findViewById() {
		help_qiyejieshao=(LinearLayout) findViewById(R.id.help_qiyejieshao);
		help_paimaijiaoxue=(LinearLayout) findViewById(R.id.help_paimaijiaoxue);
		help_fukuanshouhou=(LinearLayout) findViewById(R.id.help_fukuanshouhou);
		help_dianpuxuzhi=(LinearLayout) findViewById(R.id.help_dianpuxuzhi);
		help_changjianwenti=(LinearLayout) findViewById(R.id.help_changjianwenti);
		help_lianxifangshi=(LinearLayout) findViewById(R.id.help_lianxifangshi);
		help_back_about=(ImageView) findViewById(R.id.help_back_about);
	}
	@Override
	public void onClick(View v) {
		// Each row starts a new activity on top of this one, so pressing back on that screen
		// returns here.
		switch (v.getId()) {
		case R.id.help_qiyejieshao:			//企业介绍
			Intent itent=new Intent(YxqHelpCenterActivity.this,YxqYewuJieshaoActivity.class);
			startActivity(itent);
			break;
		case R.id.help_paimaijiaoxue:		//拍卖教学
			Intent itent1=new Intent(YxqHelpCenterActivity.this,PbbPaiMaiJiaoXueActivity.class);
			startActivity(itent1);
			break;
		case R.id.help_fukuanshouhou:		//付款收货
			Intent itent2=new Intent(YxqHelpCenterActivity.this,PbbFkjShouhouActivity.class);
			startActivity(itent2);
			break;
		case R.id.help_dianpuxuzhi:		//店铺须知
			Intent itent3=new Intent(YxqHelpCenterActivity.this,PbbDpXuZhiActivity.class);
			startActivity(itent3);
			break;
		case R.id.help_changjianwenti:		//常见问题
			Intent itent4=new Intent(YxqHelpCenterActivity.this,PbbWenTiActivity.class);
			startActivity(itent4);
			break;
		case R.id.help_lianxifangshi:		//联系方式
			Intent itent5=new Intent(YxqHelpCenterActivity.this,PbbLianXiActivity.class);
			startActivity(itent5);
			break;
		// With no break this runs on into the empty default case, so the only effect is finish().
		case R.id.help_back_about:			//后退
			finish();
			
		default:
			break;
		}
	}
	
	
	
	/**
	 * Opens the member centre, then applies transition 22.
	 */
	public void goToUserInfo() {
		Intent intent=new Intent(this, YxqMemberActivity.class);
		startActivity(intent);
		ActivityAnimTool.setAnim(YxqHelpCenterActivity.this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
	}
	
	/**
	 * Shows msg as a short toast and writes it to the log, then hands off to the login screen with
	 * the caller's request code.
	 */
	public void goToLoginAtyWithStr(String msg,int requestcode) {		//跳转登录页面
		ToastUtil.showShort(YxqHelpCenterActivity.this, msg);
		LogUtil.i(msg);
		goToLoginAtyForResult(requestcode);
	}
	
	public void goToLoginAtyForResult(int requestCode) {	//跳转登录页面
		Intent intent=new Intent(YxqHelpCenterActivity.this, ZLLoginActivity.class);
		// The result comes back to onActivityResult carrying this same requestCode. The transition
		// is applied right after the start call, so it animates this launch.
		startActivityForResult(intent, requestCode);
		ActivityAnimTool.setAnim(YxqHelpCenterActivity.this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
		LogUtil.i("louis==app==goToLoginAtyForResult==requestCode:"+requestCode);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled login leaves the user on this screen. Any other result code counts as
		// success.
		if(resultCode != Activity.RESULT_CANCELED){
			// Request codes other than REQUEST_CODE_BACK_LOGIN_L are ignored.
			switch(requestCode){
			case REQUEST_CODE_BACK_LOGIN_L:
				LogUtil.i("louis==app==REQUEST_CODE_BACK_LOGIN_L");
				goToUserInfo();
				break;
			}
		}
	}

}
