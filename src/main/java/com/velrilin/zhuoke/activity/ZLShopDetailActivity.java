/*
 * Shows one shop's detail page. It reads the shop id from the launching intent and fetches the
 * shop's info plus one page of auction sessions in a background task. It then fills the header
 * views, the counters and a grid from the parsed JSON. Two tab buttons repeat that fetch with
 * flag=1 or flag=0, each with a new adapter. The favourite area sends a toggle request for a
 * logged-in user and opens the login screen otherwise, and the reply moves a locally kept count. A
 * message sent to the public handler opens a session's detail screen.
 */
package com.velrilin.zhuoke.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.adapter.ZL_ShopDetailZc_Adapter;
import com.velrilin.zhuoke.bean.AuctionInfoBean;
import com.velrilin.zhuoke.bean.CompanyInfoBean;
import com.velrilin.zhuoke.bean.ShopDetailBean;
import com.velrilin.zhuoke.bean.ShopShouCangJsonBean;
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

public class ZLShopDetailActivity extends LouisActivityBase implements View.OnClickListener {

	private ImageView shop_detail_back_about;
	private TextView shop_detail_webview_title;
	private ImageView shop_detail_img;
	private TextView shop_detail_phone;
	private TextView shop_detail_weixin;
	private TextView shop_detail_shoucang_count1;
	private TextView shop_detail_liulan;
	private LinearLayout shop_detail_layout_shoucang;
	private ImageView shop_detail_shoucang_img;
	private TextView shop_detail_shoucang_text;
	private TextView shop_detail_shoucang_count;
	private TextView shop_detail_chengjiaoe;
	private TextView shop_detail_offer_count;
	private TextView shop_detail_zhuanchang_count;
	private TextView shop_detail_paipin_count;
	private TextView shop_detail_Intro;
	private TextView shop_detail_Intro_more;
	private Button shop_detail_history_btn;
	private Button shop_detail_going_btn;
	private GridView shop_detail_listview;

	private ShopDetailAsynTask asynTask;
	/**
	 * Fixed at page 1 with page size 20, and the user id is read when the activity object is
	 * built. Each request appends the shop id and a flag.
	 */
	private String urlString = ZLHomeActivity.webAppBaseUrl + "/ShopDetail/DefaultJS?page=1&pagesize=20&uid="+LouisApplication.UserID+"&id=";
	/**
	 * Full URL of the latest detail request, rebuilt by onCreate and by each tab button before a
	 * task starts.
	 */
	private String getString = "";
	/**
	 * Raw response text, written by the background thread of both tasks, so it holds whichever
	 * reply arrived last.
	 */
	public String Jsonstring = "";
	public String shopid = "";
	public CompanyInfoBean shopInfo = new CompanyInfoBean();
	private ZL_ShopDetailZc_Adapter	search_Adapter;

