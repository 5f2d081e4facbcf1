/*
 * Confirmation screen with two actions: back finishes it, and the enter button opens
 * ShMemberIndexMfActivity.
 */
package com.velrilin.zhuoke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.custom.LouisActivityBase;

public class ShMianfeiSuccessActivity extends LouisActivityBase implements
		View.OnClickListener {

	private Button mianfei_jinru_btn;
	private ImageView mianfei_back_about;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sh_mianfeisuccess);
		findViewById();
		initView();
	}

	private void initView() {

		this.mianfei_back_about.setOnClickListener(this);
		this.mianfei_jinru_btn.setOnClickListener(this);

	}

	private void findViewById() {
		mianfei_jinru_btn = (Button) findViewById(R.id.mianfei_jinru_btn);
		mianfei_back_about = (ImageView) findViewById(R.id.mianfei_back_about);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.mianfei_back_about:
			this.finish();
			break;
		// This screen is not finished here, so pressing back on the member index returns to it.
		case R.id.mianfei_jinru_btn:
			Intent intent = new Intent(ShMianfeiSuccessActivity.this,
					ShMemberIndexMfActivity.class);
			startActivity(intent);
			break;

		}
	}
}
