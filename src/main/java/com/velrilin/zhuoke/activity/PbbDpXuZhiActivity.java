/*
 * Shows a static notice page whose only wired control is a back image that closes the activity.
 */
package com.velrilin.zhuoke.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.custom.LouisActivityBase;

public class PbbDpXuZhiActivity extends LouisActivityBase implements View.OnClickListener {
	
	private ImageView xuzhi_back_about;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pbb_dianpuxuzhi);
		findViewById();
		initView();
	}

	
	private void initView() {
		xuzhi_back_about.setOnClickListener(this);
	}



	/**
	 * Must run before initView, which attaches the click listener to the view stored here.
	 */
	private void findViewById() {
		xuzhi_back_about = (ImageView) findViewById(R.id.xuzhi_back_about);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xuzhi_back_about:
			finish();
			break;

		default:
			break;
		}
	}

}
