/*
 * Reads the order fields from the starting intent, titles the screen by ext2, and on pay passes
 * orderStr, money, ext2 and the resolved id to OutsidePay.pay. The callback decides the next step.
 * Success opens ZLSuccesPayActivity and closes this screen; anything else shows a toast and
 * re-enables the button.
 */
package com.velrilin.zhuoke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.utils.ToastUtil;

import zhuoke.pay.OutsidePay;

/**
 * 选择支付方式（充值/服务费/鉴定费）：extras "timeStr"、"orderStr"（订单号）、"money"（可无）、
 * "ext2"（1 店铺服务费，4 余额充值，5 鉴定费）、"id"（鉴定记录编号，int）。
 * 订单交给外部支付服务；支付成功时由支付服务通知服务端入账，再进入支付成功页。
 * 充值与服务费没有 id，以当前会员的 UserID 作为 id 交给支付服务，服务端据此入账。
 */
public class ZLSelectPayChongActivity extends LouisActivityBase implements View.OnClickListener {

	private String orderStr, money, ext2, id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zl_selectpaychong);
		orderStr = getIntent().getStringExtra("orderStr");
		money = getIntent().getStringExtra("money");
		ext2 = getIntent().getStringExtra("ext2");
		// The extra is read as a plain Object, so an int or a String both work, e.g. 57 becomes
		// "57". When it is absent, the member's UserID is used.
		Object extraId = getIntent().getExtras().get("id");
		id = extraId == null ? LouisApplication.UserID + "" : extraId.toString();
		// Any ext2 other than "1" or "5", including null, shows the recharge title.
		String what = "1".equals(ext2) ? "店铺服务费" : "5".equals(ext2) ? "鉴定费" : "余额充值";
		((TextView) findViewById(R.id.selectpaychong_title)).setText(what);
		((TextView) findViewById(R.id.selectpaychong_order)).setText("订单号：" + orderStr);
		((TextView) findViewById(R.id.selectpaychong_money)).setText(money == null ? "" : "金额：" + money + "元");
		findViewById(R.id.selectpaychong_back_about).setOnClickListener(this);
		findViewById(R.id.selectpaychong_pay_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.selectpaychong_back_about:
			finish();
			break;
		case R.id.selectpaychong_pay_btn:
			// Disabled until the callback runs, so a second tap cannot start another payment for
			// the same order.
			v.setEnabled(false);
			OutsidePay.pay(orderStr, money, ext2, id, new OutsidePay.Callback() {
				@Override
				public void onResult(boolean paid) {
					findViewById(R.id.selectpaychong_pay_btn).setEnabled(true);
					if (paid) {
						startActivity(new Intent(ZLSelectPayChongActivity.this, ZLSuccesPayActivity.class));
						finish();
					} else {
						ToastUtil.showShort(ZLSelectPayChongActivity.this, "支付未完成");
					}
				}
			});
			break;
		default:
			break;
		}
	}
}
