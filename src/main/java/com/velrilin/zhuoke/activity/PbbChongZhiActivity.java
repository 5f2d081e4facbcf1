/*
 * Collects a top-up amount, keeps the typed text in a money-like form, and on submit passes the
 * amount and a new order number to ZLSelectPayChongActivity. The submit button gets its listener
 * only if the network is up when the screen is created, so it does nothing otherwise, even after
 * reconnecting. The order number is the GMT+8 time as fourteen digits followed by a three-digit
 * random suffix. The activity finishes itself whenever it is paused, and has helpers that open
 * ZLLoginActivity for a result.
 */
package com.velrilin.zhuoke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.tools.ActivityAnimTool;
import com.velrilin.zhuoke.utils.LogUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;
import com.velrilin.zhuoke.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;

public class PbbChongZhiActivity extends LouisActivityBase implements View.OnClickListener {

	private ImageView chongzhi_back_about;
	private Button chongzhi_tijiao_btn;
	private EditText chongzhi_money;

	/**
	 * Static reference set in onCreate; onPause finishes whichever activity it points to.
	 */
	public static PbbChongZhiActivity instance;

	/**
	 * Copied once when the activity object is created, so later changes to LouisApplication.UserID
	 * are not seen here.
	 */
	public int userid = LouisApplication.UserID;

	public static final int REQUEST_CODE_BACK_LOGIN_L = 10001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pbb_chongzhi);
		instance = this;
		findViewById();
		initView();
	}

	private void initView() {
		chongzhi_back_about.setOnClickListener(this);

		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			chongzhi_tijiao_btn.setOnClickListener(this);// 有网时提交按钮才响应点击
		}

		chongzhi_money.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString().contains(".")) {
					// Keeps at most two digits after the point: "12.345" has three digits after
					// index 2, so it is cut to "12.34" and the cursor moves to the end.
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
						chongzhi_money.setText(s);
						chongzhi_money.setSelection(s.length());
					}
				}
				// A lone "." becomes "0." with the cursor placed after the point.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					chongzhi_money.setText(s);
					chongzhi_money.setSelection(2);
				}

				// A leading zero may only be followed by a point: "05" is cut back to "0", while
				// "0.5" is kept.
				if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						chongzhi_money.setText(s.subSequence(0, 1));
						chongzhi_money.setSelection(1);
						return;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	private void findViewById() {
		chongzhi_back_about = (ImageView) findViewById(R.id.chongzhi_back_about);
		chongzhi_tijiao_btn = (Button) findViewById(R.id.chongzhi_tijiao_btn);
		chongzhi_money = (EditText) findViewById(R.id.chongzhi_money);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chongzhi_back_about:
			finish();
			break;
		case R.id.chongzhi_tijiao_btn:

			Random rdm = new Random(); // 实例化一个随机因子对象
			int rdom = 0;
			String rd = "000";
			// Draws values in 0..999 until one is at least 100, so the suffix has three digits;
			// for example, 57 is rejected and 312 is accepted. If all 1000 draws fall below 100,
			// the suffix stays "000".
			for (int i = 0; i < 1000; i++) {
				rdom = rdm.nextInt(1000);
				if (rdom >= 100) {
					rd = Integer.toString(rdom);
					break;
				}
			}
			String money = chongzhi_money.getText().toString();
			// Only empty text is rejected; any other text the watcher allowed, such as "0.", is
			// passed on unchanged.
			if (money.equals("")) {
				ToastUtil.show(instance, "请输入充值金额", 1);
			} else {//点击立即支付时，带入充值金额到支付方式选择页
				SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");// 设置日期格式
				df.setTimeZone(TimeZone.getTimeZone("GMT+8"));
				String timeStr = df.format(new Date());// new Date()为获取当前系统时间
				String orderStr = timeStr + rd;
				
				Intent intent = new Intent(this,ZLSelectPayChongActivity.class);
				intent.putExtra("timeStr", timeStr);
				intent.putExtra("orderStr", orderStr);
				intent.putExtra("money", money);
				intent.putExtra("ext2", "4");
				startActivity(intent);
				
			}
			break;
		default:
			break;
		}
	}
	
	/** 跳转到登录界面 **/
	public void goToLoginAtyWithStr(String msg,int requestcode){
		ToastUtil.showShort(this, msg);
		LogUtil.i(msg);
		goToLoginAtyForResult(requestcode);
	}
	
	/**
	 * Starts the login screen expecting a result tagged with requestcode, then applies the slide
	 * transition.
	 */
	public void goToLoginAtyForResult(int requestcode){
		Intent intent=new Intent(this,ZLLoginActivity.class);
		startActivityForResult(intent, requestcode);
		ActivityAnimTool.setAnim(this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
		LogUtil.i("louis==app==goToLoginAtyForResult==requestCode:"+requestcode);
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		instance.finish();

	}
	
	
}
