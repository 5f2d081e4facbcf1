/*
 * A reduced seller home screen with the same loading flow as ShMemberIndexActivity. onCreate binds
 * views, registers click listeners and, when the network is available, runs MemberIndexAsync
 * against the user's MarketDefaultJs URL. The background step parses the JSON into
 * ShMemberIndexJsonBean, and the UI step shows only the shop image and title while storing IsOrgan
 * and companyid for later clicks. Those clicks open the shop, product, shop-info and settings
 * screens, or leave for the buyer and home screens.
 */
package com.velrilin.zhuoke.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.bean.CompanyInfoBean;
import com.velrilin.zhuoke.bean.ShMemberIndexJsonBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;
import com.velrilin.zhuoke.utils.ToastUtil;

import java.text.MessageFormat;

import net.tsz.afinal.FinalBitmap;

public class ShMemberIndexMfActivity extends LouisActivityBase implements
		View.OnClickListener {

	private ImageView sh_index_maijia, sh_index_setting,
			                  // 头部
			sh_index_shop_image;// 店铺图片
	private TextView sh_index_title;// 店铺标题

	private LinearLayout sh_index_layout_goshop, sh_index_layout_chanpin,
			sh_index_layout_shengji, sh_index_layout_dpziliao,
			sh_footer_layout_gohome, sh_footer_layout_gobuyer,
			sh_footer_layout_goseller; // 到店铺，我的商品，升级，店铺资料，到首页，到买家，卖家中心

	public Gson gson;
	private MemberIndexAsync async;
	private ShMemberIndexJsonBean jsonBean = new ShMemberIndexJsonBean();

	public String Jsonstring = "";
	private String linkString = ZLHomeActivity.webAppBaseUrl
			+ "/Market/MarketDefaultJs?uid={0}";

	private FinalBitmap fb;
	private String exeString = "";

	/**
	 * Both stay 0 until the load completes; companyid is sent as the shop id and IsOrgan is
	 * forwarded to the product screen.
	 */
	private int IsOrgan = 0, companyid = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_sh_member_index_mf);

		findViewById();
		initView();
		gson = new Gson();
		fb = FinalBitmap.create(this);
		fb.configLoadingImage(R.drawable.noimage);

		// 获取用户信息
		exeString = MessageFormat.format(linkString, LouisApplication.UserID + "");
		// With no network the task never runs, so the title keeps its layout text and companyid
		// stays 0.
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			async = new MemberIndexAsync();
			async.execute(exeString);
		}
	}

	private void initView() {
		sh_index_maijia.setOnClickListener(this);
		sh_index_setting.setOnClickListener(this);
		sh_index_shop_image.setOnClickListener(this);
		sh_index_layout_goshop.setOnClickListener(this);
		sh_index_layout_chanpin.setOnClickListener(this);
		sh_index_layout_dpziliao.setOnClickListener(this);
		sh_index_layout_shengji.setOnClickListener(this);
		sh_footer_layout_gohome.setOnClickListener(this);
		sh_footer_layout_gobuyer.setOnClickListener(this);
		sh_footer_layout_goseller.setOnClickListener(this);
	}

	private void findViewById() {
		sh_index_maijia = (ImageView) findViewById(R.id.sh_index_maijia);
		sh_index_setting = (ImageView) findViewById(R.id.sh_index_setting);
		sh_index_shop_image = (ImageView) findViewById(R.id.sh_index_shop_image);
		sh_index_title = (TextView) findViewById(R.id.sh_index_title);
		sh_index_layout_goshop = (LinearLayout) findViewById(R.id.sh_index_layout_goshop);
		sh_index_layout_chanpin = (LinearLayout) findViewById(R.id.sh_index_layout_chanpin);
		sh_index_layout_shengji = (LinearLayout) findViewById(R.id.sh_index_layout_shengji);
		sh_index_layout_dpziliao = (LinearLayout) findViewById(R.id.sh_index_layout_dpziliao);
		sh_footer_layout_gohome = (LinearLayout) findViewById(R.id.sh_footer_layout_gohome);
		sh_footer_layout_gobuyer = (LinearLayout) findViewById(R.id.sh_footer_layout_gobuyer);
		sh_footer_layout_goseller = (LinearLayout) findViewById(R.id.sh_footer_layout_goseller);
	}

	@Override
	public void onClick(View v) {
		// Dispatches over fewer views than the full seller screen; an id not listed here falls to
		// default and does nothing.
		switch (v.getId()) {
		case R.id.sh_footer_layout_gohome:
			goToHome();// 到首页
			break;
		case R.id.sh_footer_layout_gobuyer:
			goToBuyer();// 到买家
			break;
		case R.id.sh_footer_layout_goseller:
			ToastUtil.show(getApplicationContext(), "当前就是卖家中心！",
					Toast.LENGTH_LONG);
			break;
		case R.id.sh_index_maijia:
			goToBuyer();// 头部买家
			break;
		case R.id.sh_index_setting:
			// 到修改默认店铺还其他
			{
				Intent intent = new Intent(this, ShSheZhiActivity.class);
				this.startActivity(intent);
			}
			break;
		case R.id.sh_index_shop_image:
			goToDianpu(companyid);// 到点击店铺
			break;
		case R.id.sh_index_layout_goshop:
			goToDianpu(companyid);// 到点击店铺
			break;
		case R.id.sh_index_layout_chanpin:
			// Passes false to ShOfferKuActivity, where ShMemberIndexActivity passes true; IsOrgan
			// is forwarded the same way in both.
			goToOfferKu(false);// 到我的商品
			break;
		case R.id.sh_index_layout_dpziliao:
			// 到店铺资料
			{
				Intent intent = new Intent(this, ShCompanyInfoActivity.class);
				this.startActivity(intent);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 到买家
	 */
	public void goToBuyer() {
		// Unlike ShMemberIndexActivity, the buyer and home helpers here neither set
		// ZLHomeActivity.tabid nor call finish(), so this screen stays on the back stack.
		Intent intent = new Intent(this, YxqMemberActivity.class);
		this.startActivity(intent);
	}

	/**
	 * 到首页
	 */
	public void goToHome() {
		Intent intent = new Intent(this, ZLHomeActivity.class);
		this.startActivity(intent);
	}

	/**
	 * 到商品库
	 */
	private void goToOfferKu(boolean flag) {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), ShOfferKuActivity.class);
		intent.putExtra("flag", flag);
		intent.putExtra("IsOrgan", IsOrgan);
		this.startActivity(intent);
	}

	/**
	 * 到点击店铺
	 * 
	 * @param id 店铺ID
	 **/

	private void goToDianpu(int id) {

		// IsOrgan is not consulted: the shop always opens in ZLWangShopDetailActivity with iswang
		// "0" and the id as a String, so 42 becomes "42".
		Intent itent = new Intent(this, ZLWangShopDetailActivity.class);
		itent.putExtra("shopid", id + "");
		itent.putExtra("iswang", "0");
		this.startActivity(itent);

	}

	/**
	 * 异步加载会员中心首页
	 */
	private class MemberIndexAsync extends
			AsyncTask<String, Void, ShMemberIndexJsonBean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ShMemberIndexJsonBean doInBackground(String... params) {
			// Any exception from the request or from Gson is caught and printed. jsonBean is
			// returned either way, so a failed first load yields the empty default bean.
			try {
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				if (!Jsonstring.equals("") && Jsonstring.length() > 0) {
					jsonBean = gson.fromJson(Jsonstring,
							ShMemberIndexJsonBean.class);
				}
			} catch (Exception x) {
				x.printStackTrace();
			}
			return jsonBean;
		}

		@Override
		protected void onPostExecute(ShMemberIndexJsonBean result) {
			super.onPostExecute(result);
			CompanyInfoBean bean = null;
			// The result and its company bean are both null-checked, and IsOrgan is still read
			// when the company bean is missing.
			bean = (result == null) ? null : result.getList();
			if (result != null) {
				IsOrgan = result.getIsOrgan();
			}
			if (bean != null) {
				// companyid is stored here, so shop clicks after a successful load pass the real
				// id instead of 0.
				companyid = bean.getID();
				fb.display(sh_index_shop_image, bean.getSmallImagesUrl());
				sh_index_title.setText(bean.getName());
			}
		}

	}

}
