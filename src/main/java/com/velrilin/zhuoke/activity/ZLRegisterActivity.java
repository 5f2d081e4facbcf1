/*
 * A registration screen that checks username, mobile number, password and confirmation in order,
 * showing a toast and stopping at the first failed check. When every check passes, it hands the
 * values to UserLoginService with the fixed argument "1". The public generalHandler lets other
 * code switch the register button between its enabled "立即注册" state and its disabled "正在注册" state.
 * The activity finishes itself in onPause.
 */
package com.velrilin.zhuoke.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.custom.ClearEditText;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.service.UserLoginService;
import com.velrilin.zhuoke.utils.LogUtil;
import com.velrilin.zhuoke.utils.RegexUtil;
import com.velrilin.zhuoke.utils.ToastUtil;

public class ZLRegisterActivity extends LouisActivityBase implements View.OnClickListener,ViewPager.OnPageChangeListener{

	private Context mContext;
	
	/*-------------------------------------------界面组件-------------------------------*/
	//界面中的部分控件
	private TextView txt_go_login;
	private Button btnRegister;

	
	private ClearEditText register_mobile;//用户手机号
	private ClearEditText register_password2;//用户密码再次输入
	private ClearEditText register_password;//用户输入密码

	private ClearEditText register_username;//用户输入用户名

	
	/*-------------------------------------------返回上一层-------------------------------*/
	private ImageView iv_back_about;//返回
	
	/**
	 * Set in onCreate. It is used to finish the screen from the login link and from onPause.
	 */
	public static ZLRegisterActivity instance;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zl_register);
		mContext = this;
		
		instance = this;
		
		initViews();
		initConfig();
	}

	private void initConfig() {
		iv_back_about.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ZLRegisterActivity.this.finish();
			}
		});
		
		btnRegister.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				doZhuCe();
			}
		});
		
		txt_go_login.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent itent=new Intent(ZLRegisterActivity.this,ZLLoginActivity.class);
				startActivity(itent);
				// The screen is finished after login is started, so back does not return here.
				ZLRegisterActivity.instance.finish();
			}
		});
	}
	protected void doZhuCe() {
		personalReg();//个人注册
	}

	/**
	 * 个人注册
	 */
	private void personalReg() {
		
		String cet_username = register_username.getText().toString().trim();
		String cet_phoneStr = register_mobile.getText().toString().trim();
		
		// Username is checked first, then phone emptiness, then phone format via
		// RegexUtil.isMobileNO. Only the first failure is reported.
		if(cet_username.equals("")){
			ToastUtil.showShort(mContext, "用户名不能为空！");
			return;
		}else if(cet_phoneStr.equals("")){
			ToastUtil.showShort(mContext, "手机号不能为空！");
			return;
		}else if(!RegexUtil.isMobileNO(cet_phoneStr)){
			ToastUtil.showShort(mContext, "手机号格式不正确！");
			return;
		}
		
		String cet_passwordStr = register_password.getText().toString().trim();
		String cet_password2Str = register_password2.getText().toString().trim();

		if(cet_passwordStr.equals("")){
			ToastUtil.showShort(mContext, "密码不能为空！");
			return;
		}else if(!RegexUtil.RegexBackTrue("^\\w{4,32}$", cet_passwordStr) || !RegexUtil.RegexBackTrue("^\\w{4,32}$", cet_password2Str)){
			ToastUtil.showShort(mContext, "密码必须是非空字符，且最大长度不能超过32，最小长度不能低于6！");
			return;
		}else if(cet_password2Str.equals("")){
			ToastUtil.showShort(mContext, "确认密码不能为空！");
			return;
		}else if(!cet_passwordStr.equals(cet_password2Str)){
			ToastUtil.showShort(mContext, "两次密码不一致！");
			return;
		}
		
		LogUtil.i("louis==reg==注册==01");
		
		// The request goes out with the trimmed username, password and phone.
		UserLoginService.doStringRequest4Params4UserZhuCe(mContext, cet_username, cet_passwordStr, cet_phoneStr, "1");
	}
	
	
	
	/**
	 * Lets other code toggle the register button by sending NOTICE_BTN_VISBILE or
	 * NOTICE_BTN_INVISBILE; any other code falls through to Handler's default.
	 */
	public Handler generalHandler = new Handler() {
		public void handleMessage(Message message) {
			switch (message.what) {
			
			case NOTICE_BTN_VISBILE:
				btnRegister.setEnabled(true);
				btnRegister.setText("立即注册");
				break;
			case NOTICE_BTN_INVISBILE:
				btnRegister.setEnabled(false);
				btnRegister.setText("正在注册");
				break;
			default:
				super.handleMessage(message);
				break;
			}
		}
	};
	public static final int NOTICE_BTN_INVISBILE = 11231;
	public static final int NOTICE_BTN_VISBILE = 11232;
	
	private void initViews() {
		//用户名、手机号、密码、确认密码
		txt_go_login = (TextView) findViewById(R.id.txt_go_login);
		btnRegister = (Button) findViewById(R.id.btnRegister);		
		
		register_mobile = (ClearEditText)findViewById(R.id.register_mobile);//用户手机号
		register_password2 = (ClearEditText)findViewById(R.id.register_password2);//用户密码再次输入
		register_password = (ClearEditText)findViewById(R.id.register_password);//用户输入密码
		
		register_username = (ClearEditText)findViewById(R.id.register_username);//用户输入用户名
		
		//返回
		iv_back_about = (ImageView) findViewById(R.id.iv_back_about);
}

	

	/**
	 * The ViewPager page-change callbacks are left empty.
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {

	}



	/**
	 * Left empty; every button here has its own listener set in initConfig.
	 */
	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Finishes the activity whenever it is paused, so leaving the screen ends it.
		instance.finish();
	}
}
