/*
 * Category picker that opens the offer search screen filtered by a category id. findViewById must
 * run before initView, because initView registers this activity as the click listener on every
 * view that was fetched. onClick then maps the clicked view's id to a fixed pcid string and starts
 * ZLSearchOfferActivity with it. Most branches also finish the picker so that back navigation
 * skips it. The six LinearLayout entries and the twenty-four TextView entries all go through the
 * same switch.
 */
package com.velrilin.zhuoke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.custom.LouisActivityBase;

public class YxqFenLeiActivity extends LouisActivityBase implements
		View.OnClickListener {
	public YxqFenLeiActivity instance;
	private ImageView fenlei_back_about;
	/**
	 * These six entries are LinearLayouts; the casts in findViewById must match the element types
	 * in the layout, or a ClassCastException is thrown when the screen opens.
	 */
	private LinearLayout fenlei_shuhua_btn, fenlei_sheying_btn,
			fenlei_yishuyanshengpin_btn, fenlei_shechizhuangshi_btn,
			fenlei_yushizajian_btn, fenlei_dangdai_btn;
	/**
	 * Twenty-four TextView entries; the same cast rule applies, and each one also needs a case in
	 * onClick or tapping it does nothing.
	 */
	private TextView fenlei_guohua_btn, fenlei_youhua_btn, fenlei_banhua_btn,
			fenlei_shufa_btn, fenlei_shuimo_btn, fenlei_gongbi_btn,
			fenlei_diaosu_btn, fenlei_yuqi_btn, fenlei_ciqi_btn,
			fenlei_zisha_btn, fenlei_jinyinqiqi_btn, fenlei_jiaju_btn,
			fenlei_muqi_btn, fenlei_fojiaowenhua_btn, fenlei_qianbiyoupiao_btn,
			fenlei_jiupin_btn, fenlei_zhubao_btn, fenlei_zhenguishipin_btn,
			fenlei_ershouzichan_btn, fenlei_shishangquan_btn,
			fenlei_fengjing_btn, fenlei_renwu_btn, fenlei_dongwu_btn,
			fenlei_chouxiang_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yxq_fenlei);
		// Order matters: initView dereferences the fields that findViewById fills, so swapping
		// these calls throws a NullPointerException.
		findViewById();
		initView();
	}

	/**
	 * Adding an entry to the layout takes three steps: a lookup in findViewById, a registration
	 * here, and a case in onClick.
	 */
	private void initView() {
		fenlei_back_about.setOnClickListener(this);
		fenlei_shuhua_btn.setOnClickListener(this);
		fenlei_dangdai_btn.setOnClickListener(this);
		fenlei_yushizajian_btn.setOnClickListener(this);
		fenlei_shechizhuangshi_btn.setOnClickListener(this);
		fenlei_yishuyanshengpin_btn.setOnClickListener(this);
		fenlei_sheying_btn.setOnClickListener(this);
		fenlei_guohua_btn.setOnClickListener(this);
		fenlei_youhua_btn.setOnClickListener(this);
		fenlei_banhua_btn.setOnClickListener(this);
		fenlei_shufa_btn.setOnClickListener(this);
		fenlei_shuimo_btn.setOnClickListener(this);
		fenlei_gongbi_btn.setOnClickListener(this);
		fenlei_diaosu_btn.setOnClickListener(this);
		fenlei_yuqi_btn.setOnClickListener(this);
		fenlei_ciqi_btn.setOnClickListener(this);
		fenlei_zisha_btn.setOnClickListener(this);
		fenlei_jinyinqiqi_btn.setOnClickListener(this);
		fenlei_jiaju_btn.setOnClickListener(this);
		fenlei_muqi_btn.setOnClickListener(this);
		fenlei_fojiaowenhua_btn.setOnClickListener(this);
		fenlei_qianbiyoupiao_btn.setOnClickListener(this);
		fenlei_jiupin_btn.setOnClickListener(this);
		fenlei_zhubao_btn.setOnClickListener(this);
		fenlei_zhenguishipin_btn.setOnClickListener(this);
		fenlei_ershouzichan_btn.setOnClickListener(this);
		fenlei_shishangquan_btn.setOnClickListener(this);
		fenlei_fengjing_btn.setOnClickListener(this);
		fenlei_renwu_btn.setOnClickListener(this);
		fenlei_dongwu_btn.setOnClickListener(this);
		fenlei_chouxiang_btn.setOnClickListener(this);
	}

	private void findViewById() {
		fenlei_back_about = (ImageView) findViewById(R.id.fenlei_back_about);
		fenlei_shuhua_btn = (LinearLayout) findViewById(R.id.fenlei_shuhua_btn);
		fenlei_dangdai_btn = (LinearLayout) findViewById(R.id.fenlei_dangdai_btn);
		fenlei_yushizajian_btn = (LinearLayout) findViewById(R.id.fenlei_yushizajian_btn);
		fenlei_shechizhuangshi_btn = (LinearLayout) findViewById(R.id.fenlei_shechizhuangshi_btn);
		fenlei_yishuyanshengpin_btn = (LinearLayout) findViewById(R.id.fenlei_yishuyanshengpin_btn);
		fenlei_sheying_btn = (LinearLayout) findViewById(R.id.fenlei_sheying_btn);
		fenlei_guohua_btn = (TextView) findViewById(R.id.fenlei_guohua_btn);
		fenlei_youhua_btn = (TextView) findViewById(R.id.fenlei_youhua_btn);
		fenlei_banhua_btn = (TextView) findViewById(R.id.fenlei_banhua_btn);
		fenlei_shufa_btn = (TextView) findViewById(R.id.fenlei_shufa_btn);
		fenlei_shuimo_btn = (TextView) findViewById(R.id.fenlei_shuimo_btn);
		fenlei_gongbi_btn = (TextView) findViewById(R.id.fenlei_gongbi_btn);
		fenlei_diaosu_btn = (TextView) findViewById(R.id.fenlei_diaosu_btn);
		fenlei_yuqi_btn = (TextView) findViewById(R.id.fenlei_yuqi_btn);
		fenlei_ciqi_btn = (TextView) findViewById(R.id.fenlei_ciqi_btn);
		fenlei_zisha_btn = (TextView) findViewById(R.id.fenlei_zisha_btn);
		fenlei_jinyinqiqi_btn = (TextView) findViewById(R.id.fenlei_jinyinqiqi_btn);
		fenlei_jiaju_btn = (TextView) findViewById(R.id.fenlei_jiaju_btn);
		fenlei_muqi_btn = (TextView) findViewById(R.id.fenlei_muqi_btn);
		fenlei_fojiaowenhua_btn = (TextView) findViewById(R.id.fenlei_fojiaowenhua_btn);
		fenlei_qianbiyoupiao_btn = (TextView) findViewById(R.id.fenlei_qianbiyoupiao_btn);
		fenlei_jiupin_btn = (TextView) findViewById(R.id.fenlei_jiupin_btn);
		fenlei_zhubao_btn = (TextView) findViewById(R.id.fenlei_zhubao_btn);
		fenlei_zhenguishipin_btn = (TextView) findViewById(R.id.fenlei_zhenguishipin_btn);
		fenlei_ershouzichan_btn = (TextView) findViewById(R.id.fenlei_ershouzichan_btn);
		fenlei_shishangquan_btn = (TextView) findViewById(R.id.fenlei_shishangquan_btn);
		fenlei_fengjing_btn = (TextView) findViewById(R.id.fenlei_fengjing_btn);
		fenlei_renwu_btn = (TextView) findViewById(R.id.fenlei_renwu_btn);
		fenlei_dongwu_btn = (TextView) findViewById(R.id.fenlei_dongwu_btn);
		fenlei_chouxiang_btn = (TextView) findViewById(R.id.fenlei_chouxiang_btn);
	}

	@Override
	public void onClick(View v) {
		// There is no default case, so a click from any view id not listed here is ignored.
		switch (v.getId()) {
		// The back control only finishes the picker and starts nothing.
		case R.id.fenlei_back_about:
			finish();
			break;
		case R.id.fenlei_shuhua_btn:// 书画
			// itent is declared in this first case and reused by the later ones, because all cases
			// of a switch share one scope; moving this case means moving the declaration too.
			Intent itent = new Intent(YxqFenLeiActivity.this, ZLSearchOfferActivity.class);
			// The category id is a String extra, so the receiver has to read it as a string;
			// reading it as an int would not find it.
			itent.putExtra("pcid", "180");
			startActivity(itent);
			// Finishing after startActivity takes the picker off the back stack, so back from the
			// search screen returns to the screen that opened the picker.
			finish();
			break;
		// Each id is a fixed literal in its own case with no lookup table, so changing one
		// category means editing only that case.
		case R.id.fenlei_guohua_btn:// 国画
			itent = new Intent(YxqFenLeiActivity.this, ZLSearchOfferActivity.class);
			itent.putExtra("pcid", "127");
			startActivity(itent);
			finish();
			break;
		case R.id.fenlei_youhua_btn:// 油画
			itent = new Intent(YxqFenLeiActivity.this, ZLSearchOfferActivity.class);
			itent.putExtra("pcid", "128");
			startActivity(itent);
			finish();
			break;
		case R.id.fenlei_banhua_btn:// 版画
			itent = new Intent(YxqFenLeiActivity.this, ZLSearchOfferActivity.class);
			itent.putExtra("pcid", "129");
			startActivity(itent);
			finish();
			break;
		case R.id.fenlei_shufa_btn:// 书法
			itent = new Intent(YxqFenLeiActivity.this, ZLSearchOfferActivity.class);
			itent.putExtra("pcid", "130");
			startActivity(itent);
			finish();
			break;
		// This branch starts the search without finishing, so back from the search screen returns
		// to this picker.
		case R.id.fenlei_dangdai_btn:// 当代
			itent = new Intent(YxqFenLeiActivity.this, ZLSearchOfferActivity.class);
			itent.putExtra("pcid", "185");
			startActivity(itent);
			break;
		// Subcategory entries use the same "pcid" key as group entries, and the search screen gets
		// no other extra that tells the two apart.
		case R.id.fenlei_shuimo_btn:// 水墨
			itent = new Intent(YxqFenLeiActivity.this, ZLSearchOfferActivity.class);
			itent.putExtra("pcid", "159");
			startActivity(itent);
			finish();
			break;
		case R.id.fenlei_gongbi_btn:// 工笔
			itent = new Intent(YxqFenLeiActivity.this, ZLSearchOfferActivity.class);
			itent.putExtra("pcid", "160");
			startActivity(itent);
			finish();
			break;
		case R.id.fenlei_diaosu_btn:// 雕塑
			itent = new Intent(YxqFenLeiActivity.this, ZLSearchOfferActivity.class);
			itent.putExtra("pcid", "161");
			startActivity(itent);
			finish();
			break;
		// Although this entry is a LinearLayout, it is matched by id like the TextView entries;
		// the view's type plays no part in dispatch.
		case R.id.fenlei_yushizajian_btn:// 玉石杂件
			itent = new Intent(YxqFenLeiActivity.this, ZLSearchOfferActivity.class);
			itent.putExtra("pcid", "187");
			startActivity(itent);
			finish();
			break;
		case R.id.fenlei_yuqi_btn:// 玉器
			itent = new Intent(YxqFenLeiActivity.this, ZLSearchOfferActivity.class);
			itent.putExtra("pcid", "131");
			startActivity(itent);
			finish();
			break;
		case R.id.fenlei_ciqi_btn:// 瓷器
			itent = new Intent(YxqFenLeiActivity.this, ZLSearchOfferActivity.class);
			itent.putExtra("pcid", "134");
			startActivity(itent);
			finish();
			break;
		case R.id.fenlei_zisha_btn:// 紫砂
			itent = new Intent(YxqFenLeiActivity.this, ZLSearchOfferActivity.class);
			itent.putExtra("pcid", "133");
			startActivity(itent);
			finish();
			break;
		case R.id.fenlei_jinyinqiqi_btn:// 金银器皿
			itent = new Intent(YxqFenLeiActivity.this, ZLSearchOfferActivity.class);
			itent.putExtra("pcid", "163");
			startActivity(itent);
			finish();
			break;
		case R.id.fenlei_jiaju_btn:// 家居
			itent = new Intent(YxqFenLeiActivity.this, ZLSearchOfferActivity.class);
			itent.putExtra("pcid", "164");
			startActivity(itent);
			finish();
			break;
		case R.id.fenlei_muqi_btn:// 木器
			itent = new Intent(YxqFenLeiActivity.this, ZLSearchOfferActivity.class);
			itent.putExtra("pcid", "165");
			startActivity(itent);
			finish();
			break;
		case R.id.fenlei_fojiaowenhua_btn:// 佛教文化
			itent = new Intent(YxqFenLeiActivity.this, ZLSearchOfferActivity.class);
			itent.putExtra("pcid", "166");
			startActivity(itent);
			finish();
			break;
		case R.id.fenlei_qianbiyoupiao_btn:// 钱币邮票
			itent = new Intent(YxqFenLeiActivity.this, ZLSearchOfferActivity.class);
			itent.putExtra("pcid", "132");
			startActivity(itent);
			finish();
			break;
		// Same pattern as the other cases: one literal id is passed and the picker finishes after
		// the search screen starts.
		case R.id.fenlei_shechizhuangshi_btn:// 奢侈装饰
			itent = new Intent(YxqFenLeiActivity.this, ZLSearchOfferActivity.class);
			itent.putExtra("pcid", "188");
			startActivity(itent);
			finish();
			break;
		case R.id.fenlei_jiupin_btn:// 酒品
			itent = new Intent(YxqFenLeiActivity.this, ZLSearchOfferActivity.class);
			itent.putExtra("pcid", "158");
			startActivity(itent);
			finish();
			break;
		case R.id.fenlei_zhubao_btn:// 珠宝
			itent = new Intent(YxqFenLeiActivity.this, ZLSearchOfferActivity.class);
			itent.putExtra("pcid", "135");
			startActivity(itent);
			finish();
			break;
		case R.id.fenlei_zhenguishipin_btn:// 珍贵食品
			itent = new Intent(YxqFenLeiActivity.this, ZLSearchOfferActivity.class);
			itent.putExtra("pcid", "136");
			startActivity(itent);
			finish();
			break;
		// The id literals do not follow the order of the cases, so check the literal itself rather
		// than its position when you look one up.
		case R.id.fenlei_yishuyanshengpin_btn:// 艺术衍生品
			itent = new Intent(YxqFenLeiActivity.this, ZLSearchOfferActivity.class);
			itent.putExtra("pcid", "189");
			startActivity(itent);
			finish();
			break;
		case R.id.fenlei_ershouzichan_btn:// 二手资产
			itent = new Intent(YxqFenLeiActivity.this, ZLSearchOfferActivity.class);
			itent.putExtra("pcid", "168");
			startActivity(itent);
			finish();
			break;
		case R.id.fenlei_shishangquan_btn:// 时尚圈
			itent = new Intent(YxqFenLeiActivity.this, ZLSearchOfferActivity.class);
			itent.putExtra("pcid", "169");
			startActivity(itent);
			finish();
			break;
		// Dispatch for this entry only works because initView registered this LinearLayout as well
		// as the TextViews.
		case R.id.fenlei_sheying_btn:// 摄影
			itent = new Intent(YxqFenLeiActivity.this, ZLSearchOfferActivity.class);
			itent.putExtra("pcid", "190");
			startActivity(itent);
			finish();
			break;
		case R.id.fenlei_fengjing_btn:// 风景
			itent = new Intent(YxqFenLeiActivity.this, ZLSearchOfferActivity.class);
			itent.putExtra("pcid", "191");
			startActivity(itent);
			finish();
			break;
		case R.id.fenlei_renwu_btn:// 人物
			itent = new Intent(YxqFenLeiActivity.this, ZLSearchOfferActivity.class);
			itent.putExtra("pcid", "193");
			startActivity(itent);
			finish();
			break;
		case R.id.fenlei_dongwu_btn:// 动物
			itent = new Intent(YxqFenLeiActivity.this, ZLSearchOfferActivity.class);
			itent.putExtra("pcid", "195");
			startActivity(itent);
			finish();
			break;
		// This is the last category; a new entry would need its own case here with its own literal
		// id.
		case R.id.fenlei_chouxiang_btn:// 抽象
			itent = new Intent(YxqFenLeiActivity.this, ZLSearchOfferActivity.class);
			itent.putExtra("pcid", "197");
			startActivity(itent);
			finish();
			break;
		}
	}
}
