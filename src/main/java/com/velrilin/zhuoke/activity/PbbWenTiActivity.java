/*
 * Shows a static screen from the activity_pbb_wenti layout with one back image that closes it. The
 * layout has to be set before findViewById looks up that image and initView registers this
 * activity as its click listener.
 */
package com.velrilin.zhuoke.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.custom.LouisActivityBase;

public class PbbWenTiActivity extends LouisActivityBase implements View.OnClickListener{

	private ImageView wenti_back_about;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pbb_wenti);
		findViewById();
		initView();
		
	}

	private void initView() {
		wenti_back_about.setOnClickListener(PbbWenTiActivity.this);
	}

	private void findViewById() {
		wenti_back_about = (ImageView) findViewById(R.id.wenti_back_about);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wenti_back_about:
			finish();
			break;
		default:
			break;
		}
	}
}
