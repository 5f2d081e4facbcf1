/*
 * Shows a static after-sales page whose only wired control is a back image that closes the
 * activity.
 */
package com.velrilin.zhuoke.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.custom.LouisActivityBase;

public class PbbFkjShouhouActivity extends LouisActivityBase implements View.OnClickListener {
	private ImageView fkjsh_back_about;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pbb_fkjshouhou);
		findViewById();
		initView();
	}

	private void initView() {
		fkjsh_back_about.setOnClickListener(this);
	}

	/**
	 * Must run before initView, which attaches the click listener to the view stored here.
	 */
	private void findViewById() {
		fkjsh_back_about = (ImageView) findViewById(R.id.fkjsh_back_about);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fkjsh_back_about:
			finish();
			break;

		default:
			break;
		}
	}

}
