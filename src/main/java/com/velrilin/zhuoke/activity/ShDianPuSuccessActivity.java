/*
 * Confirms a shop application. Back closes the screen. The enter button is wired only if the
 * network is available at creation; it shows a review-pending toast, opens YxqMemberActivity and
 * finishes this screen.
 */
package com.velrilin.zhuoke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.utils.NetWorkUtil;
import com.velrilin.zhuoke.utils.ToastUtil;

public class ShDianPuSuccessActivity extends LouisActivityBase implements View.OnClickListener {
	private ImageView dianpu_back_about;
	private Button dianpu_jinru_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sh_dianpusuccess);
		findViewById();
		initView();
	}

	private void initView() {
		dianpu_back_about.setOnClickListener(this);
		// Without a network at creation the enter button stays inert.
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			dianpu_jinru_btn.setOnClickListener(this);
		}
	}

	private void findViewById() {
		dianpu_back_about = (ImageView) findViewById(R.id.dianpu_back_about);
		dianpu_jinru_btn = (Button) findViewById(R.id.dianpu_jinru_btn);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dianpu_back_about:
			finish();
			break;
		case R.id.dianpu_jinru_btn:
			ToastUtil.show(ShDianPuSuccessActivity.this, "你的店铺正在审核,即将返回个人中心.",3);
			Intent intent=new Intent(ShDianPuSuccessActivity.this,YxqMemberActivity.class);
			startActivity(intent);
			// Finishing here keeps this confirmation off the back stack once the member screen
			// opens.
			finish();
			break;
		}
	}
}
