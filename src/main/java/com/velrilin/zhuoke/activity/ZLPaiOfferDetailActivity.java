/*
 * Shows one auction lot: on create it posts the lot and auction ids from the Intent to the server,
 * parses the JSON with Gson in an AsyncTask and fills the views, image carousel and two HTML
 * panels. A single main-thread Handler is the hub. It receives one-second countdown ticks from
 * timeRunnable, carousel advances from a background ScrollTask, shop navigation requests from
 * clicks, and bid result codes from OutPriceAsyTask. Bidding, collecting and bid-history lookups
 * each run their own AsyncTask; the bid path always ends by reloading the lot, which restarts the
 * countdown from fresh server seconds. The AsyncTasks share the Jsonstring and gson fields.
 */
package com.velrilin.zhuoke.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.adapter.HeaderImageViewPagerAdapter;
import com.velrilin.zhuoke.bean.BackResultBean;
import com.velrilin.zhuoke.bean.OfferInfoBean;
import com.velrilin.zhuoke.bean.OutPriceBean;
import com.velrilin.zhuoke.bean.OutPriceJsonBean;
import com.velrilin.zhuoke.bean.PaiOfferJsonBean;
import com.velrilin.zhuoke.bean.ShopShouCangJsonBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.tools.ActivityAnimTool;
import com.velrilin.zhuoke.utils.DateUtil;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.LogUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;
import com.velrilin.zhuoke.utils.StringUtil;
import com.velrilin.zhuoke.utils.ToastUtil;
import com.velrilin.zhuoke.zl.ImagePagerActivity;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.tsz.afinal.FinalBitmap;

/**
 * 拍品详情页面
 */
