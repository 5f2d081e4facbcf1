/*
 * Shows the real-name verification introduction with an agreement toggle. The apply button is
 * enabled only while the toggle is on. It forwards the incoming f and type extras to
 * YxqSmrzModfiyActivity and closes this screen.
 */
package com.velrilin.zhuoke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.custom.LouisActivityBase;

/**
 * 实名认证介绍界面
 */
public class YxqSmrzActivity extends LouisActivityBase implements
		View.OnClickListener {

	private ImageView smrz_back_about,smrz_agree_image;
	private Button smrz_lijishenqing_btn;
	/**
	 * 1001 means agreed, with the button enabled; 1000 means not agreed. The screen starts agreed.
	 */
	public int code = 1001;
	private int f = 0;

	private int type = 0;
	public static final int REQUEST_CODE_BACK_LOGIN_L = 10001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yxq_smrz);

		Intent intent = getIntent();
		// f and type default to 0 when the extras are absent, and they are passed on unchanged.
		f = intent.getIntExtra("f",0);

		type = intent.getIntExtra("type",0);
		findViewById();
		initView();
	}

	private void initView() {
		smrz_back_about.setOnClickListener(this);
		smrz_agree_image.setOnClickListener(this);
		smrz_lijishenqing_btn.setOnClickListener(this);
	}

	private void findViewById() {
		smrz_back_about = (ImageView) findViewById(R.id.smrz_back_about);
		smrz_agree_image = (ImageView) findViewById(R.id.smrz_agree_image);
		smrz_lijishenqing_btn = (Button) findViewById(R.id.smrz_lijishenqing_btn);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.smrz_back_about:
				finish();
				break;
			case R.id.smrz_agree_image:
				// Each tap flips the state: from 1001 it shows the unchecked image and disables
				// the button, and otherwise it restores the checked image and enables it.
				if (code == 1001) {
					smrz_agree_image
							.setBackgroundResource(R.drawable.smrz_wxz_image);
					smrz_lijishenqing_btn
							.setBackgroundResource(R.drawable.smrz_backbtn_image);
					smrz_lijishenqing_btn.setEnabled(false);
					code = 1000;
				} else {
					smrz_agree_image.setBackgroundResource(0);
					smrz_agree_image
							.setBackgroundResource(R.drawable.smrz_xz_image);
					smrz_lijishenqing_btn
							.setBackgroundResource(R.drawable.zhanghuyue_tixian_btn);
					smrz_lijishenqing_btn.setEnabled(true);
					code = 1001;
				}
				break;
			case R.id.smrz_lijishenqing_btn:
				Intent intent = new Intent(this, YxqSmrzModfiyActivity.class);
				intent.putExtra("f",f);
				intent.putExtra("type",type);
				startActivity(intent);
				// Finishing here means Back from the next screen does not return to this one.
				finish();
				break;
		}
	}

}
