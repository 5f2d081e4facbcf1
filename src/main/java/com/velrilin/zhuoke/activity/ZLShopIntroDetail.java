/*
 * Shows a shop's introduction screen. It reads the "shopid" extra, appends it to the IntroJs URL
 * and, when a network is available, runs a background task. That task posts to the URL, parses the
 * JSON reply with Gson into a ShopIntroJsonBean, and on the UI thread fills the text views and web
 * view from its company info. A loading dialog is shown before the request and hidden once the
 * result is handled. The static instance field holds the most recently created screen, which the
 * back button finishes.
 */
package com.velrilin.zhuoke.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.bean.CompanyInfoBean;
import com.velrilin.zhuoke.bean.ShopIntroJsonBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.LogUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;

/**
 * @category 店铺介绍的界面
 */
public class ZLShopIntroDetail extends LouisActivityBase {
	/**
	 * 当前的Activity的实例
	 */
	public static ZLShopIntroDetail instance;

	// 为空间配置控件
	private ImageView shop_intro_back_about;

	private TextView shop_intro_webview_title, shop_intro_adress,
			shop_intro_kaizhangtime, shop_intro_zhuying,
			shop_intro_lianxifangshi, shop_intro_weixinhao, shop_intro_email,
			shop_intro_pingfen, shop_intro_jifen;

	private WebView shop_intro_webview;

	/**
	 * Starts as an empty bean, so doInBackground returns a non-null object even when the reply is
	 * empty or parsing throws; onPostExecute then fills nothing only because getComp() is null.
	 */
	private ShopIntroJsonBean introJsonBean = new ShopIntroJsonBean();
	private CompanyInfoBean companyInfoBean = new CompanyInfoBean();

	/**
	 * Raw response text of the last request, written on the background thread.
	 */
	private String Jsonstring = "";

	private ShopIntroAsyn asyn;
	private Gson gson;
	private String shopid = "";
	/**
	 * The shop id is appended directly, so id "12" gives the base URL followed by
	 * "/ShopDetail/IntroJs?id=12".
	 */
	private String urlString = ZLHomeActivity.webAppBaseUrl
			+ "/ShopDetail/IntroJs?id=";
	private String getString = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zl_shop_intro);
		shopid = getIntent().getStringExtra("shopid");
		// When the extra is missing or empty, getString keeps its initial empty value, a dialog is
		// shown and finish() is requested, yet onCreate carries on with the steps below.
		if (shopid != null && shopid != "" && shopid.length() != 0) {
			getString = urlString + shopid;
		} else {
			DialogUtil.showDialog(ZLShopIntroDetail.this, "店铺不存在！", "返回首页", true);
			finish();
		}
		instance = this;
		// Views must be found before initView attaches the listener and before onPostExecute
		// writes to them.
		findViewById();
		initView();
		// Gson has to exist before the task starts, because doInBackground uses it.
		gson = new Gson();
		// With no network no request is made and every view keeps its layout default.
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			asyn = new ShopIntroAsyn();
			asyn.execute(getString);
		}
	}

	private void findViewById() {
		shop_intro_back_about = (ImageView) findViewById(R.id.shop_intro_back_about);
		shop_intro_webview_title = (TextView) findViewById(R.id.shop_intro_webview_title);
		shop_intro_adress = (TextView) findViewById(R.id.shop_intro_adress);
		shop_intro_kaizhangtime = (TextView) findViewById(R.id.shop_intro_kaizhangtime);
		shop_intro_zhuying = (TextView) findViewById(R.id.shop_intro_zhuying);
		shop_intro_lianxifangshi = (TextView) findViewById(R.id.shop_intro_lianxifangshi);
		shop_intro_weixinhao = (TextView) findViewById(R.id.shop_intro_weixinhao);
		shop_intro_email = (TextView) findViewById(R.id.shop_intro_email);
		shop_intro_pingfen = (TextView) findViewById(R.id.shop_intro_pingfen);
		shop_intro_jifen = (TextView) findViewById(R.id.shop_intro_jifen);
		shop_intro_webview = (WebView) findViewById(R.id.shop_intro_webview);
	}

	private void initView() {
		shop_intro_back_about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				instance.finish();
			}
		});
	}

	private class ShopIntroAsyn extends
			AsyncTask<String, Void, ShopIntroJsonBean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Paired with hideLoadingGif at the end of onPostExecute, which runs whether or not
			// data arrived.
			DialogUtil.showLoadingGif(ZLShopIntroDetail.this, "");
		}

		@Override
		protected void onPostExecute(ShopIntroJsonBean result) {
			super.onPostExecute(result);
			if (result != null && result.getComp() != null) {
				companyInfoBean = result.getComp();// 公司信息
				shop_intro_webview_title.setText(companyInfoBean.getName());
				shop_intro_adress.setText(companyInfoBean.getAddress());
				shop_intro_kaizhangtime
						.setText(companyInfoBean.getCreateTime());
				shop_intro_zhuying.setText(companyInfoBean.getMainProduct());
				shop_intro_lianxifangshi.setText(companyInfoBean.getTel());
				shop_intro_weixinhao.setText(companyInfoBean.getSWeChat());
				shop_intro_email.setText(companyInfoBean.getEMail());
				shop_intro_pingfen.setText(companyInfoBean.getTLevelsAvg());
				// Concatenating with "" hands setText a String whatever type getActive returns.
				shop_intro_jifen
						.setText(companyInfoBean.getActive() + "");

				// The style text from resources is put in front of the intro HTML, and the
				// combined markup is loaded as UTF-8 text/html.
				String styleString = getString(R.string.webview_zishiying_string);
				shop_intro_webview.loadData(
						styleString + companyInfoBean.getInto(),
						"text/html; charset=UTF-8", null);
			}
			DialogUtil.hideLoadingGif();
		}

		@Override
		protected ShopIntroJsonBean doInBackground(String... params) {
			LogUtil.i("=====params[0]===" + params[0].toString());
			try {
				// An empty reply skips parsing, and any exception from the request or parsing is
				// caught with nothing done, so the bean returned is the one set earlier.
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				if (!Jsonstring.equals("") && Jsonstring.length() > 0) {
					introJsonBean = gson.fromJson(Jsonstring,
							ShopIntroJsonBean.class);
				}
			} catch (Exception e) {
			}
			return introJsonBean;
		}
	}
}
