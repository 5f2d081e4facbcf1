/*
 * Shows a static about screen whose only wired control, a back image, closes the activity.
 */
package com.velrilin.zhuoke.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.custom.LouisActivityBase;

public class YxqGuanyuActivity extends LouisActivityBase implements View.OnClickListener{

	private ImageView guanyu_back_about;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the lookups run, or findViewById returns null and initView
		// fails on the listener call.
		setContentView(R.layout.activity_yxq_guanyu);
		findViewById();
		initView();
		
	}


	private void initView() {
		guanyu_back_about.setOnClickListener(this);
	}


	/**
	 * This no-argument overload does not recurse, because the call inside resolves to
	 * Activity.findViewById(int).
	 */
	private void findViewById() {
		guanyu_back_about=(ImageView) findViewById(R.id.guanyu_back_about);
	}


	@Override
	public void onClick(View v) {
		 switch (v.getId()) {
		case R.id.guanyu_back_about:
			finish();
			break;

		default:
			break;
		}
	}
	
	
}
