/*
 * Shows a fixed layout whose only action is the back image, which finishes the activity. onCreate
 * finds that view, and initView then sends its clicks to onClick.
 */
package com.velrilin.zhuoke.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.custom.LouisActivityBase;

public class PbbPmFangShiActivity extends LouisActivityBase implements View.OnClickListener {

	private ImageView fangshi_back_about;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pbb_fangshi);

		findViewById();
		initView();

	}

	private void initView() {
		fangshi_back_about.setOnClickListener(this);

	}

	private void findViewById() {
		fangshi_back_about = (ImageView) findViewById(R.id.fangshi_back_about);

	}

	@Override
	public void onClick(View v) {
		// Only the back image is registered, so the default branch is never reached from this
		// class.
		switch (v.getId()) {
		case R.id.fangshi_back_about:
			finish();
			break;

		default:
			break;
		}
	}
}
