/*
 * Shows one auction shop's page. onCreate reads the "shopid" and "iswang" extras and loads the
 * shop header with its offer grid (flag=0). Two tab buttons switch between that grid and a grid of
 * auction sessions (flag=1); each grid is loaded by its own AsyncTask, and both tasks refresh the
 * same header views from the response's shop record. The collect row posts a toggle request when
 * the user is logged in, and otherwise opens the login screen for a result. Grid clicks index into
 * the static lists that the tasks fill, and the handler opens a session page from a message.
 */
package com.velrilin.zhuoke.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.adapter.ZL_ShopDetailWp_Adapter;
import com.velrilin.zhuoke.adapter.ZL_ShopDetailZc_Adapter;
import com.velrilin.zhuoke.bean.AuctionInfoBean;
import com.velrilin.zhuoke.bean.CompanyInfoBean;
import com.velrilin.zhuoke.bean.OfferInfoBean;
import com.velrilin.zhuoke.bean.ShopDetailBean;
import com.velrilin.zhuoke.bean.ShopShouCangJsonBean;
import com.velrilin.zhuoke.bean.ShopWangDetailBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.tools.ActivityAnimTool;
import com.velrilin.zhuoke.tools.ImageTool;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.LogUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;
import com.velrilin.zhuoke.utils.StringUtil;
import com.velrilin.zhuoke.utils.ToastUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍卖商家主页
 * 
 * 
 */
