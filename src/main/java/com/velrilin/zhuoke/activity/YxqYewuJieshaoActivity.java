/*
 * Shows a fixed business-introduction screen. Its only interaction is the back image, which closes
 * the activity.
 */
package com.velrilin.zhuoke.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.custom.LouisActivityBase;

public class YxqYewuJieshaoActivity extends LouisActivityBase implements
		View.OnClickListener {
	private ImageView jieshao_back_about;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yxq_yewujieshao);

		findViewById();

		initView();

	}

	private void initView() {
		jieshao_back_about.setOnClickListener(this);
	}

	private void findViewById() {
		jieshao_back_about = (ImageView) findViewById(R.id.jieshao_back_about);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Any other view id is ignored; this activity starts no other screen.
		case R.id.jieshao_back_about:
			finish();
			break;

		default:
			break;
		}
	}

}
