/*
 * Menu screen with four entries, each opening its own explanation activity, plus a back image that
 * finishes the screen. onCreate looks the views up once and then wires them, and every click goes
 * to onClick, which picks the target by view id.
 */
package com.velrilin.zhuoke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.custom.LouisActivityBase;

public class PbbPaiMaiJiaoXueActivity extends LouisActivityBase implements View.OnClickListener {

	private ImageView jiaoxue_back_about;

	/**
	 * Held as plain View, so the layout may use any view type for these entries.
	 */
	private View paimaijieshao, paimaifangshi, paimaiguize, baozhengjinguize;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pbb_paimaijiaoxue);

		// Must run before initView, which sets listeners on the fields it fills.
		findViewById();
		initView();

	}

	private void initView() {
		jiaoxue_back_about.setOnClickListener(this);
		paimaijieshao.setOnClickListener(this);
		paimaifangshi.setOnClickListener(this);
		paimaiguize.setOnClickListener(this);
		baozhengjinguize.setOnClickListener(this);
	}

	private void findViewById() {
		jiaoxue_back_about = (ImageView) findViewById(R.id.jiaoxue_back_about);
		paimaijieshao = findViewById(R.id.paimaijieshao);
		paimaifangshi = findViewById(R.id.paimaifangshi);
		paimaiguize = findViewById(R.id.paimaiguize);
		baozhengjinguize = findViewById(R.id.baozhengjinguize);

	}

	@Override
	public void onClick(View v) {
		// Each entry starts a new activity without extras; ids not listed fall to default and do
		// nothing.
		switch (v.getId()) {
		case R.id.jiaoxue_back_about:
			finish();
			break;
		case R.id.paimaijieshao:
			Intent intent = new Intent(this, PbbJieShaoActivity.class);
			startActivity(intent);
			break;
		case R.id.paimaifangshi:
			Intent intent2 = new Intent(this, PbbPmFangShiActivity.class);
			startActivity(intent2);
			break;
		case R.id.paimaiguize:
			Intent intent3 = new Intent(this, PbbPmGuiZeActivity.class);
			startActivity(intent3);
			break;
		case R.id.baozhengjinguize:
			Intent intent4 = new Intent(this, PbbBzjGuiZeActivity.class);
			startActivity(intent4);
			break;
		default:
			break;
		}
	}
}
