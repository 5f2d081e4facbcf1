/*
 * Shows a two-button question whose title, text and button labels all come from the launching
 * Intent, and whose outcome depends on a function code passed with them. The yes and no buttons
 * and the back key feed into reloadBtnEvent and exitBtnEvent, which switch on that code. Code 0 is
 * tied to ZLHomeActivity's network-unavailable flag and to DialogActivity: opening clears the
 * flag, no sets it again, and both paths close DialogActivity if it is still showing.
 */
package com.velrilin.zhuoke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.enums.NetworkConnectedKeysEnums;
import com.velrilin.zhuoke.utils.LogUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;

/**
 * 类描述：询问对话框
 */
public class DialogAskActivity extends LouisActivityBase {
	/**
	 * Intent extra keys, read once in onCreate; the function code falls back to FUNCTION_CODE_00
	 * when it is absent.
	 */
	public static final String	TITLE_TEXT						= "TitleText";				// 标题文字 key值
	public static final String	CONTENT_TEXT					= "ContentText";			// 内容文字 key值
	public static final String	YES_TEXT						= "YesText";				// 确定按钮文字 key
	public static final String	NO_TEXT							= "NoText";					// 取消按钮文字 key
	public static final String	FUNCTION_CODE					= "FunctionCode";			// 请求类型 key值
	public static DialogAskActivity	instance;

	public static final int		FUNCTION_CODE_00				= 0;						// 请求类型
	public static final int		FUNCTION_CODE_01				= 1;						// 请求类型
	public static final int		FUNCTION_CODE_02				= 2;						// 请求类型
	public static final int		FUNCTION_CODE_03				= 3;						// 请求类型

	private int					functionCode;
	private LinearLayout		ll_ask;
	private TextView			tv_ask_title, tv_ask_content;
	private Button				reloadBtn, exitBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog_ask);
		instance = this;
		LogUtil.i("DialogAskActivity==onCreate");

		Intent i = getIntent();
		functionCode = i.getIntExtra(FUNCTION_CODE, FUNCTION_CODE_00);
		// The flag stays false while a code-0 dialog is open; only the exit path sets it back to
		// true.
		if(FUNCTION_CODE_00 == functionCode){
			ZLHomeActivity.isShowNetworkUnAvailableDialog = false;
		}

		ll_ask = (LinearLayout) findViewById(R.id.ll_ask);

		tv_ask_title = (TextView) findViewById(R.id.tv_ask_title);
		tv_ask_title.setText(i.getStringExtra(TITLE_TEXT));

		tv_ask_content = (TextView) findViewById(R.id.tv_ask_content);
		tv_ask_content.setText(i.getStringExtra(CONTENT_TEXT));

		reloadBtn = (Button) findViewById(R.id.reloadBtn);
		reloadBtn.setText(i.getStringExtra(YES_TEXT));

		exitBtn = (Button) findViewById(R.id.exitBtn);
		exitBtn.setText(i.getStringExtra(NO_TEXT));

		// The empty listener makes the box clickable, so taps inside it are consumed by the box
		// itself.
		ll_ask.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 设置透明框不可点击外部退出键（返回键可以退出对话框）
			}
		});

		reloadBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				reloadBtnEvent();
			}
		});

		exitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				exitBtnEvent();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 点击手机后退键时
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// Back behaves exactly like the no button and is always consumed here, so the base
			// class never sees it.
			exitBtnEvent();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 设置透明框不可点击外部退出键（返回键可以退出对话框）
		return false;
	}

	/**
	 * description: 点击“重连”按钮事件
	 */
	public void reloadBtnEvent() {
		// Code 0 does not finish this dialog after sending the user to the mobile network
		// settings; codes 1 to 3 finish it, and any other value matches no case and does nothing.
		switch (functionCode) {
		case FUNCTION_CODE_00:
			if ((null != DialogActivity.instance) && !DialogActivity.instance.isFinishing()) {
				DialogActivity.instance.finish();// 连接网络后先关闭超人对话框
			}
			NetWorkUtil.goToPhoneNetSetting(DialogAskActivity.this, NetworkConnectedKeysEnums.NetworkConnectedKey.CONNECTED_KEY_MOBILE.toString());
			break;
		case FUNCTION_CODE_01:
			// Assumes ZLHomeActivity.instance is non-null; unlike DialogActivity.instance it is not
			// checked.
			ZLHomeActivity.instance.generalHandler.sendEmptyMessage(3500008);
			finish();
			break;
		case FUNCTION_CODE_02:
			finish();
			break;
		case FUNCTION_CODE_03:
			finish();
			break;
		}
	}
	
	/**
	 * description: 点击“退出”按钮事件
	 */
	public void exitBtnEvent() {
		// Codes 0 and 1 both close DialogActivity first when it is live; only code 0 also sets the
		// home screen's flag again. Codes 2 and 3 just close this dialog, and any other code does
		// nothing, so the back key is then swallowed without effect.
		switch (functionCode) {
		case FUNCTION_CODE_00:
			if ((null != DialogActivity.instance) && !DialogActivity.instance.isFinishing()) {
				DialogActivity.instance.finish();// 连接网络后先关闭超人对话框
			}
			ZLHomeActivity.isShowNetworkUnAvailableDialog = true;// 点退出将再次显示网络不可用对话框
			finish();
			break;
		case FUNCTION_CODE_01:
			if ((null != DialogActivity.instance) && !DialogActivity.instance.isFinishing()) {
				DialogActivity.instance.finish();// 关闭超人对话框
			}
			finish();
			break;
		case FUNCTION_CODE_02:
			finish();
			break;
		case FUNCTION_CODE_03:
			finish();
			break;
		}
	}
}