public class ZLWangShopDetailActivity extends LouisActivityBase implements
		View.OnClickListener {

	/**
	 * Holds the most recently created instance of this page; it is set in onCreate and nothing in
	 * this class clears it.
	 */
	public static ZLWangShopDetailActivity instance;
	private ImageView shop_wang_detail_back_about;
	private TextView shop_wang_detail_webview_title;
	private ImageView shop_wang_detail_img;
	private TextView shop_wang_detail_phone;
	private TextView shop_wang_detail_weixin;
	private TextView shop_wang_detail_shoucang_count1;
	private TextView shop_wang_detail_liulan;
	private ImageView shop_wang_detail_shoucang_img;
	private TextView shop_wang_detail_shoucang_text;
	private TextView shop_wang_detail_shoucang_count;
	private TextView shop_wang_detail_chengjiaoe;
	private TextView shop_wang_detail_offer_count;
	private TextView shop_wang_detail_zhuanchang_count;
	private TextView shop_wang_detail_paipin_count;
	private TextView shop_wang_detail_Intro;
	private TextView shop_wang_detail_Intro_more;
	private Button shop_wang_detail_shangpin_btn;
	private Button shop_wang_detail_zc_btn;
	private GridView shop_wang_detail_listview;
	private GridView shop_wang_detail_listview_zc;
	/**
	 * Adapter for the offer grid; it is created again before each offer reload, so every load
	 * fills a fresh adapter.
	 */
	private ZL_ShopDetailWp_Adapter search_Adapter;
	/**
	 * Built only by the session tab click; ShopWangDetailAsynTask2 calls setData on it, so that
	 * task must not run before the click has created it.
	 */
	private ZL_ShopDetailZc_Adapter search_Adapter1;
	private ShopWangDetailAsynTask asynTask;
	private ShopWangDetailAsynTask2 asynTask2;
	
	public Gson gson;
	/**
	 * Kept between runs, so a failed later request still returns the bean from the last successful
	 * parse, or null if none has succeeded.
	 */
	private ShopWangDetailBean searchJsonBean;
	private ShopDetailBean searchJsonBean1;
	/**
	 * Static offer list from the latest flag=0 response; the offer grid's click handler reads it
	 * by position.
	 */
	public static List<OfferInfoBean> lst;
	/**
	 * Static session list from the latest flag=1 response; the session grid's click handler reads
	 * it by position.
	 */
	public static List<AuctionInfoBean> lst1;
	/**
	 * UserID is captured when the activity object is built, and callers append the shop id and a
	 * flag: shopid "12" gives "...&uid=<UserID>&id=12&flag=0" for offers or "&flag=1" for
	 * sessions.
	 */
	private String urlString = ZLHomeActivity.webAppBaseUrl
			+ "/ShopDetail/DefaultJS?page=1&pagesize=20&uid="
			+ LouisApplication.UserID + "&id=";
	/**
	 * The URL of the latest list request, rebuilt by onCreate and by both tab clicks.
	 */
	private String getString = "";

	/**
	 * Written by both the offer task and the collect task on their background threads.
	 */
	public String Jsonstring = "";
	public String Jsonstring1 = "";
	public String shopid = "";
	/**
	 * When this is "0", onCreate hides the session tab, so only the offer grid can be shown.
	 */
	public String isWangString = "";
	/**
	 * Replaced by the shop record of each list response and then read to fill the header views.
	 */
	public CompanyInfoBean shopInfo = new CompanyInfoBean();
	private ShouCangOrCancleAsyTask shoucangAsyTask;
	/**
	 * Overwritten with each successfully parsed collect response.
	 */
	private ShopShouCangJsonBean shopShouCangJsonBean = new ShopShouCangJsonBean();
	/**
	 * onClick rebuilds this with the current UserID before each request, then appends
	 * "id=<shopid>", and the server toggles the collected state.
	 */
	public String shouCangString = ZLHomeActivity.webAppBaseUrl
			+ "/ShopDetail/ShouCangJs?uid=" + LouisApplication.UserID + "&";
	/**
	 * The whole row is the click target for the collect toggle, not the icon alone.
	 */
	private LinearLayout shop_wang_detail_layout_shoucang;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zl_shop_wang_detail);
		// Assigned before any loading starts, so the static reference is already set when the
		// tasks run.
		instance = this;
		// Must run before initView, which attaches listeners to the views looked up here.
		findViewById();
		initView();
		// Created before the first task starts; the tasks' background threads parse with it.
		gson = new Gson();
		// Must exist before the first offer task reaches onPostExecute, which calls setData on it.
		search_Adapter = new ZL_ShopDetailWp_Adapter(this);
		Intent intent  = getIntent();
		shopid = intent.getStringExtra("shopid");
		isWangString = intent.getStringExtra("iswang");
		// Loading starts only when a non-empty shop id was passed; otherwise the else branch shows
		// a message and closes the page.
		if (shopid != ""&&shopid.length()!= 0) {
			if (isWangString.equals("0")) {
				shop_wang_detail_zc_btn.setVisibility(View.GONE);
			}
			// Without a network connection nothing is requested and the page keeps its layout
			// defaults.
			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
				getString = urlString + shopid + "&flag=0";
				asynTask = new ShopWangDetailAsynTask();
				asynTask.execute(getString);
			}
		} else {
			// The dialog is shown and finish() follows at once, so the page does not stay open
			// behind it.
			DialogUtil.showDialog(this, "店铺不存在！", "返回首页", true);
			finish();
		}

	}

	private void initView() {
		shop_wang_detail_Intro_more.setOnClickListener(this);
		shop_wang_detail_back_about.setOnClickListener(this);
		shop_wang_detail_shangpin_btn.setOnClickListener(this);
		shop_wang_detail_zc_btn.setOnClickListener(this);
		shop_wang_detail_layout_shoucang.setOnClickListener(this);
		// Chooses a detail page from the offer's F1 value: 0 opens the normal page with the ID
		// only, 1 and 4 open the Miao page, 2 and 3 open the Pai page, and any other value does
		// nothing. For example, F1=3 with ID 7 and AucId 5 opens ZLPaiOfferDetailActivity with id
		// 7 and aucid 5.
		shop_wang_detail_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				OfferInfoBean offer = lst.get(position);
				if (offer != null) {
					int offerId = offer.getID();
					switch (offer.getF1()) {
					case 0:// 普拍
						goToNormalOfferDetail(offerId);
						break;
					case 1:// 秒拍
						goToMiaoOfferDetail(offerId,
								lst.get(position).getAucId());
						break;
					case 2:// 拍卖
						goToPaiOfferDetail(offerId,
								lst.get(position).getAucId());
						break;
					case 3:// 门票
						goToPaiOfferDetail(offerId,
								lst.get(position).getAucId());
						break;
					case 4:// 秒杀
						goToMiaoOfferDetail(offerId,
								lst.get(position).getAucId());
						break;
					}
				}
			}
		});
		shop_wang_detail_listview_zc
		.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				// The session ID is turned into a String because goToZcDetail passes it as the
				// "auctionid" extra.
				AuctionInfoBean session = lst1.get(position);
				goToZcDetail(session.getID()+"");
			}
		});
	}

	private void findViewById() {
		shop_wang_detail_back_about = (ImageView) findViewById(R.id.shop_wang_detail_back_about);
		shop_wang_detail_webview_title = (TextView) findViewById(R.id.shop_wang_detail_webview_title);
		shop_wang_detail_img = (ImageView) findViewById(R.id.shop_wang_detail_img);
		shop_wang_detail_phone = (TextView) findViewById(R.id.shop_wang_detail_phone);
		shop_wang_detail_weixin = (TextView) findViewById(R.id.shop_wang_detail_weixin);
		shop_wang_detail_shoucang_count1 = (TextView) findViewById(R.id.shop_wang_detail_shoucang_count1);
		shop_wang_detail_liulan = (TextView) findViewById(R.id.shop_wang_detail_liulan);
		shop_wang_detail_layout_shoucang = (LinearLayout) findViewById(R.id.shop_wang_detail_layout_shoucang);
		shop_wang_detail_shoucang_img = (ImageView) findViewById(R.id.shop_wang_detail_shoucang_img);
		shop_wang_detail_shoucang_text = (TextView) findViewById(R.id.shop_wang_detail_shoucang_text);
		shop_wang_detail_shoucang_count = (TextView) findViewById(R.id.shop_wang_detail_shoucang_count);
		shop_wang_detail_chengjiaoe = (TextView) findViewById(R.id.shop_wang_detail_chengjiaoe);
		shop_wang_detail_offer_count = (TextView) findViewById(R.id.shop_wang_detail_offer_count);
		shop_wang_detail_zhuanchang_count = (TextView) findViewById(R.id.shop_wang_detail_zhuanchang_count);
		shop_wang_detail_paipin_count = (TextView) findViewById(R.id.shop_wang_detail_paipin_count);
		shop_wang_detail_Intro = (TextView) findViewById(R.id.shop_wang_detail_Intro);
		shop_wang_detail_Intro_more = (TextView) findViewById(R.id.shop_wang_detail_Intro_more);
		shop_wang_detail_shangpin_btn = (Button) findViewById(R.id.shop_wang_detail_shangpin_btn);
		shop_wang_detail_zc_btn = (Button) findViewById(R.id.shop_wang_detail_zc_btn);
		shop_wang_detail_listview = (GridView) findViewById(R.id.shop_wang_detail_listview);
		shop_wang_detail_listview_zc =(GridView) findViewById(R.id.shop_wang_detail_listview_zc);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shop_wang_detail_back_about:
			finish();
			break;
		case R.id.shop_wang_detail_layout_shoucang://收藏
			// Collecting needs an online login; without one the user is sent to the login screen.
			if (LouisApplication.isUserLoginedOnLine()) {
				// A still-running earlier toggle is cancelled, so only the newest request's result
				// updates the icon; a cancelled AsyncTask does not reach onPostExecute.
				if (shoucangAsyTask != null
						&& shoucangAsyTask.getStatus() == AsyncTask.Status.RUNNING) {
					shoucangAsyTask.cancel(true);
				}
				if (NetWorkUtil
						.isNetworkAvailable(getApplicationContext())) {
					shoucangAsyTask = new ShouCangOrCancleAsyTask();
					shouCangString = ZLHomeActivity.webAppBaseUrl
							+ "/ShopDetail/ShouCangJs?uid=" + LouisApplication.UserID + "&";
					String shouString = shouCangString + "id=" + shopid;
					shoucangAsyTask.execute(shouString);
				}
			}else {
				// Shows a toast, then opens login with request code 10000.
				goToLoginAtyWithStr("请先登录", REQUEST_CODE_BACK_LOGIN_L);
				LogUtil.i("请先登录L");
			}
			break;
		case R.id.shop_wang_detail_Intro_more://查看店铺详情
			// The full introduction is on ZLShopIntroDetail; this page shows only a shortened
			// copy.
			Intent intent1 = new Intent(this,ZLShopIntroDetail.class);
			intent1.putExtra("shopid", shopid);
			startActivity(intent1);
			break;
		case R.id.shop_wang_detail_shangpin_btn:
			// Clears the session button's background and highlights the offer button, so only the
			// active tab looks selected.
			shop_wang_detail_zc_btn.setBackgroundResource(0);
			shop_wang_detail_shangpin_btn
					.setBackgroundResource(R.drawable.paimai_btn_focus);
			getString = urlString+shopid+"&flag=0";
			search_Adapter = new ZL_ShopDetailWp_Adapter(this);
			// Cancels a running session load, so its onPostExecute cannot switch the grids back
			// after this tab was chosen.
			if (asynTask2 != null
					&& asynTask2.getStatus() == AsyncTask.Status.RUNNING) {
				asynTask2.cancel(true);
			}
			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
				asynTask = new ShopWangDetailAsynTask();
				asynTask.execute(getString);
			}
			break;
		case R.id.shop_wang_detail_zc_btn:
			// Mirror of the offer tab: highlight this tab, build the session adapter, cancel a
			// running offer load, then request flag=1.
			shop_wang_detail_shangpin_btn.setBackgroundResource(0);
			shop_wang_detail_zc_btn
					.setBackgroundResource(R.drawable.paimai_btn_focus);
			getString = urlString + shopid + "&flag=1";
			// The adapter must be built here, before the task starts, because
			// ShopWangDetailAsynTask2 fills it when it finishes.
			search_Adapter1 = new ZL_ShopDetailZc_Adapter(this, false,1);
			if (asynTask != null
					&& asynTask.getStatus() == AsyncTask.Status.RUNNING) {
				asynTask.cancel(true);
			}
			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
				asynTask2 = new ShopWangDetailAsynTask2();
				asynTask2.execute(getString);
			}
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * 秒拍的 商品详情页
	 */
	private void goToMiaoOfferDetail(int id, int aucid) {
		Intent intent = new Intent(this, ZLMiaoOfferDetailActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("aucid", aucid);
		startActivity(intent);
	}
	
	private void goToNormalOfferDetail(int id) {
		Intent intent = new Intent(this, ZLNormalOfferDetailActivity.class);
		intent.putExtra("id", id);
		startActivity(intent);
	}
	
	
	
	/**
	 * 拍卖的
	 * @param id
	 * @param aucid
	 */
	private void goToPaiOfferDetail(int id, int aucid) {
		Intent intent = new Intent(this, ZLPaiOfferDetailActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("aucid", aucid);
		startActivity(intent);
	}
	
	/**
	 * 专场拍卖详情页
	 * @param id
	 */
	private void goToZcDetail(String id) {
		Intent itent = new Intent(this, ZLZhuanChangDetailActivity.class);
		itent.putExtra("auctionid", id);
		startActivity(itent);
	}
	
	/**
	 * Shows the message, logs it, and then starts login for a result.
	 */
	public void goToLoginAtyWithStr(String msg, int requestcode) {
		ToastUtil.showShort(this, msg);
		LogUtil.i(msg);
		goToLoginAtyForResult(requestcode);
	}

	/** 登录页--标志位 */
	public static final int REQUEST_CODE_BACK_LOGIN_L = 10000;

	/**
	 * Opens ZLLoginActivity for a result with the given code, then applies the slide animation for
	 * the transition.
	 */
	public void goToLoginAtyForResult(int requestCode) {
		Intent intent = new Intent(this, ZLLoginActivity.class);
		startActivityForResult(intent, requestCode);
		ActivityAnimTool.setAnim(this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
		LogUtil.i("louis==app==goToLoginAtyForResult==requestCode:" + requestCode);
	}
	
	
	/**
	 * Loads the shop header and its offers; onPreExecute shows the offer grid, hides the session
	 * grid and shows the loading animation.
	 */
	private class ShopWangDetailAsynTask extends AsyncTask<String, Void, ShopWangDetailBean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			shop_wang_detail_listview_zc.setVisibility(View.GONE);
			shop_wang_detail_listview.setVisibility(View.VISIBLE);
			DialogUtil.showLoadingGif(ZLWangShopDetailActivity.this, "");
		}

		@Override
		protected void onPostExecute(ShopWangDetailBean result) {
			super.onPostExecute(result);
			// A null result leaves every view unchanged; the loading animation is still hidden
			// below.
			if (result != null) {
				shopInfo = result.getSh();
				shop_wang_detail_webview_title.setText(shopInfo.getName());
				try {
					shop_wang_detail_img.setTag(shopInfo.getSmallImagesUrl());// 防止图片重叠
					// A malformed image URL only skips the picture; the rest of the header still
					// fills in.
					ImageTool.onLoadImage(new URL(shopInfo.getSmallImagesUrl()),
							new ImageTool.OnLoadImageListener() {
						@Override
						public void OnLoadImage(Bitmap bitmap, String bitmapPath) {
							if (bitmap != null) {
								shop_wang_detail_img.setImageBitmap(bitmap);
							}
						}
					});
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
				shop_wang_detail_phone.setText(shopInfo.getTel());
				shop_wang_detail_weixin.setText(shopInfo.getSWeChat());
				shop_wang_detail_shoucang_count1.setText(shopInfo.getNumOfSC()+"");
				shop_wang_detail_liulan.setText("534");
				//收藏
				if (shopInfo.getIsSC()) {
					shop_wang_detail_shoucang_img.setImageResource(R.drawable.shoucang_yes);
					shop_wang_detail_shoucang_text.setText("已收藏");
				}
				shop_wang_detail_shoucang_count.setText(shopInfo.getNumOfSC()+"");
				shop_wang_detail_chengjiaoe.setText(shopInfo.getAllturnover()+"");
				shop_wang_detail_offer_count.setText(shopInfo.getOfferCount()+"");
				shop_wang_detail_zhuanchang_count.setText(shopInfo.getAuctionsCount()+"");
				shop_wang_detail_paipin_count.setText(shopInfo.getSendCount()+"");
				// The introduction is cut down with cutString(…, 15, "……") to fit the header.
				shop_wang_detail_Intro.setText(StringUtil.cutString(shopInfo.getIntoRegex(),15,"……"));
				
				// lst is static and is replaced by the response list, so clicks index into the
				// same list the adapter shows.
				lst = new ArrayList<OfferInfoBean>();
				lst = result.getList();
				search_Adapter.setData(lst);
				shop_wang_detail_listview.setAdapter(search_Adapter);
				search_Adapter.notifyDataSetChanged();
			}
			// Runs on both paths, so the loading animation is hidden whether or not a result
			// arrived.
			DialogUtil.hideLoadingGif();

		}

		@Override
		protected ShopWangDetailBean doInBackground(String... params) {
			try {
				// An empty response skips parsing, and any exception is only printed; either way
				// the task returns the field's current value.
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				if (!Jsonstring.equals("") && Jsonstring.length() > 0) {
					searchJsonBean = gson.fromJson(Jsonstring,
							ShopWangDetailBean.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return searchJsonBean;
		}

	}
	/**
	 * Same flow as ShopWangDetailAsynTask, but for the session list parsed as ShopDetailBean; it
	 * shows the session grid and hides the offer grid first.
	 */
	private class ShopWangDetailAsynTask2 extends AsyncTask<String, Void, ShopDetailBean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			shop_wang_detail_listview.setVisibility(View.GONE);
			shop_wang_detail_listview_zc.setVisibility(View.VISIBLE);
			DialogUtil.showLoadingGif(ZLWangShopDetailActivity.this, "");
		}

		@Override
		protected void onPostExecute(ShopDetailBean result) {
			super.onPostExecute(result);
			if (result != null) {
				shopInfo = result.getSh();
				shop_wang_detail_webview_title.setText(shopInfo.getName());
				try {
					shop_wang_detail_img.setTag(shopInfo.getSmallImagesUrl());// 防止图片重叠
					ImageTool.onLoadImage(new URL(shopInfo.getSmallImagesUrl()),
							new ImageTool.OnLoadImageListener() {
						@Override
						public void OnLoadImage(Bitmap bitmap, String bitmapPath) {
							if (bitmap != null) {
								shop_wang_detail_img.setImageBitmap(bitmap);
							}
						}
					});
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
				shop_wang_detail_phone.setText(shopInfo.getTel());
				shop_wang_detail_weixin.setText(shopInfo.getSWeChat());
				shop_wang_detail_shoucang_count1.setText(shopInfo.getNumOfSC()+"");
				shop_wang_detail_liulan.setText("534");
				//收藏
				if (shopInfo.getIsSC()) {
					shop_wang_detail_shoucang_img.setImageResource(R.drawable.shoucang_yes);
					shop_wang_detail_shoucang_text.setText("已收藏");
				}
				shop_wang_detail_shoucang_count.setText(shopInfo.getNumOfSC()+"");
				shop_wang_detail_chengjiaoe.setText(shopInfo.getAllturnover()+"");
				shop_wang_detail_offer_count.setText(shopInfo.getOfferCount()+"");
				shop_wang_detail_zhuanchang_count.setText(shopInfo.getAuctionsCount()+"");
				shop_wang_detail_paipin_count.setText(shopInfo.getSendCount()+"");
				shop_wang_detail_Intro.setText(StringUtil.cutString(shopInfo.getIntoRegex(),15,"……"));
				
				// lst1 is static and is replaced here, so session clicks use the list now held by
				// search_Adapter1.
				lst1 = new ArrayList<AuctionInfoBean>();
				lst1 = result.getList();
				search_Adapter1.setData(lst1);
				shop_wang_detail_listview_zc.setAdapter(search_Adapter1);
				search_Adapter1.notifyDataSetChanged();
			}
			DialogUtil.hideLoadingGif();

		}

		@Override
		protected ShopDetailBean doInBackground(String... params) {
			try {
				// Writes its own Jsonstring1, so it does not share a buffer with the offer task or
				// the collect task.
				Jsonstring1 = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				if (!Jsonstring1.equals("") && Jsonstring1.length() > 0) {
					searchJsonBean1 = gson.fromJson(Jsonstring1,
							ShopDetailBean.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return searchJsonBean1;
		}

	}

	
	/**
	 * 收藏店铺
	 */
	private class ShouCangOrCancleAsyTask extends AsyncTask<String, Void, ShopShouCangJsonBean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Acts only when the server reports success: IsSC -1 shows the failure dialog, 1 shows the
		 * collected icon and a toast, 0 shows the uncollected icon and a toast, and other values
		 * change nothing. For example, result true with IsSC 0 sets shoucang_no and the text "收藏".
		 */
		@Override
		protected void onPostExecute(ShopShouCangJsonBean result) {
			super.onPostExecute(result);
			if (result != null) {
				if (result.getResult()) {
					switch (result.getIsSC()) {
					case -1:// 失败
						DialogUtil.showDialog(getApplicationContext(), "操作失败，请稍候再试！", "确定", false);
						break;
					case 1:// 已收藏
						shop_wang_detail_shoucang_img.setImageResource(R.drawable.shoucang_yes);
						shop_wang_detail_shoucang_text.setText("已收藏");
						ToastUtil.show(getApplicationContext(),"收藏成功", 1);
						break;
					case 0:// 取消收藏
						shop_wang_detail_shoucang_img.setImageResource(R.drawable.shoucang_no);
						shop_wang_detail_shoucang_text.setText("收藏");
						ToastUtil.show(getApplicationContext(),"取消收藏成功", 1);
						break;
					}
				} else {
					// A response with Result false gets the same failure dialog as IsSC -1.
					DialogUtil.showDialog(getApplicationContext(), "操作失败，请稍候再试！", "确定", false);
				}
			}
		}

		@Override
		protected ShopShouCangJsonBean doInBackground(String... params) {
			ShopShouCangJsonBean bean = null;
			try {
				// Shares the Jsonstring field with the offer task, so whichever finishes last
				// leaves its text there.
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				if (!Jsonstring.equals("") && Jsonstring.length() > 0) {
					bean = gson.fromJson(Jsonstring,
							ShopShouCangJsonBean.class);
					shopShouCangJsonBean = bean;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// On an empty response or exception this returns null, so nothing is updated.
			return bean;
		}

	}

	
	
	
	
	//点击事件
	public Handler handler = new Handler() {
		// The handler is built during construction on the main thread, so messages run there; a
		// ZHUANCHANGDIANJICODE message with a non-null obj opens that session, with obj.toString()
		// used as the auction id, and any other what value is ignored.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ZHUANCHANGDIANJICODE:
				if (msg.obj != null) {
					goToZcDetail( msg.obj.toString());
				}
				break;
			}
		};
	};

	
	/** 专场页面--事件响应 --点击 之后 发出消息 */
	public static final int ZHUANCHANGDIANJICODE = 10000;
	
}