public class ZLPaiOfferDetailActivity extends LouisActivityBase implements
		View.OnClickListener {
	private ImageView pai_offer_detail_back_about;
	private TextView pai_offer_detail_title;

	/**
	 * Carousel pager; the Handler changes its page on the main thread, and ScrollTask uses it as
	 * its lock object.
	 */
	private ViewPager zl_offer_vp;// 滑动ViewPager
	private List<ImageView> imageViews;// 滑动的图片集合
	/**
	 * Holds the dots made visible for the current images, one per page, filled by addDynamicView.
	 */
	private List<View> dotList;

	/**
	 * The five fixed dot views from the layout, in index order, so dot i marks page i in
	 * onPageSelected.
	 */
	private List<View> dots;
	private View dot0, dot1, dot2, dot3, dot4;// 小圆点

	private TextView pai_offer_title;// 拍品名称
	private TextView pai_offer_chujia_count;// 竞价次数
	private TextView pai_offer_qipai_price;// 起拍价格
	private TextView pai_offer_weiguan_count;// 点击微观
	private TextView pai_offer_jukaipai_time;// 距开拍时间

	private TextView pai_offer_qipai_price2;// 起拍价格
	private TextView pai_offer_baozhengjin;// 保证金
	private TextView pai_offer_jingjiajieti;// 竞价阶梯
	private TextView pai_offer_zhouqi;// 计时周期
	private TextView pai_offer_baoliujia;// 保留价
	private TextView pai_offer_yongjin;// 佣金

	private TextView pai_offer_chupinfang_name;// 展示名称

	private LinearLayout pai_offer_layout_more;// 查看详情布局
	private TextView pai_offer_chujia_count2;// 出价纪录次数
	private LinearLayout pai_offer_layout_gengduo;// 更多布局

	private Button pai_offer_Intro_btn;// 拍品介绍
	private Button pai_offer_xuzhi_btn;// 参拍须知
	private WebView pai_offer_intro_webview;// 拍品介绍
	private WebView pai_offer_xuzhi_webview;// 参拍须知

	private LinearLayout pai_offer_layout_shoucang;// 收藏布局
	private ImageView pai_offer_shoucang_img;// 收藏图片
	private TextView pai_offer_shoucang_text;// 收藏文字

	private LinearLayout pai_offer_layout_chujia;// 出价布局
	private TextView pai_offer_layout_chujia_text;// 出价文字

	private TextView pai_offer_author;
	private TextView pai_offer_chicun;
	private TextView pai_offer_caizhi;
	private TextView pai_offer_fenlei;

	/**
	 * Background timer that drives the carousel; created in startAd and shut down in onDestroy.
	 */
	private ScheduledExecutorService scheduledExecutorService;

	/**
	 * Thumbnail URLs split on commas from getSmallImagesUrl; each entry becomes one carousel page
	 * and one visible dot.
	 */
	private String[] smallStrings;
	private HeaderImageViewPagerAdapter imageViewPagerAdapter;
	// 当前轮播页
	private int currentItem = 0;

	private FinalBitmap fBitmap;

	/**
	 * Set in onCreate; imageBrower and the "more" click reach the activity and its Handler through
	 * it.
	 */
	public static ZLPaiOfferDetailActivity instance;

	public ChuJiaTask chuJiaTask;
	/**
	 * Raw response text, written by the doInBackground of every task in this class.
	 */
	public String Jsonstring = "";
	public Gson gson;
	/**
	 * Lot id and auction id from the Intent extras "id" and "aucid", both 0 when the extra is
	 * missing.
	 */
	public int id;
	public int auid;
	public int uid;// 用户ID
	/**
	 * Bid count copied from the last loaded lot and handed to the bid-history screen.
	 */
	public int count;
	/**
	 * Set in onDestroy and checked after a load, so a load that finishes after destruction does
	 * not start the countdown again.
	 */
	private boolean destroyed = false;

	private OutPriceAsyTask outPriceAsyTask;
	public OutPriceJsonBean outPriceJsonBean;
	public PaiOfferAsyTask paiOfferAsyTask;
	public String paiOfferString = ZLHomeActivity.webAppBaseUrl
			+ "/OfferDetail/AuDetailJS?id=";
	/**
	 * Full detail URL built once in onCreate and reused for every reload after a bid; with id 12,
	 * aucid 3 and uid 7 it ends in "AuDetailJS?id=12&aucid=3&uid=7".
	 */
	public String paiStringexe = "";

	/**
	 * Starts as an empty bean; PaiOfferAsyTask returns this field, so an empty or failed response
	 * hands back the previous parse (or this initial bean) instead of null.
	 */
	public PaiOfferJsonBean paiOfferJsonBean = new PaiOfferJsonBean();
	/**
	 * Same pattern as paiOfferJsonBean, for ChuJiaTask.
	 */
	public BackResultBean backResultBean = new BackResultBean();
	/**
	 * Replaced on each successful load; the Handler's countdown then decrements its start and end
	 * seconds in place.
	 */
	public OfferInfoBean offerInfoBean = new OfferInfoBean();// 拍品信息

	public static List<OutPriceBean> lst = new ArrayList<OutPriceBean>();// 出价历史列表
	private ShopShouCangJsonBean shopShouCangJsonBean = new ShopShouCangJsonBean();
	private ShouCangOrCancleAsyTask shoucangAsyTask;
	/**
	 * LouisApplication.UserID is read when the activity object is created; the click handlers
	 * rebuild this URL and outPriceString with the current id before each request.
	 */
	public String shouCangString = ZLHomeActivity.webAppBaseUrl
			+ "/OfferDetail/ShouCangJs?uid="
			+ LouisApplication.UserID + "&";
	/**
	 * MessageFormat template: {0} is the lot id, {1} the auction id, {2} the price.
	 */
	public String outPriceString = ZLHomeActivity.webAppBaseUrl
			+ "/OfferDetail/BidJs?uid="
			+ LouisApplication.UserID
			+ "&id={0}&aucid={1}&price={2}";
	private String chujiaString = ZLHomeActivity.webAppBaseUrl
			+ "/OfferDetail/FindChuJiaJs?id=";
	/**
	 * Request code passed to the login screen when the user must sign in first.
	 */
	public static final int REQUEST_CODE_BACK_LOGIN_L = 10001;
	/**
	 * Handler what-codes; they only need to differ from each other and from the literal codes
	 * 10000 to 10003 the Handler also switches on.
	 */
	public static final int VIEWPAGECURRENTPOS = 10008;// ViewPager当前轮播页
	public static final int VIEWPAGECLICK = 100009;// ViewPager点击事件
	public static final int gENXINSHIJIAN = 10005;
	public static final int OUTPRICERETURNCODE = 10006;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zl_pai_offer_detail);
		instance = this;
		// Must run before initView, which attaches listeners to the views found here; it also
		// creates the imageViews and dots lists used by the adapter and addDynamicView.
		findViewById();
		initView();

		gson = new Gson();
		// 获取传递参数
		Intent intent = getIntent();
		id = intent.getIntExtra("id", 0);
		auid = intent.getIntExtra("aucid", 0);
		uid = LouisApplication.UserID;

		// Uses the user id read at creation, so reloads after a later login still carry this
		// value.
		paiStringexe = paiOfferString + id + "&aucid=" + auid + "&uid=" + uid;
		fBitmap = FinalBitmap.create(this);
		fBitmap.configLoadfailImage(R.drawable.noimage);

		// When offline, no load starts, no adapter is set and the carousel never runs, so only the
		// static layout shows.
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			paiOfferAsyTask = new PaiOfferAsyTask();
			paiOfferAsyTask.execute(paiStringexe);
			// The adapter is built over the still-empty imageViews list; pages appear once a load
			// fills that list and calls notifyDataSetChanged.
			imageViewPagerAdapter = new HeaderImageViewPagerAdapter(imageViews,
					2, this);
			zl_offer_vp.setAdapter(imageViewPagerAdapter);
			zl_offer_vp.setOnPageChangeListener(new MyImagePageChangeListener());
			startAd();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (scheduledExecutorService != null) {
			// Stops the carousel thread so ScrollTask no longer posts to the Handler.
			scheduledExecutorService.shutdownNow();
		}
		destroyed = true;
		// Ends the self-reposting countdown chain.
		handler.removeCallbacks(timeRunnable);
	}

	/**
	 * 处理图片切换部分
	 */
	private void startAd() {
		scheduledExecutorService = Executors
				.newSingleThreadScheduledExecutor();
		// First advance after 2 seconds, then every 3; ScrollTask runs on the executor thread and
		// only posts a message, and the page change itself happens in the Handler.
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 2, 3,
				TimeUnit.SECONDS);
	}

	private void addDynamicView() {
		// One dot is shown for each image URL, and the dots list holds exactly five views. A URL
		// list longer than five makes dots.get(i) throw IndexOutOfBoundsException. A reload (after
		// a bid) replaces the pages rather than adding them again.
		imageViews.clear();
		dotList.clear();
		for (int i = 0; i < smallStrings.length; i++) {
			ImageView imageView = new ImageView(this);
			// ImageLoader fills each view asynchronously, so pages can appear before their image
			// arrives.
			ImageLoader.getInstance().displayImage(smallStrings[i], imageView);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageViews.add(imageView);
			dots.get(i).setVisibility(View.VISIBLE);
			dotList.add(dots.get(i));
		}
	}

	private void initView() {
		pai_offer_detail_back_about.setOnClickListener(this);
		pai_offer_layout_more.setOnClickListener(this);
		pai_offer_layout_gengduo.setOnClickListener(this);
		pai_offer_Intro_btn.setOnClickListener(this);
		pai_offer_xuzhi_btn.setOnClickListener(this);
		pai_offer_layout_shoucang.setOnClickListener(this);
		pai_offer_layout_chujia.setOnClickListener(this);
	}

	private void findViewById() {
		pai_offer_detail_back_about = (ImageView) this
				.findViewById(R.id.pai_offer_detail_back_about);
		pai_offer_detail_title = (TextView) this
				.findViewById(R.id.pai_offer_detail_title);
		zl_offer_vp = (ViewPager) this.findViewById(R.id.zl_offer_vp);

		imageViews = new ArrayList<ImageView>();

		dots = new ArrayList<View>();
		dotList = new ArrayList<View>();
		dot0 = this.findViewById(R.id.zl_offer_v_dot0);
		dot1 = this.findViewById(R.id.zl_offer_v_dot1);
		dot2 = this.findViewById(R.id.zl_offer_v_dot2);
		dot3 = this.findViewById(R.id.zl_offer_v_dot3);
		dot4 = this.findViewById(R.id.zl_offer_v_dot4);

		dots.add(dot0);
		dots.add(dot1);
		dots.add(dot2);
		dots.add(dot3);
		dots.add(dot4);

		pai_offer_title = (TextView) this.findViewById(R.id.pai_offer_title);
		pai_offer_chujia_count = (TextView) this
				.findViewById(R.id.pai_offer_chujia_count);
		pai_offer_qipai_price = (TextView) this
				.findViewById(R.id.pai_offer_qipai_price);
		pai_offer_weiguan_count = (TextView) this
				.findViewById(R.id.pai_offer_weiguan_count);
		pai_offer_jukaipai_time = (TextView) this
				.findViewById(R.id.pai_offer_jukaipai_time);

		pai_offer_qipai_price2 = (TextView) this
				.findViewById(R.id.pai_offer_qipai_price2);
		pai_offer_baozhengjin = (TextView) this
				.findViewById(R.id.pai_offer_baozhengjin);
		pai_offer_jingjiajieti = (TextView) this
				.findViewById(R.id.pai_offer_jingjiajieti);
		pai_offer_zhouqi = (TextView) this.findViewById(R.id.pai_offer_zhouqi);
		pai_offer_baoliujia = (TextView) this
				.findViewById(R.id.pai_offer_baoliujia);
		pai_offer_yongjin = (TextView) this.findViewById(R.id.pai_offer_yongjin);

		pai_offer_chupinfang_name = (TextView) this
				.findViewById(R.id.pai_offer_chupinfang_name);
		pai_offer_layout_more = (LinearLayout) this
				.findViewById(R.id.pai_offer_layout_more);

		pai_offer_chujia_count2 = (TextView) this
				.findViewById(R.id.pai_offer_chujia_count2);
		pai_offer_layout_gengduo = (LinearLayout) this
				.findViewById(R.id.pai_offer_layout_gengduo);// 更多

		pai_offer_Intro_btn = (Button) this.findViewById(R.id.pai_offer_Intro_btn);
		pai_offer_xuzhi_btn = (Button) this.findViewById(R.id.pai_offer_xuzhi_btn);
		pai_offer_intro_webview = (WebView) this
				.findViewById(R.id.pai_offer_intro_webview);
		pai_offer_xuzhi_webview = (WebView) this
				.findViewById(R.id.pai_offer_xuzhi_webview);
		// Only the notice panel gets single-column layout; the intro panel keeps the default.
		pai_offer_xuzhi_webview.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		pai_offer_layout_shoucang = (LinearLayout) this
				.findViewById(R.id.pai_offer_layout_shoucang);
		pai_offer_shoucang_img = (ImageView) this
				.findViewById(R.id.pai_offer_shoucang_img);
		pai_offer_shoucang_text = (TextView) this
				.findViewById(R.id.pai_offer_shoucang_text);

		pai_offer_layout_chujia = (LinearLayout) this
				.findViewById(R.id.pai_offer_layout_chujia);
		pai_offer_layout_chujia_text = (TextView) this
				.findViewById(R.id.pai_offer_layout_chujia_text);

		pai_offer_author = (TextView) this.findViewById(R.id.pai_offer_author);
		pai_offer_chicun = (TextView) this.findViewById(R.id.pai_offer_chicun);
		pai_offer_caizhi = (TextView) this.findViewById(R.id.pai_offer_caizhi);
		pai_offer_fenlei = (TextView) this.findViewById(R.id.pai_offer_fenlei);
	}

	/**
	 * 打开大图浏览
	 * 
	 * @param position
	 *            起始图片位置
	 * @param urls2
	 *            大图地址
	 */
	private void imageBrower(int position, String[] urls2) {
		// Passes the big-image URL array and the start index as the extras "image_urls" and
		// "image_index".
		Intent intent = new Intent(instance, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls2);
		intent.putExtra("image_index", position);
		instance.startActivity(intent);
	}

	/**
	 * 跳转出价历史列表
	 * 
	 * @param count
	 *            竞价次数
	 */
	private void goToPriceHistory(int id, int aucid, int count) {
		// Opens the bid-history screen with the lot id, auction id and the bid count from the last
		// load.
		Intent intent = new Intent(this, ZLOutPriceHistory.class);
		intent.putExtra("id", id);
		intent.putExtra("aucid", aucid);
		intent.putExtra("count", count);
		startActivity(intent);
		ActivityAnimTool.setAnim(this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
		LogUtil.i("louis==pai_offer_layout_gengduo onclick==goToPriceHistory==");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pai_offer_detail_back_about:
			finish();
			break;
		case R.id.pai_offer_layout_more:// 查看详情
			// The company id goes in the message; getIsOrgan picks the target: 0 sends 10002
			// (online shop with iswang "1"), 2 sends 10003 (iswang "0"), and any other value sends
			// 10000 (shop detail).
			Message message = Message.obtain();
			switch (offerInfoBean.getIsOrgan()) {
			case 0:
				message.what = 10002;
				message.obj = offerInfoBean.getCompanyID();
				instance.handler.sendMessage(message);
				break;

			case 2:
				message.what = 10003;
				message.obj = offerInfoBean.getCompanyID();
				instance.handler.sendMessage(message);
				break;
			default:
				message.what = 10000;
				message.obj = offerInfoBean.getCompanyID();
				instance.handler.sendMessage(message);
				break;
			}
			break;
		case R.id.pai_offer_layout_gengduo:
			// Asks the server whether any bids exist before opening the history screen.
			GetChuJiaCount();
			break;
		case R.id.pai_offer_Intro_btn:
			// The two tabs are exclusive: the chosen button gets the focus background, the other's
			// is cleared, and only its WebView stays visible.
			pai_offer_xuzhi_btn.setBackgroundResource(0);
			pai_offer_Intro_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
			pai_offer_intro_webview.setVisibility(View.VISIBLE);
			pai_offer_xuzhi_webview.setVisibility(View.GONE);
			break;
		case R.id.pai_offer_xuzhi_btn:
			pai_offer_Intro_btn.setBackgroundResource(0);
			pai_offer_xuzhi_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
			pai_offer_xuzhi_webview.setVisibility(View.VISIBLE);
			pai_offer_intro_webview.setVisibility(View.GONE);
			break;
		case R.id.pai_offer_layout_shoucang:// 收藏
		
			if(LouisApplication.isUserLoginedOnLine()) {
				// A still-running collect request is cancelled, so only the newest one delivers a
				// result to onPostExecute.
				if (shoucangAsyTask != null && shoucangAsyTask.getStatus() == AsyncTask.Status.RUNNING) {
					shoucangAsyTask.cancel(true);
				}
				if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
					shoucangAsyTask = new ShouCangOrCancleAsyTask();
					shouCangString = ZLHomeActivity.webAppBaseUrl
							+ "/OfferDetail/ShouCangJs?uid="
							+ LouisApplication.UserID + "&";
					// One endpoint both collects and uncollects; with uid 7 and id 12 the request
					// ends in "ShouCangJs?uid=7&id=12", and the response's getIsSC reports the new
					// state.
					String shouString = shouCangString + "id=" + id;
					shoucangAsyTask.execute(shouString);
					}
			} else {
			 goToLoginAtyWithStr("请先登录", REQUEST_CODE_BACK_LOGIN_L);
			LogUtil.i("请先登录L");
			}
			break;
		case R.id.pai_offer_layout_chujia:// 出价
			if(LouisApplication.isUserLoginedOnLine()) {
			LogUtil.i("==========="+offerInfoBean.getOutNewPrice());
			// The confirmation shows getOutNewPrice, the same value that is later sent as the
			// price.
			DialogUtil.showDialog(ZLPaiOfferDetailActivity.this, "温馨提示",
					"当前出价金额为" + offerInfoBean.getOutNewPrice() + "，确认出价吗？",
					new DialogUtil.OnClickYesListener() {

						@Override
						public void onClickYes() {
							if (outPriceAsyTask != null
									&& outPriceAsyTask.getStatus() == AsyncTask.Status.RUNNING) {
								outPriceAsyTask.cancel(true);
							}
							if (NetWorkUtil
									.isNetworkAvailable(getApplicationContext())) {
								outPriceAsyTask = new OutPriceAsyTask();
								outPriceString = ZLHomeActivity.webAppBaseUrl
										+ "/OfferDetail/BidJs?uid="
										+ LouisApplication.UserID
										+ "&id={0}&aucid={1}&price={2}";
								// The ids are turned into strings first, because MessageFormat
								// would format a raw int with grouping (12345 as "12,345"); with
								// id 12, aucid 3 and price 1500 the URL ends in
								// "BidJs?uid=7&id=12&aucid=3&price=1500".
								String priceExeString = MessageFormat.format(
										outPriceString, String.valueOf(id),
										String.valueOf(auid),
										offerInfoBean.getOutNewPrice());
								outPriceAsyTask.execute(priceExeString);
							}
						}
					}, new DialogUtil.OnClickNoListener() {

						@Override
						public void onClickNo() {
							// Declining only shows a toast; no request is sent.
							ToastUtil.show(getApplicationContext(), "您已经取消本次出价！",
									1);
						}
					});
			} else {
				goToLoginAtyWithStr("请先登录", REQUEST_CODE_BACK_LOGIN_L);
				LogUtil.i("请先登录L");
				}
			break;
		default:
			break;
		}
	}

	/**
	 * 跳转登录页面
	 */
	public void goToLoginAtyWithStr(String msg, int requestcode) {
		// Shows the reason as a short toast, then opens login.
		ToastUtil.showShort(this, msg);
		LogUtil.i(msg);
		goToLoginAtyForResult(requestcode);
	}

	public void goToLoginAtyForResult(int requestCode) {
		Intent intent = new Intent(this, ZLLoginActivity.class);
		// Login starts for a result, so this activity stays on the back stack under it.
		startActivityForResult(intent, requestCode);
		ActivityAnimTool.setAnim(this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
		LogUtil.i("louis==app==goToLoginAtyForResult==requestCode:" + requestCode);
	}

	public void goToJiGouDetail(String shopidString) {
		Intent itent = new Intent(this, ZLShopDetailActivity.class);
		itent.putExtra("shopid", shopidString);
		startActivity(itent);
	}

	public void goToWangPuDetail(String shopidString, String iswang) {
		// iswang is "1" or "0", chosen by the Handler from the message code.
		Intent itent = new Intent(this, ZLWangShopDetailActivity.class);
		itent.putExtra("shopid", shopidString);
		itent.putExtra("iswang", iswang);
		startActivity(itent);
	}

	public void GetChuJiaCount() {
		// Cancels a running lookup so only the newest result reaches onPostExecute.
		if (chuJiaTask != null && chuJiaTask.getStatus() == AsyncTask.Status.RUNNING) {
			chuJiaTask.cancel(true);
		}
		chuJiaTask = new ChuJiaTask();
		// With id 12 and aucid 3 the request ends in "FindChuJiaJs?id=12&aucid=3".
		chuJiaTask.execute(chujiaString + id + "&aucid=" + auid);
	}

	// 历史出价
	public class ChuJiaTask extends AsyncTask<String, Void, BackResultBean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(BackResultBean result) {
			super.onPostExecute(result);
			// The result flag is compared as the string "true": a match opens the history screen,
			// and anything else shows the "no bids yet" toast.
			if (result.getResult().equals("true")) {
				goToPriceHistory(id, auid, count);
			} else {
				ToastUtil.show(getApplicationContext(), "暂时还没有人出价！",
						1);
			}
			DialogUtil.hideLoadingGif();
		}

		@Override
		protected BackResultBean doInBackground(String... params) {
			try {
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				// On an empty response the shared backResultBean is not replaced, so the previous
				// result is returned.
				if (!Jsonstring.equals("") && Jsonstring.length() > 0) {
					backResultBean = gson.fromJson(Jsonstring, BackResultBean.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return backResultBean;
		}

	}

	public class PaiOfferAsyTask extends AsyncTask<String, Void, PaiOfferJsonBean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Blocks the screen until onPostExecute hides the loading animation, whether or not
			// the lot loaded.
			DialogUtil.showLoadingGif(ZLPaiOfferDetailActivity.this, "");
		}

		@Override
		protected void onPostExecute(PaiOfferJsonBean result) {
			super.onPostExecute(result);
			// Without lot data nothing on screen changes, and the countdown is not started.
			if (result != null && result.getOf() != null) {
				offerInfoBean = result.getOf();

				pai_offer_detail_title.setText(StringUtil.cutString(
						offerInfoBean.getName(), 20, "..."));
				// The carousel is rebuilt only when the URL string is non-empty; "a.jpg,b.jpg"
				// gives two pages with dots 0 and 1 shown.
				if (!TextUtils.isEmpty(offerInfoBean.getSmallImagesUrl())) {// 轮播图
					smallStrings = offerInfoBean.getSmallImagesUrl().split(",");
					addDynamicView();// 添加图片列表
					imageViewPagerAdapter.notifyDataSetChanged();
				}

				pai_offer_title.setText(StringUtil.cutString(
						offerInfoBean.getName(), 20, "..."));
				pai_offer_chujia_count.setText(offerInfoBean.getPriceCount() + "");
				pai_offer_qipai_price.setText("￥" + offerInfoBean.getNewPrice());
				pai_offer_weiguan_count.setText(offerInfoBean.getClickCount() + "");
				double startTimeDouble = offerInfoBean.getJuStartSecond();

				// The phase comes from the server's remaining seconds. A positive start countdown
				// means not started. A positive end countdown together with a start countdown at or
				// below zero means bidding is open. Everything else is treated as ended.
				if (startTimeDouble > 0) {// 没开始
					pai_offer_jukaipai_time.setText("距开始："
							+ DateUtil.calculationRemainTime(
									offerInfoBean.getStartTime(),
									offerInfoBean.getXiTongTime(), 0L));
					pai_offer_layout_chujia_text.setText("即将开始");
				} else if (offerInfoBean.getJuEndSecond() > 0
						&& offerInfoBean.getJuStartSecond() <= 0) {// 正在拍卖
					pai_offer_jukaipai_time.setText("距结束："
							+ DateUtil.calculationRemainTime(
									offerInfoBean.getEndTime(),
									offerInfoBean.getXiTongTime(), 0L));
					pai_offer_layout_chujia_text.setText("申请出价");
				} else {
					pai_offer_jukaipai_time.setText("已结束");
					// Only initView attaches the bid listener, so once a lot is shown as ended no
					// later load restores it.
					pai_offer_layout_chujia.setOnClickListener(null);
					pai_offer_layout_chujia_text.setText("已结束");
				}
				pai_offer_author.setText(StringUtil.cutString(
						offerInfoBean.getAuthor(), 9, ".."));
				pai_offer_chicun.setText(StringUtil.cutString(
						offerInfoBean.getSpecificationsStr(), 9, ".."));
				pai_offer_caizhi.setText(StringUtil.cutString(
						offerInfoBean.getMaterial(), 9, ".."));
				pai_offer_fenlei.setText(StringUtil.cutString(
						offerInfoBean.getPCIDName(), 9, ".."));

				pai_offer_qipai_price2.setText("￥" + offerInfoBean.getPrice());
				pai_offer_baozhengjin.setText("暂无");
				pai_offer_jingjiajieti.setText(offerInfoBean.getJTPrice());
				pai_offer_zhouqi.setText("5分钟/次");
				pai_offer_baoliujia.setText("￥" + offerInfoBean.getMinPrice());
				pai_offer_yongjin.setText("成交价5%");

				pai_offer_chupinfang_name.setText(offerInfoBean.getCompanyName());
				pai_offer_chujia_count2.setText(offerInfoBean.getPriceCount() + "");

				// Kept for the history screen, which GetChuJiaCount opens.
				count = offerInfoBean.getPriceCount();

				// The shared style string is prepended so both HTML panels render with the same
				// styling.
				String styleString = getString(R.string.webview_zishiying_string);

				pai_offer_intro_webview.loadData(styleString + offerInfoBean.getIntro(),
						"text/html; charset=UTF-8", null);
				pai_offer_xuzhi_webview.loadData(styleString + offerInfoBean.getAuIntro(),
						"text/html;charset=UTF-8", null);
				// 判断是否收藏
				if (offerInfoBean.getIsSc()) {
					pai_offer_shoucang_img.setImageResource(R.drawable.shoucang_yes);
					pai_offer_shoucang_text.setText("已收藏");
				}

				if (!destroyed) {
					// First tick after one second; a reload after a bid removes the pending tick
					// before reloading, so one chain runs at a time.
					handler.postDelayed(timeRunnable, 1000);
				}
			}
			DialogUtil.hideLoadingGif();
		}

		@Override
		protected PaiOfferJsonBean doInBackground(String... params) {
			try {
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				if (!Jsonstring.equals("") && Jsonstring.length() > 0) {
					paiOfferJsonBean = gson.fromJson(Jsonstring, PaiOfferJsonBean.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return paiOfferJsonBean;
		}
	}

	Runnable timeRunnable = new Runnable() {

		@Override
		public void run() {
			// Sends a tick, then re-posts itself, so it repeats about once a second until
			// removeCallbacks.
			Message message = Message.obtain();
			message.what = gENXINSHIJIAN;
			handler.sendMessage(message);
			handler.postDelayed(this, 1000);
		}
		
	};

	/**
	 * 处理viewpager的滚动
	 */
	private class ScrollTask implements Runnable {

		public void run() {
			// Locks on the pager object; runs on the executor thread, not the main thread.
			synchronized (zl_offer_vp) {
				// 图片尚未加载时不轮播
				if (imageViews.size() == 0) {
					return;
				}
				// Wraps around: with 3 images and currentItem 2, the next page is 0.
				currentItem = (currentItem + 1) % imageViews.size();
				Message message = Message.obtain();
				//发送消息
				message.what = ZLPaiOfferDetailActivity.VIEWPAGECURRENTPOS;
				handler.sendMessage(message);
			}
		}

	}

	/**
	 * 当ViewPager中页面的状态发生改变时调用
	 */
	private class MyImagePageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Remembers the focused dot so only that one is reset when the page changes.
		 */
		private int oldPosition = 0;

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Keeps currentItem in step with manual swipes, so automatic advancing continues from
			// the page the user chose.
			currentItem = position;

			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			dots.get(position).setBackgroundResource(R.drawable.dot_focused);
			oldPosition = position;
		}

	}

	private class ShouCangOrCancleAsyTask extends
			AsyncTask<String, Void, ShopShouCangJsonBean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}

		@Override
		protected void onPostExecute(ShopShouCangJsonBean result) {
			super.onPostExecute(result);
			if (result != null) {
				// When the request succeeded, getIsSC gives the outcome: -1 means the server
				// failed, 0 means now uncollected, 1 means now collected, and other values change
				// nothing.
				if (result.getResult()) {
					switch (result.getIsSC()) {
					case -1:
					    DialogUtil.showDialog(getApplicationContext(), "操作失败，请稍候再试！", "确定", false);
						break;
					case 0:
						pai_offer_shoucang_img.setImageResource(R.drawable.shoucang_no);
						pai_offer_shoucang_text.setText("收藏");
						ToastUtil.show(getApplicationContext(),
								"取消收藏成功", 1);
						break;
					case 1:
						pai_offer_shoucang_img.setImageResource(R.drawable.shoucang_yes);
						pai_offer_shoucang_text.setText("已收藏");
						ToastUtil.show(getApplicationContext(),
								"收藏成功", 1);
						break;

					default:
						break;
					}
				} else {
					// A response reporting failure shows the same dialog as code -1.
					DialogUtil.showDialog(getApplicationContext(), "操作失败，请稍候再试！", "确定", false);
				}

			}

		}

		@Override
		protected ShopShouCangJsonBean doInBackground(String... params) {

			shopShouCangJsonBean = null;
			try {
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				if (!Jsonstring.equals("") && Jsonstring.length() > 0) {
					shopShouCangJsonBean = gson.fromJson(Jsonstring,
							ShopShouCangJsonBean.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The field is reset first, so an empty response or a failed parse returns null and
			// onPostExecute changes nothing.
			return shopShouCangJsonBean;
		}

	}

	public Handler handler = new Handler() {
		// Created in a field initializer, so it handles messages on the main thread and may touch
		// views.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 10000 and 10001 both open the shop detail page; a null company id is skipped.
			case 10000:
			case 10001:
				if (msg.obj != null) {
					goToJiGouDetail(msg.obj.toString());
				}
				break;
			case 10002:
				goToWangPuDetail(msg.obj.toString(), "1");
				break;
			case 10003:
				goToWangPuDetail(msg.obj.toString(), "0");
				break;
			case gENXINSHIJIAN:
				// Both counters drop by one each tick, so the phase can move on. From start 1 and
				// end 301: one tick gives 0 and 300 and still shows "not started"; the next enters
				// bidding and gives -1 and 299, showing 299 seconds left.
				if (offerInfoBean.getJuStartSecond() > 0) {// 没开始
					offerInfoBean.setJuStartSecond(offerInfoBean.getJuStartSecond() - 1);
					offerInfoBean.setJuEndSecond(offerInfoBean.getJuEndSecond() - 1);
					pai_offer_jukaipai_time.setText("距开始："
							+ DateUtil.getTimeFromInt(Math
									.round(offerInfoBean.getJuStartSecond())));
					pai_offer_layout_chujia_text.setText("即将开始");
					// The bid area stays unclickable until the start countdown reaches zero.
					pai_offer_layout_chujia.setClickable(false);
				} else if (offerInfoBean.getJuEndSecond() > 0
						&& offerInfoBean.getJuStartSecond() <= 0) {// 正在拍卖
					offerInfoBean.setJuStartSecond(offerInfoBean.getJuStartSecond() - 1);
					offerInfoBean.setJuEndSecond(offerInfoBean.getJuEndSecond() - 1);
					pai_offer_jukaipai_time.setText("距结束："
							+ DateUtil.getTimeFromInt(Math
									.round(offerInfoBean.getJuEndSecond())));
					pai_offer_layout_chujia_text.setText("申请出价");
					pai_offer_layout_chujia.setClickable(true);
				} else {
					offerInfoBean.setJuStartSecond(offerInfoBean.getJuStartSecond() - 1);
					offerInfoBean.setJuEndSecond(offerInfoBean.getJuEndSecond() - 1);
					pai_offer_jukaipai_time.setText("已结束");
					pai_offer_layout_chujia.setOnClickListener(null);
					pai_offer_layout_chujia_text.setText("已结束");
				}
				break;
			case ZLPaiOfferDetailActivity.VIEWPAGECURRENTPOS:// ViewPager当前轮播页
				// Applies the page index that ScrollTask computed on its own thread.
				zl_offer_vp.setCurrentItem(currentItem);
				break;
			case ZLPaiOfferDetailActivity.VIEWPAGECLICK:// ViewPager点击事件
				// The message object carries the tapped page index; with no big-image URLs, the
				// viewer gets an array of five nulls.
				int point = Integer.parseInt(msg.obj.toString());
				String[] urls2 = new String[5];
				if (!TextUtils.isEmpty(offerInfoBean.getBigImagesUrl())) {
					urls2 = offerInfoBean.getBigImagesUrl().split(",");
				}
				imageBrower(point, urls2);
				break;
			case OUTPRICERETURNCODE:// 出价返回
				// The bid result code: 0 success, 2 not real-name verified, 3 price changed by
				// another bidder, and anything else failure. Each online branch shows its dialog,
				// cancels a running load, stops the countdown and reloads the lot; offline, only a
				// toast appears.
				int reson = Integer.parseInt(String.valueOf(msg.obj));
				switch (reson) {
				case 0:
					if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
						DialogUtil
								.showDialog(ZLPaiOfferDetailActivity.this, "恭喜您出价成功！", "确定", false);
						if (paiOfferAsyTask != null
								&& paiOfferAsyTask.getStatus() == AsyncTask.Status.RUNNING) {
							paiOfferAsyTask.cancel(true);
						}
						handler.removeCallbacks(timeRunnable);
						paiOfferAsyTask = new PaiOfferAsyTask();
						// Reloading refreshes prices and restarts the countdown from the server's
						// new seconds.
						paiOfferAsyTask.execute(paiStringexe);
					} else {
						ToastUtil.show(ZLPaiOfferDetailActivity.this, "当前网络异常",
								1);
					}
					break;
				case 2:
					if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
						DialogUtil
								.showDialog(ZLPaiOfferDetailActivity.this, "未实名认证！", "确定", false);
						if (paiOfferAsyTask != null
								&& paiOfferAsyTask.getStatus() == AsyncTask.Status.RUNNING) {
							paiOfferAsyTask.cancel(true);
						}
						handler.removeCallbacks(timeRunnable);
						paiOfferAsyTask = new PaiOfferAsyTask();
						paiOfferAsyTask.execute(paiStringexe);
					} else {
						ToastUtil.show(ZLPaiOfferDetailActivity.this, "当前网络异常",
								1);
					}

					break;
				case 3:
					if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
						DialogUtil.showDialog(ZLPaiOfferDetailActivity.this,
								"当前价已有变动,别人已经出价，需要刷新重新出价！", "确定", false);
						if (paiOfferAsyTask != null
								&& paiOfferAsyTask.getStatus() == AsyncTask.Status.RUNNING) {
							paiOfferAsyTask.cancel(true);
						}
						handler.removeCallbacks(timeRunnable);
						paiOfferAsyTask = new PaiOfferAsyTask();
						paiOfferAsyTask.execute(paiStringexe);
					} else {
						ToastUtil.show(ZLPaiOfferDetailActivity.this, "当前网络异常",
								1);
					}

					break;
				default:
					if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
						DialogUtil.showDialog(ZLPaiOfferDetailActivity.this, "出价失败，请稍后再试！", "确定", false);
						if (paiOfferAsyTask != null
								&& paiOfferAsyTask.getStatus() == AsyncTask.Status.RUNNING) {
							paiOfferAsyTask.cancel(true);
						}
						handler.removeCallbacks(timeRunnable);
						paiOfferAsyTask = new PaiOfferAsyTask();
						paiOfferAsyTask.execute(paiStringexe);
					} else {
						ToastUtil.show(ZLPaiOfferDetailActivity.this, "当前网络异常",
								1);
					}
					break;
				}

				break;
			default:
				break;
			}

		}

	};

	
	private class OutPriceAsyTask extends
			AsyncTask<String, Void, OutPriceJsonBean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The loading dialog stays until onPostExecute, so the user cannot bid twice while the
			// request is in flight.
			DialogUtil.showLoadingGif(ZLPaiOfferDetailActivity.this, "正在出价，请稍候……");
		}

		@Override
		protected void onPostExecute(OutPriceJsonBean result) {
			super.onPostExecute(result);
			if (result != null) {
				Message message = Message.obtain();
				message.what = OUTPRICERETURNCODE;
				// The result code goes through the Handler, where the OUTPRICERETURNCODE case
				// decides the dialog and the reload.
				message.obj = result.getReson();
				handler.sendMessage(message);
			}
			DialogUtil.hideLoadingGif();
		}

		@Override
		protected OutPriceJsonBean doInBackground(String... params) {
			// A local variable is used, so a failed request returns null here instead of an older
			// bean.
			OutPriceJsonBean bean = null;
			try {
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				if (!Jsonstring.equals("") && Jsonstring.length() > 0) {
					bean = gson.fromJson(Jsonstring,
							OutPriceJsonBean.class);
					// The parsed response is also kept in outPriceJsonBean.
					outPriceJsonBean = bean;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// An empty response or a failed request returns null.
			// onPostExecute then skips the message and only hides the loading dialog.
			return bean;
		}

	}

}
