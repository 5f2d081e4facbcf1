/*
 * Confirmation screen that shows the name passed in the launching intent. Pressing back finishes
 * this page, opens ShZcManageActivity and also finishes the offer screen through its static
 * instance, so neither earlier step stays on the back stack.
 */
package com.velrilin.zhuoke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.custom.LouisActivityBase;

public class ShZcSuccessActivity extends LouisActivityBase implements View.OnClickListener {

	private ImageView sh_zcsuccess_back_about;
	private TextView sh_zcsuccess_name;
	private String name = ""; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sh_zcsucceess);
		Intent intent = getIntent();
		name = intent.getStringExtra("name");
		findViewById();
		initView();
		sh_zcsuccess_name.setText(name);
	}

	private void initView() {
		sh_zcsuccess_back_about.setOnClickListener(this);
	}

	private void findViewById() {
		sh_zcsuccess_back_about = (ImageView) findViewById(R.id.sh_zcsuccess_back_about);
		sh_zcsuccess_name = (TextView) findViewById(R.id.sh_zcsuccess_name);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.sh_zcsuccess_back_about:
			finish();
			intent = new Intent(ShZcSuccessActivity.this,ShZcManageActivity.class);
			startActivity(intent);
			// The static reference is null if the offer screen was never created in this process,
			// hence the check.
			if (ShZcOfferActivity.instance != null) {
				ShZcOfferActivity.instance.finish();
			}
			break;
		default:
			break;
		}
	}
}
