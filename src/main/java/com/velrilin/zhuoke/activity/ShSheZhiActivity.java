/*
 * Settings screen for the seller side. A back icon and the seller footer tab close it, the
 * maijiazhinan row opens ShMJZNActivity, and the other two footer tabs open the home and member
 * screens. Both of those tabs leave this screen on the back stack.
 */
package com.velrilin.zhuoke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.custom.LouisActivityBase;

public class ShSheZhiActivity extends LouisActivityBase implements View.OnClickListener {
	//声明各控件
	private ImageView shezhi_back_about;
	private LinearLayout shezhi_maijiazhinan;
	
	//底部栏各对象声明
	private LinearLayout sh_footer_layout_gohome;
	private LinearLayout sh_footer_layout_gobuyer;
	private LinearLayout sh_footer_layout_goseller;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sh_shezhi);
		// Views must be looked up before initView attaches this activity as their click listener.
		findViewById();
		initView();
	}
	
	private void initView() {
		sh_footer_layout_gohome.setOnClickListener(this);
		sh_footer_layout_gobuyer.setOnClickListener(this);
		sh_footer_layout_goseller.setOnClickListener(this);
		
		shezhi_back_about.setOnClickListener(this);
		shezhi_maijiazhinan.setOnClickListener(this);
	}

	private void findViewById() {
		shezhi_back_about=(ImageView) findViewById(R.id.shezhi_back_about);
		shezhi_maijiazhinan=(LinearLayout) findViewById(R.id.shezhi_maijiazhinan);
		
		sh_footer_layout_gohome=(LinearLayout) findViewById(R.id.sh_footer_layout_gohome);
		sh_footer_layout_gobuyer=(LinearLayout) findViewById(R.id.sh_footer_layout_gobuyer);
		sh_footer_layout_goseller=(LinearLayout) findViewById(R.id.sh_footer_layout_goseller);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.shezhi_back_about:
				this.finish();
				break;
			case R.id.shezhi_maijiazhinan:
				Intent intent=new Intent(ShSheZhiActivity.this,ShMJZNActivity.class);
				startActivity(intent);
				break;
			case R.id.sh_footer_layout_gohome:
				// Starts the home screen without finishing this one, so Back returns here.
				goToHome();
				break;
			case R.id.sh_footer_layout_goseller:
				this.finish();//回到打开设置的卖家中心
				break;
			case R.id.sh_footer_layout_gobuyer:
				// Starts YxqMemberActivity on top of this screen, which stays open.
				goToBuyer();
				break;
		}
	}

	//跳转到首页
	public void goToHome(){
		Intent intent = new Intent(this,ZLHomeActivity.class);
		startActivity(intent);
	}
	
	//跳转到买手
	public void goToBuyer() {
		Intent intent = new Intent(this, YxqMemberActivity.class);
		startActivity(intent);
	}
}
