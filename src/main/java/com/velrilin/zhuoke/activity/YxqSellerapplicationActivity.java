/*
 * Offers three application options and a footer bar, and handles every tap through one switch on
 * the view ID. findViewById binds all seven clickable views first. initView then registers the
 * activity as their single listener. The three option buttons open ShMianfeiXieYiActivity with a
 * different "type" extra each. The footer's home and buyer entries start other activities without
 * finishing this one, while the seller entry only shows a toast.
 */
package com.velrilin.zhuoke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.utils.ToastUtil;

public class YxqSellerapplicationActivity extends LouisActivityBase implements View.OnClickListener {

	private ImageView dianpu_back_about;
	
	//免费申请
	private Button dianpu_miamfei_btn;
	
	//官网申请
	private Button dianpu_wangpu_btn;
	
	//定制开发
	private Button dianpu_jigou_btn;


	
	/**** 底部 ****/
	//家
	private LinearLayout sh_footer_layout_gohome;
	//买家
	private LinearLayout sh_footer_layout_gobuyer;
	//卖家
	private LinearLayout sh_footer_layout_goseller;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yxq_shenqingyidao);

		// Views must be bound before initView, which calls setOnClickListener on each field and
		// would throw NullPointerException on one still null.
		findViewById();
		initView();
		

	}



	private void initView() {

		//返回
		dianpu_back_about.setOnClickListener(this);
		
		//免费申请
		dianpu_miamfei_btn.setOnClickListener(this);
		
		//官网商城申请
		dianpu_wangpu_btn.setOnClickListener(this);
		
		//定制开发
		dianpu_jigou_btn.setOnClickListener(this);
		
		/**** 底部 ****/
		sh_footer_layout_gohome.setOnClickListener(this);
		sh_footer_layout_gobuyer.setOnClickListener(this);
		sh_footer_layout_goseller.setOnClickListener(this);

	}



	private void findViewById() {

		//返回
		dianpu_back_about = (ImageView) findViewById(R.id.dianpu_back_about);
		
		//免费申请
		dianpu_miamfei_btn = (Button) findViewById(R.id.dianpu_miamfei_btn);
		
		//官网商城申请
		dianpu_wangpu_btn = (Button) findViewById(R.id.dianpu_wangpu_btn);
				
		//定制开发
		dianpu_jigou_btn = (Button) findViewById(R.id.dianpu_jigou_btn);
		

		
		/**** 底部 ****/
		sh_footer_layout_gohome = (LinearLayout) findViewById(R.id.sh_footer_layout_gohome);
		sh_footer_layout_gobuyer = (LinearLayout) findViewById(R.id.sh_footer_layout_gobuyer);
		sh_footer_layout_goseller = (LinearLayout) findViewById(R.id.sh_footer_layout_goseller);

	}

	@Override
	public void onClick(View v) {

		// Every registered view reaches this switch, so adding a clickable view needs both a
		// setOnClickListener call in initView and a case here.
		switch (v.getId()) {
		
		
		//点击'返回'按钮
		case R.id.dianpu_back_about:
			finish();
			break;

		/**** 底部 ****/
		//点击底部‘主页’
		case R.id.sh_footer_layout_gohome:
			goToHome();
			break;

			//点击底部‘买家’
		case R.id.sh_footer_layout_gobuyer:
			goToBuyer();
			break;

		// The seller entry opens nothing; it only shows a short toast.
		case R.id.sh_footer_layout_goseller:
			ToastUtil.showShort(this, "你还未申请店铺功能!");
			break;
		
		
		
		case R.id.dianpu_miamfei_btn:
		//跳转到申请协议界面，type区分申请类型
			Intent dianpu_intent = new Intent(this, ShMianfeiXieYiActivity.class);
			// The three option buttons send 0, 1 and 2 in turn under the same "type" key to the
			// same activity.
			dianpu_intent.putExtra("type", 0);
			startActivity(dianpu_intent);
			
			break;
			
		
		case R.id.dianpu_wangpu_btn:
			//跳转到申请协议界面，type区分申请类型
			Intent dianpu_intent2 = new Intent(this, ShMianfeiXieYiActivity.class);
			dianpu_intent2.putExtra("type", 1);
			startActivity(dianpu_intent2);
			
			break;
			
		case R.id.dianpu_jigou_btn:
			//跳转到申请协议界面，type区分申请类型
			Intent dianpu_intent3 = new Intent(this, ShMianfeiXieYiActivity.class);
			dianpu_intent3.putExtra("type", 2);
			startActivity(dianpu_intent3);
			break;	
		
		default:
			break;
			
		}
	}



	//进入‘买家’界面
	public void goToBuyer() {

		// Starts the member screen on top of this one; this activity stays on the back stack.
		Intent intent = new Intent(this, YxqMemberActivity.class);
		startActivity(intent);

	}



	//进入卓客主页面
	public void goToHome() {

		// Like goToBuyer, it leaves this screen open underneath.
		Intent intent = new Intent(this, ZLHomeActivity.class);
		startActivity(intent);

	}

}