	private ShopDetailBean searchJsonBean;
	// 查询专场获取到的list集合
	public static List<AuctionInfoBean> lst;
	public Gson gson;
	private ShouCangOrCancleAsyTask shoucangAsyTask;
	private ShopShouCangJsonBean shopShouCangJsonBean = new ShopShouCangJsonBean();
	/**
	 * Rebuilt with the current user id on each favourite tap. The shop id is appended for each
	 * request.
	 */
	public String shouCangString = ZLHomeActivity.webAppBaseUrl + "/ShopDetail/ShouCangJs?uid="+LouisApplication.UserID+"&id=";
	/**
	 * Local favourite count, so the label can change without a reload. Each detail load seeds it
	 * from the server, and each toggle reply moves it by one. Example: server says 5, user
	 * favourites, label shows 6 and scl becomes 6.
	 */
	private int scl = 0;
	/**
	 * Request code handed to the login screen when an anonymous user taps the favourite area.
	 */
	public static final int REQUEST_CODE_BACK_LOGIN_L = 10001;
	/**
	 * Message code the handler turns into opening a session's detail screen.
	 */
	public static final int ZHUANCHANGDIANJICODE = 10000;
	/**
	 * Points at the most recently created instance of this activity.
	 */
	public static ZLShopDetailActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zl_shop_detail);
		instance = this;
		findViewById();
		initView();
		gson = new Gson();
		// The initial adapter is built with true to match the flag=0 request sent below, the same
		// pairing the ongoing button uses.
		search_Adapter = new ZL_ShopDetailZc_Adapter(this, true, 0);

		Intent intent = getIntent();
		scl = 0;
		shopid = intent.getStringExtra("shopid");
		// A load starts only for a non-empty id. Without network nothing is fetched and no message
		// is shown; an empty id shows a dialog and closes the screen.
		if (shopid != "" && shopid.length() != 0) {
			getString = urlString + shopid + "&flag=0";
			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
				asynTask = new ShopDetailAsynTask();
				asynTask.execute(getString);
			}
		} else {
			DialogUtil.showDialog(ZLShopDetailActivity.this, "店铺不存在！", "返回首页", true);
			finish();
		}
	}

	/**
	 * Uses the fields that findViewById assigns, so it must run after that method or each call
	 * here would hit a null view.
	 */
	private void initView() {
		shop_detail_Intro_more.setOnClickListener(this);
		shop_detail_back_about.setOnClickListener(this);
		shop_detail_history_btn.setOnClickListener(this);
		shop_detail_going_btn.setOnClickListener(this);
		shop_detail_layout_shoucang.setOnClickListener(this);
	}

	/**
	 * Resolves every view from the layout set in onCreate, so it must run after setContentView.
	 */
	private void findViewById() {
		shop_detail_back_about = (ImageView) findViewById(R.id.shop_detail_back_about);
		shop_detail_webview_title = (TextView) findViewById(R.id.shop_detail_webview_title);
		shop_detail_img = (ImageView) findViewById(R.id.shop_detail_img);
		shop_detail_phone = (TextView) findViewById(R.id.shop_detail_phone);
		shop_detail_weixin = (TextView) findViewById(R.id.shop_detail_weixin);
		shop_detail_shoucang_count1 = (TextView) findViewById(R.id.shop_detail_shoucang_count1);
		shop_detail_liulan = (TextView) findViewById(R.id.shop_detail_liulan);
		shop_detail_layout_shoucang = (LinearLayout) findViewById(R.id.shop_detail_layout_shoucang);
		shop_detail_shoucang_img = (ImageView) findViewById(R.id.shop_detail_shoucang_img);
		shop_detail_shoucang_text = (TextView) findViewById(R.id.shop_detail_shoucang_text);
		shop_detail_shoucang_count = (TextView) findViewById(R.id.shop_detail_shoucang_count);
		shop_detail_chengjiaoe = (TextView) findViewById(R.id.shop_detail_chengjiaoe);
		shop_detail_offer_count = (TextView) findViewById(R.id.shop_detail_offer_count);
		shop_detail_zhuanchang_count = (TextView) findViewById(R.id.shop_detail_zhuanchang_count);
		shop_detail_paipin_count = (TextView) findViewById(R.id.shop_detail_paipin_count);
		shop_detail_Intro = (TextView) findViewById(R.id.shop_detail_Intro);
		shop_detail_Intro_more = (TextView) findViewById(R.id.shop_detail_Intro_more);
		shop_detail_history_btn = (Button) findViewById(R.id.shop_detail_history_btn);
		shop_detail_going_btn = (Button) findViewById(R.id.shop_detail_going_btn);
		shop_detail_listview = (GridView) findViewById(R.id.shop_detail_listview);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shop_detail_back_about:
			finish();
			break;
		case R.id.shop_detail_layout_shoucang:

			// Favouriting needs a logged-in user; anyone else is sent to login with
			// REQUEST_CODE_BACK_LOGIN_L.
			if (LouisApplication.isUserLoginedOnLine()) {
				// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so only the
				// newest toggle reply updates the icon and count.
				if (shoucangAsyTask != null && shoucangAsyTask.getStatus() == AsyncTask.Status.RUNNING) {
					shoucangAsyTask.cancel(true);
				}
				if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
					shoucangAsyTask = new ShouCangOrCancleAsyTask();
					shouCangString = ZLHomeActivity.webAppBaseUrl + "/ShopDetail/ShouCangJs?uid="+LouisApplication.UserID+"&id=";
					String shouString = this.shouCangString + shopid;
					shoucangAsyTask.execute(shouString);
				}
			} else {
				goToLoginAtyWithStr("请先登录", REQUEST_CODE_BACK_LOGIN_L);
				LogUtil.i("请先登录L");
			}

			break;
		case R.id.shop_detail_Intro_more:
			// Opens the full introduction screen for the same shop id.
			Intent	intent = new Intent(this, ZLShopIntroDetail.class);
			intent.putExtra("shopid", shopid);
			startActivity(intent);
			break;
		case R.id.shop_detail_history_btn:
			// History tab: swaps the highlight and asks with flag=1. The adapter is replaced
			// before the task starts, so onPostExecute binds the new one with false as its flag.
			shop_detail_going_btn.setBackgroundResource(0);
			shop_detail_history_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
			getString = urlString + shopid + "&flag=1";
			search_Adapter = null;
			search_Adapter = new ZL_ShopDetailZc_Adapter(this, false, 0);

			// Stopping a running load keeps the previous tab's late reply from overwriting this
			// tab's grid.
			if (asynTask != null && asynTask.getStatus() == AsyncTask.Status.RUNNING) {
				asynTask.cancel(true);
			}
			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
				asynTask = new ShopDetailAsynTask();
				asynTask.execute(getString);
			}
			break;
		// Ongoing tab: mirrors the history branch with flag=0 and an adapter built with true.
		case R.id.shop_detail_going_btn:
			shop_detail_history_btn.setBackgroundResource(0);
			shop_detail_going_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
			getString = urlString + shopid + "&flag=0";
			search_Adapter = null;
			search_Adapter = new ZL_ShopDetailZc_Adapter(this, true, 0);
			if (asynTask != null && asynTask.getStatus() == AsyncTask.Status.RUNNING) {
				asynTask.cancel(true);
			}
			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
				asynTask = new ShopDetailAsynTask();
				asynTask.execute(getString);
			}
			break;

		default:
			break;
		}
	}


	/**
	 * Shows the message as a short toast and logs it before opening the login screen.
	 */
	public void goToLoginAtyWithStr(String msg, int requestcode) {

		ToastUtil.showShort(this, msg);
		LogUtil.i(msg);
		goToLoginAtyForResult(requestcode);
	}

	/**
	 * Starts login for a result under the given request code, then applies a slide-in transition.
	 */
	public void goToLoginAtyForResult(int requestCode) {

		Intent intent = new Intent(this, ZLLoginActivity.class);
		startActivityForResult(intent, requestCode);
		ActivityAnimTool.setAnim(this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);

		LogUtil.i("louis==app==goToLoginAtyForResult==requestCode:" + requestCode);
	}

	/**
	 * Opens the session detail screen, passing the id under the key "auctionid".
	 */
	private void goToAuctionDetail(String auctionid){
		Intent itent = new Intent(this,ZLZhuanChangDetailActivity.class);
		itent.putExtra("auctionid", auctionid);
		startActivity(itent);
	}
	
	/**
	 * Built during construction, so it runs on the main thread. For ZHUANCHANGDIANJICODE it turns
	 * obj into the session id with toString; a null obj is ignored.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			
			switch (msg.what) {
			case ZHUANCHANGDIANJICODE:
				if (msg.obj != null) {
					goToAuctionDetail(msg.obj.toString());
				}
				
				break;

			default:
				break;
			}
		};
	};
	// 查询异步
	private class ShopDetailAsynTask extends AsyncTask<String, Void, ShopDetailBean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows the loading animation; both outcomes of onPostExecute hide it again.
			DialogUtil.showLoadingGif(ZLShopDetailActivity.this, "");
		}

		@Override
		protected void onPostExecute(ShopDetailBean result) {
			super.onPostExecute(result);

			// A null result, from a failed request or an empty reply on the first load, only hides
			// the loading animation and leaves the page as it was.
			if (result == null) {
				DialogUtil.hideLoadingGif();
				return;
			}

			shopInfo = result.getSh();
			shop_detail_webview_title.setText(shopInfo.getName());

			try {
				shop_detail_img.setTag(shopInfo.getSmallImagesUrl());
				// The image arrives later through the callback, and a null bitmap keeps the
				// current image. A malformed URL is printed and the remaining fields are still
				// filled.
				ImageTool.onLoadImage(new URL(shopInfo.getSmallImagesUrl()), new ImageTool.OnLoadImageListener() {

					@Override
					public void OnLoadImage(Bitmap bitmap, String bitmapPath) {
						if (bitmap != null) {
							shop_detail_img.setImageBitmap(bitmap);
						}
					}
				});
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			shop_detail_phone.setText(shopInfo.getTel());
			shop_detail_weixin.setText(shopInfo.getSWeChat());
			shop_detail_shoucang_count1.setText(shopInfo.getNumOfSC()+"");
			// Seeds the local count that toggle replies adjust.
			scl = shopInfo.getNumOfSC();
			// Only the favourited state is applied here; when it is false the icon and text stay
			// as they already are.
			if (shopInfo.getIsSC()) {
				shop_detail_shoucang_img.setImageResource(R.drawable.shoucang_yes);
				shop_detail_shoucang_text.setText("已收藏");
			}
			shop_detail_shoucang_count.setText(shopInfo.getNumOfSC()+"");
			shop_detail_chengjiaoe.setText(shopInfo.getAllturnover()+"");
			shop_detail_offer_count.setText(shopInfo.getOfferCount()+"");
			shop_detail_zhuanchang_count.setText(shopInfo.getAuctionsCount()+"");
			shop_detail_paipin_count.setText(shopInfo.getSendCount()+"");
			// Shortens the introduction with StringUtil.cutString, limit 15 and an ellipsis
			// suffix; the full text is on the introduction screen.
			shop_detail_Intro.setText(StringUtil.cutString(shopInfo.getIntoRegex(), 15, "……"));

			lst = new ArrayList<AuctionInfoBean>();
			lst = result.getList();
			// Feeds the adapter most recently built by onCreate or a tab button, then attaches it
			// to the grid.
			search_Adapter.setData(lst);
			shop_detail_listview.setAdapter(search_Adapter);
			search_Adapter.notifyDataSetChanged();

			DialogUtil.hideLoadingGif();
		}

		@Override
		protected ShopDetailBean doInBackground(String... params) {

			try {
				// Posts through HttpUtil, and only a non-empty reply is parsed. An exception is
				// printed and the field's earlier value is returned.
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);

				if (!Jsonstring.equals("") && Jsonstring.length() > 0) {
					searchJsonBean = gson.fromJson(Jsonstring, ShopDetailBean.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return searchJsonBean;
		}
	}

	// 收藏异步
	private class ShouCangOrCancleAsyTask extends AsyncTask<String, Void, ShopShouCangJsonBean> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(ShopShouCangJsonBean result) {
			super.onPostExecute(result);
			if (result != null) {
				if (result.getResult()) {
					// isSC: -1 means the server failed, 0 means the shop is no longer favourited,
					// 1 means it is now favourited; any other value changes nothing.
					switch (result.getIsSC()) {
					case -1:
						DialogUtil.showDialog(getApplicationContext(), "操作失败，请稍候再试！", "确定", false);
						break;
					case 0:
						shop_detail_shoucang_img.setImageResource(R.drawable.shoucang_no);
						// Evaluated left to right as (scl-1) then string concatenation: with scl 5
						// the label shows "4", then scl becomes 4.
						shop_detail_shoucang_count.setText(scl-1+"");
						scl--;
						shop_detail_shoucang_text.setText("收藏");
						ToastUtil.show(getApplicationContext(), "取消收藏成功", 1);
						break;
					case 1:
						shop_detail_shoucang_img.setImageResource(R.drawable.shoucang_yes);
						// Likewise (scl+1) is computed before the string join: with scl 5 the
						// label shows "6" and scl becomes 6.
						shop_detail_shoucang_count.setText(scl+1+"");
						scl++;
						shop_detail_shoucang_text.setText("已收藏");
						ToastUtil.show(getApplicationContext(), "收藏成功", 1);
						break;
					default:
						break;
					}
				} else {
					// result false shows the same failure dialog as isSC -1, while a null reply
					// shows nothing.
					DialogUtil.showDialog(getApplicationContext(), "操作失败，请稍候再试！", "确定", false);
				}
			}
		}

		@Override
		protected ShopShouCangJsonBean doInBackground(String... params) {

			// Any exception is swallowed. The task then returns null, so onPostExecute changes
			// nothing.
			shopShouCangJsonBean = null;
			try {
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				// An empty reply leaves the bean null, so onPostExecute changes nothing.
				if (!Jsonstring.equals("") && Jsonstring.length() > 0) {
					shopShouCangJsonBean = gson.fromJson(Jsonstring, ShopShouCangJsonBean.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return shopShouCangJsonBean;
		}
	}

}
