/*
 * Displays a static contact-information page whose only interaction is a back button that closes
 * the activity.
 */
package com.velrilin.zhuoke.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.custom.LouisActivityBase;

public class PbbLianXiActivity extends LouisActivityBase implements
		View.OnClickListener {
	private ImageView lianxi_back_about;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pbb_lianxifangshi);
		// Bind the view first so initView can attach the listener.
		findViewById();
		initView();

	}

	private void initView() {
		lianxi_back_about.setOnClickListener(this);
	}

	private void findViewById() {
		lianxi_back_about = (ImageView) findViewById(R.id.lianxi_back_about);

	}

	@Override
	public void onClick(View v) {

		// Only the back image is registered, so any other id is ignored.
		switch (v.getId()) {
		case R.id.lianxi_back_about:
			finish();

			break;
		default:
			break;
		}
	}

}
