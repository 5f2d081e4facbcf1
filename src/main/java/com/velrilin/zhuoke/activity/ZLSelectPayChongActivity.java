package com.velrilin.zhuoke.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.custom.LouisActivityBase;

/**
 * 选择支付方式（充值/服务费/鉴定费）：extras "timeStr"、"orderStr"（订单号）、"money"（可无）、
 * "ext2"（1 店铺服务费，4 余额充值，5 鉴定费）、"id"（鉴定记录编号）
 */
public class ZLSelectPayChongActivity extends LouisActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zl_selectpaychong);
		String orderStr = getIntent().getStringExtra("orderStr");
		String money = getIntent().getStringExtra("money");
		((TextView) findViewById(R.id.selectpaychong_order)).setText("订单号：" + orderStr);
		((TextView) findViewById(R.id.selectpaychong_money)).setText(money == null ? "" : "金额：" + money + "元");
	}
}
