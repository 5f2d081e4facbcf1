package com.velrilin.zhuoke.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.custom.LouisActivityBase;

/**
 * 选择支付方式（订单支付）：extra "ids" 为要支付的订单编号
 */
public class ZLSelectPayTypeActivity extends LouisActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zl_selectpaytype);
		String ids = getIntent().getStringExtra("ids");
		((TextView) findViewById(R.id.selectpay_ids)).setText("订单编号：" + ids);
	}
}
