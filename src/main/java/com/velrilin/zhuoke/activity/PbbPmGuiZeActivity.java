/*
 * Shows a static screen from the activity_pbb_paimaiguize layout. Its only behavior is a back
 * image that finishes the activity. onCreate sets the layout before the views are looked up, and
 * only then is the click listener attached.
 */
package com.velrilin.zhuoke.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.custom.LouisActivityBase;

public class PbbPmGuiZeActivity extends LouisActivityBase implements View.OnClickListener{
	
	private ImageView pmguize_back_about;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pbb_paimaiguize);
		findViewById();
		initView();
	}

	private void initView() {
		pmguize_back_about.setOnClickListener(PbbPmGuiZeActivity.this);
	}

	private void findViewById() {
		pmguize_back_about = (ImageView) findViewById(R.id.pmguize_back_about);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pmguize_back_about:
			finish();
			break;
		default:
			break;
		}
	}
	
	
	
	
}
