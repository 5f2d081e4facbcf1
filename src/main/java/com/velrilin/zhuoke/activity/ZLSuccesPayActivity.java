/*
 * Shows a payment-success screen whose text link and back button both close it and open
 * ZLHomeActivity with the personal tab chosen.
 */
package com.velrilin.zhuoke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.custom.LouisActivityBase;

public class ZLSuccesPayActivity extends LouisActivityBase{
	public static ZLSuccesPayActivity instance;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zl_sucesspay);
		instance = this;
		TextView sucesspay_text = (TextView) findViewById(R.id.sucesspay_text);
		// Html.fromHtml applies the font tag, so the member-centre phrase is drawn in blue.
		sucesspay_text.setText(Html.fromHtml("前往<font color=blue>会员中心</font>查看订单信息及状态。"));
		sucesspay_text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// finish() is called here on the static instance and again inside goToMember.
				instance.finish();
				goToMember();
			}
		});
		ImageView sucesspay_back_about = (ImageView) findViewById(R.id.sucesspay_back_about);
		sucesspay_back_about.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				instance.finish();
				goToMember();
			}
		});
	}
	
	private void goToMember(){
		Intent intent = new Intent(ZLSuccesPayActivity.this,
				ZLHomeActivity.class);
		// The static tabid is set before startActivity, so it already holds R.id.home_tab_personal
		// when the home activity starts.
		ZLHomeActivity.tabid = R.id.home_tab_personal;                          
		startActivity(intent);
		finish();
	}
}
