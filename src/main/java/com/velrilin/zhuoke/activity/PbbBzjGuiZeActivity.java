/*
 * Shows a rules page from its layout, with a single back image that finishes the activity.
 */
package com.velrilin.zhuoke.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.custom.LouisActivityBase;

/**   
 * @Description: 拍帮帮保证金规则页面
 */
public class PbbBzjGuiZeActivity extends LouisActivityBase implements View.OnClickListener {
	private ImageView	bzjguize_back_about;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pbb_bzjguize);
		
		// Views must be looked up before initView attaches the click listener, or the listener
		// setup would hit a null field.
		findViewById();
		initView();

	}

	private void initView() {
		bzjguize_back_about.setOnClickListener(this);
	}


	private void findViewById() {
		bzjguize_back_about = (ImageView) findViewById(R.id.bzjguize_back_about);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bzjguize_back_about:
			this.finish();
			break;
		}
	}


}
