/*
 * Shows the detail screen for one timed-sale offer. onCreate reads "id" and "aucid" from the
 * intent and, when the network is available, fetches the offer JSON in PaiOfferAsyTask, then fills
 * the image pager, text fields, intro web view and favourite state from the parsed OfferInfoBean.
 * A single-thread scheduler advances the pager every 3 seconds, and a one-second runnable counts
 * the start and end seconds down. Both reach the views through the shared handler, which also
 * routes seller navigation, purchase results and image clicks by message code. The favourite and
 * purchase buttons need a logged-in user and run their own AsyncTasks; onDestroy stops both
 * timers.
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
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.adapter.HeaderImageViewPagerAdapter;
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

public class ZLMiaoOfferDetailActivity extends LouisActivityBase implements
		View.OnClickListener {
	/**
	 * Set in onCreate to the latest created activity. The purchase dialog, the seller navigation
	 * and OutPriceAsyTask use it to reach the handler and to start activities.
	 */
	public static ZLMiaoOfferDetailActivity instance = null;
	/**
	 * Taken from the "id" extra (default 0) and used in the detail, favourite and purchase URLs;
	 * auid comes from "aucid" in the same way.
	 */
	public int id;
	public int auid;
	/**
	 * Set in onDestroy so that a detail result arriving later does not start the countdown again.
	 */
	private boolean destroyed = false;
	private ScheduledExecutorService scheduledExecutorService;
	private ViewPager zl_offer_vp;
	private ImageView miao_offer_detail_back_about;// 返回
	/**
	 * This same list instance is handed to the pager adapter in onCreate and filled later by
	 * addDynamicView, so the adapter must be notified after each fill. ScrollTask reads its size
	 * on a background thread.
	 */
	private List<ImageView> imageViews;// 滑动的图片集合
	private String[] smallStrings;//记录自己的小图基本路径
	private View dot0, dot1, dot2, dot3, dot4;// 小圆点
	/**
	 * Holds the five dot views in order; onPageSelected and addDynamicView index it by page
	 * position, so at most five pages have a dot.
	 */
	private List<View> dots;
	private List<View> dotList;
	/**
	 * Written by ScrollTask on the scheduler thread and by onPageSelected on the main thread.
	 */
	private int currentItem = 0; // 当前图片的索引号
	public Gson gson;

	/**
	 * Shared by all three tasks' background threads; it holds whichever response body was read
	 * last.
	 */
	public String Jsonstring = "";
	/**
	 * UserID is read when the activity is built; onCreate appends the offer id and "&aucid=".
	 */
	public String paiOfferString = ZLHomeActivity.webAppBaseUrl
			+ "/OfferDetail/AuDetailJS?uid=" + LouisApplication.UserID
			+ "&id=";
	public String paiStringexe = "";

	public PaiOfferAsyTask paiOfferAsyTask;
	/**
	 * Starts as an empty bean. When the request or the parse fails, doInBackground returns this
	 * earlier value instead of null.
	 */
	public PaiOfferJsonBean paiOfferJsonBean = new PaiOfferJsonBean();
	/**
	 * Replaced in onPostExecute by result.getOf(), which can be null; the click handlers check for
	 * null, and the countdown ticks read and change its seconds.
	 */
	public OfferInfoBean offerInfoBean = new OfferInfoBean();

	private ShouCangOrCancleAsyTask shoucangAsyTask;

	private TextView miao_offer_title, miao_offer_detail_title,
			miao_offer_miaopai_price, miao_offer_weiguan_count,
			miao_offer_jukaipai_time, miao_offer_kucu, miao_offer_adress,
			miao_offer_shuxing, miao_offer_zuozhe, miao_offer_chicun,
			miao_offer_cailiao, miao_offer_chupinfang_name;
	private LinearLayout miao_offer_layout_more, miao_offer_layout_shoucang,
			miao_offer_layout_goumai;
	private ImageView miao_offer_shoucang_img;
	private TextView miao_offer_shoucang_text, miao_offer_layout_goumai_text;
	private WebView miao_offer_intro_webview;

	public static final int REQUEST_CODE_BACK_LOGIN_L = 10001;
	/**
	 * Message code for one countdown tick, sent by timeRunnable once per second.
	 */
	public static final int gENXINSHIJIAN=10005;
	public static final int OUTPRICERETURNCODE=10006;
	/**
	 * Message code that makes the main thread show currentItem after ScrollTask has advanced it.
	 */
	public static final int VIEWPAGECURRENTPOS=10008;
	/**
	 * Handled with msg.obj holding the page position as text.
	 */
	public static final int VIEWPAGECLICK = 100009;
	
	private ShopShouCangJsonBean shopShouCangJsonBean = new ShopShouCangJsonBean();
	/**
	 * Ends with "&" so that "id=" can be appended; onClick rebuilds it so that a login done since
	 * creation is picked up.
	 */
	public String shouCangString = ZLHomeActivity.webAppBaseUrl
			+ "/OfferDetail/ShouCangJs?uid=" + LouisApplication.UserID + "&";

	private OutPriceAsyTask outPriceAsyTask;
	public OutPriceJsonBean outPriceJsonBean;
	/**
	 * MessageFormat pattern with {0} for the offer id and {1} for aucid. Both are passed through
	 * String.valueOf, so id 1234 stays "1234" instead of being formatted as "1,234".
	 */
	public String outPriceString = ZLHomeActivity.webAppBaseUrl
			+ "/OfferDetail/RobBuyJs?id={0}&uid=" + LouisApplication.UserID
			+ "&aucid={1}";

	private HeaderImageViewPagerAdapter imageViewPagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zl_miao_offer_detail);
		instance = this;
		// Must run before initView, which sets listeners on the views found here, and before the
		// adapter, which receives the imageViews list created here.
		findViewById();
		initView();
		// Created before the task starts, because doInBackground parses with it.
		gson = new Gson();
		Intent intent = getIntent();// 或得到intent这个意图
		id = intent.getIntExtra("id", 0);
		auid = intent.getIntExtra("aucid", 0);
		// For example, id 5 and aucid 9 give the base URL followed by "5&aucid=9".
		paiStringexe = paiOfferString + id + "&aucid=" + auid;
		// Without a network, no fetch, adapter or auto-scroll is set up, and the screen keeps its
		// layout defaults.
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext()) == true) {
			paiOfferAsyTask = new PaiOfferAsyTask();
			paiOfferAsyTask.execute(paiStringexe);

			// Created after execute, but onPostExecute runs later on the main thread, so the
			// adapter exists when onPostExecute notifies it.
			imageViewPagerAdapter = new HeaderImageViewPagerAdapter(imageViews,
					1,
					ZLMiaoOfferDetailActivity.this);
			zl_offer_vp.setAdapter(imageViewPagerAdapter);
			zl_offer_vp.setOnPageChangeListener(new MyImagePageChangeListener());
			startAd();
		}
	}

	// 开启轮播任务
	private void startAd() {
		// The first advance comes 2 seconds after start and then one every 3 seconds, until
		// onDestroy calls shutdownNow.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 2, 3,
				TimeUnit.SECONDS);
	}

	/** 循环执行轮播图切换任务 */
	private class ScrollTask implements Runnable {

		public void run() {
			synchronized (zl_offer_vp) {
				// The index wraps to the first image. For example, with 3 images the sequence is
				// 1, 2, 0, 1.
				// 图片尚未加载时不轮播
				if (imageViews.size() == 0) {
					return;
				}
				currentItem = (currentItem + 1) % imageViews.size();
				// The scheduler thread cannot touch views, so the page change goes through the
				// handler to the main thread.
				Message message = Message.obtain();
				message.what = VIEWPAGECURRENTPOS;
				handler.sendMessage(message);
			}
		}
	}

	/**
	 * A Handler built without a looper is tied to the thread that constructs the activity, and
	 * handleMessage runs on that thread. Codes 10000, 10002 and 10003 come from the "more" button
	 * in onClick.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 10000:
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

			// Every branch takes one second off both counters, so they stay the same distance
			// apart. For start 2 and end 10, the ticks show start 1, then start 0, then end 7 with
			// the button clickable (start -1). Once end reaches 0, each tick shows the ended
			// state.
			case gENXINSHIJIAN:
				if (offerInfoBean.getJuStartSecond()>0) {
					offerInfoBean.setJuStartSecond(offerInfoBean
							.getJuStartSecond()-1);
					offerInfoBean.setJuEndSecond(offerInfoBean
							.getJuEndSecond()-1);
					miao_offer_jukaipai_time.setText("距开始："
							+ DateUtil.getTimeFromInt(Math.round(offerInfoBean.getJuStartSecond())));
					miao_offer_layout_goumai_text.setText("即将开始");			
				}else if (offerInfoBean.getJuEndSecond() > 0&&offerInfoBean.getJuStartSecond()<=0) {
					offerInfoBean.setJuStartSecond(offerInfoBean
							.getJuStartSecond()-1);
					offerInfoBean.setJuEndSecond(offerInfoBean
							.getJuEndSecond()-1);
					miao_offer_jukaipai_time.setText("距结束："
							+ DateUtil.getTimeFromInt(Math.round(offerInfoBean.getJuEndSecond())));
					miao_offer_layout_goumai_text.setText("立即购买");
					// Re-enables the button that onPostExecute disabled while the sale had not
					// started.
					miao_offer_layout_goumai.setClickable(true);
				}
				else{
					offerInfoBean.setJuStartSecond(offerInfoBean
							.getJuStartSecond()-1);
					offerInfoBean.setJuEndSecond(offerInfoBean
							.getJuEndSecond()-1);
					miao_offer_jukaipai_time.setText("已结束");
					// Removing the listener stops purchase clicks for good. This branch runs again
					// on every later tick while the counters keep falling below zero.
					miao_offer_layout_goumai.setOnClickListener(null);
					miao_offer_layout_goumai_text.setText("已结束");					
				}
				break;
			case OUTPRICERETURNCODE:
				if (msg.obj != null) {
					outPriceJsonBean = (OutPriceJsonBean) msg.obj;
					if (outPriceJsonBean.getResult()) {
						// Opens the order screen with the cid returned by the purchase request, as
						// text.
						goToCart(outPriceJsonBean.getCid() + "");
					} else {
						DialogUtil.showDialog(instance, "库存不足，购买失败！", "确定",
								false);
					}
				}

				break;
			case VIEWPAGECURRENTPOS:
				// Changing the page fires onPageSelected, which moves the focused dot.
				zl_offer_vp.setCurrentItem(currentItem);
				break;
			case VIEWPAGECLICK:
				int pos = Integer.parseInt(msg.obj.toString());
				// Without big image URLs, the viewer receives five null entries. Otherwise it
				// receives the comma-split list, so "a.jpg,b.jpg" gives two entries.
				String[] urlss = new String[5];
				if(!TextUtils.isEmpty(offerInfoBean.getBigImagesUrl())){
					urlss = offerInfoBean.getBigImagesUrl().split(",");
				}
				imageBrower(pos, urlss);
				break;
			default:
				break;
			}
		}
	};

	/** 当ViewPager中页面的状态发生改变时调用 */
	private class MyImagePageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Remembers the focused dot so that it can be reset when another page is selected.
		 */
		private int oldPosition = 0;

		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageSelected(int position) {
			// Keeps auto-scroll in step with manual swipes, so the next advance continues from the
			// page the user chose.
			currentItem = position;
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			dots.get(position).setBackgroundResource(R.drawable.dot_focused);
			oldPosition = position;
		}
	}

	/**
	 * Builds one ImageView per small-image URL and lets ImageLoader load it, then shows the dot
	 * for that index. It needs smallStrings set first, which onPostExecute does.
	 */
	private void addDynamicView() {
		for (int i = 0; i < smallStrings.length; i++) {
			ImageView imageView = new ImageView(this);
			ImageLoader.getInstance().displayImage(smallStrings[i], imageView);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageViews.add(imageView);

			dots.get(i).setVisibility(View.VISIBLE);
			dotList.add(dots.get(i));
		}

	}

	private void initView() {
		miao_offer_detail_back_about.setOnClickListener(this);
		miao_offer_layout_more.setOnClickListener(this);
		miao_offer_layout_shoucang.setOnClickListener(this);
		miao_offer_layout_goumai.setOnClickListener(this);
	}

	/**
	 * Overloads the framework's findViewById(int). Besides binding the views, it creates the image
	 * and dot lists that the adapter and the page listener use.
	 */
	private void findViewById() {
		miao_offer_detail_back_about = (ImageView) findViewById(R.id.miao_offer_detail_back_about);// 返回控件
		miao_offer_detail_title = (TextView) findViewById(R.id.miao_offer_detail_title);
		zl_offer_vp = (ViewPager) findViewById(R.id.zl_offer_vp);
		imageViews = new ArrayList<ImageView>();
		dots = new ArrayList<View>();
		dotList = new ArrayList<View>();
		dot0 = findViewById(R.id.zl_offer_v_dot0);
		dot1 = findViewById(R.id.zl_offer_v_dot1);
		dot2 = findViewById(R.id.zl_offer_v_dot2);
		dot3 = findViewById(R.id.zl_offer_v_dot3);
		dot4 = findViewById(R.id.zl_offer_v_dot4);

		dots.add(dot0);
		dots.add(dot1);
		dots.add(dot2);
		dots.add(dot3);
		dots.add(dot4);

		miao_offer_title = (TextView) findViewById(R.id.miao_offer_title);
		miao_offer_miaopai_price = (TextView) findViewById(R.id.miao_offer_miaopai_price);
		miao_offer_weiguan_count = (TextView) findViewById(R.id.miao_offer_weiguan_count);
		miao_offer_jukaipai_time = (TextView) findViewById(R.id.miao_offer_jukaipai_time);
		miao_offer_kucu = (TextView) findViewById(R.id.miao_offer_kucu);
		miao_offer_adress = (TextView) findViewById(R.id.miao_offer_adress);
		miao_offer_shuxing = (TextView) findViewById(R.id.miao_offer_shuxing);
		miao_offer_zuozhe = (TextView) findViewById(R.id.miao_offer_zuozhe);
		miao_offer_chicun = (TextView) findViewById(R.id.miao_offer_chicun);
		miao_offer_cailiao = (TextView) findViewById(R.id.miao_offer_cailiao);
		miao_offer_chupinfang_name = (TextView) findViewById(R.id.miao_offer_chupinfang_name);

		miao_offer_layout_more = (LinearLayout) findViewById(R.id.miao_offer_layout_more);

		miao_offer_intro_webview = (WebView) findViewById(R.id.miao_offer_intro_webview);

		miao_offer_layout_shoucang = (LinearLayout) findViewById(R.id.miao_offer_layout_shoucang);
		miao_offer_shoucang_img = (ImageView) findViewById(R.id.miao_offer_shoucang_img);		
		miao_offer_shoucang_text = (TextView) findViewById(R.id.miao_offer_shoucang_text);

		miao_offer_layout_goumai = (LinearLayout) findViewById(R.id.miao_offer_layout_goumai);
		miao_offer_layout_goumai_text = (TextView) findViewById(R.id.miao_offer_layout_goumai_text);
	}
	
	/**
	 * Opens ImagePagerActivity with the whole URL array under "image_urls" and the start position
	 * under "image_index".
	 */
	private void imageBrower(int position, String[] urls) {
		Intent intent = new Intent(instance, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		instance.startActivity(intent);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.miao_offer_detail_back_about:// 返回点击事件
			finish();
			break;
		case R.id.miao_offer_layout_more:
			// The bean is null when the loaded result had no offer. Before loading ends it is
			// still the empty initial bean.
			if (offerInfoBean == null) {
				break;
			}
			Message message = Message.obtain();
			// The seller kind picks the target screen: 2 opens the shop screen with iswang "0", 3 and 4
			// opens ZLShopDetailActivity, and any other value opens the shop screen with iswang
			// "1". The company id travels through the handler as the message object.
			switch (offerInfoBean.getIsOrgan()) {
			case 2:
				message.what = 10003;
				message.obj = offerInfoBean.getCompanyID();
				instance.handler.sendMessage(message);
				break;
			case 3:
			case 4:
				message.what = 10000;
				message.obj = offerInfoBean.getCompanyID();
				instance.handler.sendMessage(message);
				break;
			default:
				message.what = 10002;
				message.obj = offerInfoBean.getCompanyID();
				instance.handler.sendMessage(message);
			}
			break;
		case R.id.miao_offer_layout_shoucang:
			if (LouisApplication.isUserLoginedOnLine() == true) {
				// A favourite request that is still running is cancelled before the new one
				// starts, so only the latest result updates the icon.
				if (shoucangAsyTask != null
						&& shoucangAsyTask.getStatus() == AsyncTask.Status.RUNNING) {
					shoucangAsyTask.cancel(true);
				}
				shoucangAsyTask = new ShouCangOrCancleAsyTask();
				shouCangString = ZLHomeActivity.webAppBaseUrl
						+ "/OfferDetail/ShouCangJs?uid=" + LouisApplication.UserID + "&";
				// For id 5 this yields the prefix followed by "id=5". The returned isSC decides
				// which state is shown afterwards.
				String shouString = this.shouCangString + "id=" + id;
				shoucangAsyTask.execute(shouString);
			} else {
				String strString = "请先登录";
				goToLoginAtyWithStr(strString, REQUEST_CODE_BACK_LOGIN_L);
				LogUtil.i(strString + "L");
			}
			break;
		case R.id.miao_offer_layout_goumai:
			if (offerInfoBean == null) {
				break;
			}
			if(LouisApplication.isUserLoginedOnLine()==true)
			{
				LogUtil.i("==========="+offerInfoBean.getOutNewPrice());
				// The purchase runs only after the user confirms. Inside, it checks the network
				// and does nothing when no network is available.
				DialogUtil.showDialog(this, "温馨提示", "确认购买吗？", new DialogUtil.OnClickYesListener() {

					@Override
					public void onClickYes() {
						if (outPriceAsyTask != null
								&& outPriceAsyTask.getStatus() == AsyncTask.Status.RUNNING) {
							outPriceAsyTask.cancel(true);
						}
						if (NetWorkUtil
								.isNetworkAvailable(getApplicationContext()) == true) {
							outPriceAsyTask = new OutPriceAsyTask();
							// Rebuilt on each confirmation so that it carries the current UserID.
							outPriceString = ZLHomeActivity.webAppBaseUrl
									+ "/OfferDetail/RobBuyJs?id={0}&uid=" + LouisApplication.UserID
									+ "&aucid={1}";
							String priceExeString = MessageFormat.format(
									outPriceString, String.valueOf(id),
									String.valueOf(auid));
							outPriceAsyTask.execute(priceExeString);
						}
					}
				}, new DialogUtil.OnClickNoListener() {

					@Override
					public void onClickNo() {
						ToastUtil.show(getApplicationContext()
								, "您已经取消购买！", 1);
					}
				});				
			}
			else{
				String strString="请先登录";
				goToLoginAtyWithStr(strString,REQUEST_CODE_BACK_LOGIN_L);
				LogUtil.i(strString+"L");				
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Shows and logs the message, then starts login for a result.
	 */
	public void goToLoginAtyWithStr(String msg, int requestcode) {
		ToastUtil.showShort(ZLMiaoOfferDetailActivity.this, msg);
		LogUtil.i(msg);
		goToLoginAtyForResult(requestcode);
	}

	public void goToLoginAtyForResult(int requestCode) {
		Intent intent = new Intent(ZLMiaoOfferDetailActivity.this,
				ZLLoginActivity.class);
		// 跳转登录界面
		startActivityForResult(intent, requestCode);
		// Applies the slide animation right after launching login.
		ActivityAnimTool.setAnim(ZLMiaoOfferDetailActivity.this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
		LogUtil.i("louis==app==goToLoginAtyForResult==requestCode:"
				+ requestCode);
	}

	/**
	 * Opens the shop detail screen with the company id as "shopid".
	 */
	public void goToJiGouDetail(String shopidString) {
		Intent itent = new Intent(ZLMiaoOfferDetailActivity.this,
				ZLShopDetailActivity.class);
		itent.putExtra("shopid", shopidString);
		startActivity(itent);
	}

	/**
	 * iswang is "1" or "0", depending on which onClick branch sent the message.
	 */
	public void goToWangPuDetail(String shopidString, String iswang) {
		Intent itent = new Intent(ZLMiaoOfferDetailActivity.this,
				ZLWangShopDetailActivity.class);
		itent.putExtra("shopid", shopidString);
		itent.putExtra("iswang", iswang);
		startActivity(itent);
	}

	public void goToCart(String cid) {
		Intent intent = new Intent(ZLMiaoOfferDetailActivity.this,
				YxqOrderInfoActivity.class);
		intent.putExtra("cid", cid);
		startActivity(intent);
	}

	// 列表详细详细
	public class PaiOfferAsyTask extends
			AsyncTask<String, Void, PaiOfferJsonBean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			DialogUtil.showLoadingGif(ZLMiaoOfferDetailActivity.this, "");
		}

		@Override
		protected void onPostExecute(PaiOfferJsonBean result) {
			super.onPostExecute(result);
			// When the result or its offer is null, every view update and the countdown are
			// skipped.
			offerInfoBean = (result == null) ? null : result.getOf();
			if (offerInfoBean != null) {

				// Pager images are added only when the small-image string is non-empty. The
				// adapter is notified because it shares the imageViews list.
				if(!TextUtils.isEmpty(offerInfoBean.getSmallImagesUrl())){
					smallStrings = offerInfoBean.getSmallImagesUrl()
							.split(",");
					addDynamicView();
					imageViewPagerAdapter.notifyDataSetChanged();
				}
				miao_offer_detail_title.setText(StringUtil.cutString(
						offerInfoBean.getName(), 20, "..."));
				// Because of the parentheses, an empty author gives just the name, and author "A"
				// with name "B" gives "A-B". Either is passed to cutString with 20 and "...".
				miao_offer_title.setText(StringUtil.cutString((TextUtils.isEmpty(offerInfoBean
						.getAuthor()) ? "" : offerInfoBean.getAuthor()
						+ "-")
						+ offerInfoBean.getName(), 20, "..."));
				miao_offer_miaopai_price.setText(offerInfoBean.getNewPrice()
						+ "");
				miao_offer_weiguan_count.setText(offerInfoBean.getClickCount()
						+ "");
				// The first text is computed from the server time strings, while later ticks use
				// the second counters. The three phases match the tick handler.
				if (offerInfoBean.getJuStartSecond()>0) {
					miao_offer_jukaipai_time.setText("距开始："
							+ DateUtil.calculationRemainTime(
									offerInfoBean.getStartTime(),
									offerInfoBean.getXiTongTime(), 0));
					miao_offer_layout_goumai_text.setText("即将开始");
					// Stays disabled until a countdown tick reaches the selling phase.
					miao_offer_layout_goumai.setClickable(false);
				} else if (offerInfoBean.getJuEndSecond()>0&&offerInfoBean.getJuStartSecond()<=0) {					
					miao_offer_jukaipai_time.setText("距结束："
							+ DateUtil.calculationRemainTime(
									offerInfoBean.getEndTime(),
									offerInfoBean.getXiTongTime(), 0));
					miao_offer_layout_goumai_text.setText("立即购买");
					miao_offer_layout_goumai.setClickable(true);
				} else{
					miao_offer_jukaipai_time.setText("已结束");
					miao_offer_layout_goumai.setOnClickListener(null);
					miao_offer_layout_goumai_text.setText("已结束");
				}
				miao_offer_kucu.setText(offerInfoBean.getInventoryCount() + "");
				miao_offer_adress.setText(offerInfoBean.getAreaName());
				miao_offer_shuxing.setText(offerInfoBean.getPCIDName());
				miao_offer_zuozhe.setText(offerInfoBean.getAuthor());
				miao_offer_chicun
						.setText(offerInfoBean.getSpecificationsStr());
				miao_offer_cailiao.setText(offerInfoBean.getMaterial());
				miao_offer_chupinfang_name.setText(offerInfoBean
						.getCompanyName());
				String styleString = getString(R.string.webview_zishiying_string);
				// The style string from resources is put in front of the intro HTML, and the
				// charset is given inside the MIME type argument.
				miao_offer_intro_webview.loadData(styleString
						+ offerInfoBean
								.getIntro(), "text/html; charset=UTF-8", null);
				// Only the favourited state is set here; otherwise the layout's own icon and text
				// stay.
				if (offerInfoBean.getIsSc()) {
					miao_offer_shoucang_img
							.setImageResource(R.drawable.shoucang_yes);
					miao_offer_shoucang_text.setText("已收藏");
				}
				
				if (!destroyed) {
					// Started once per successful load; timeRunnable then reposts itself every
					// second.
					handler.postDelayed(timeRunnable, 1000);
				}
			}
			DialogUtil.hideLoadingGif();
		}

		@Override
		protected PaiOfferJsonBean doInBackground(String... params) {
			try {
				// Runs on the background thread. Any exception is printed and swallowed, and the
				// previous bean is returned.
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				if (!Jsonstring.equals("") && Jsonstring.length() > 0) {
					paiOfferJsonBean = gson.fromJson(Jsonstring,
							PaiOfferJsonBean.class);					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return paiOfferJsonBean;
		}
	}

	// 收藏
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
				if (result.getResult()) {
					// -1 means the server failed, 0 means the offer is now unfavourited, 1 means
					// favourited; other values change nothing.
					switch (result.getIsSC()) {
					case -1:
						DialogUtil.showDialog(getApplicationContext(),
								"操作失败，请稍候再试！", "确定", false);
						break;
					case 0:
						miao_offer_shoucang_img
								.setImageResource(R.drawable.shoucang_no);
						miao_offer_shoucang_text.setText("收藏");
						ToastUtil.show(getApplicationContext(), "取消收藏成功", 1);
						break;
					case 1:
						miao_offer_shoucang_img
								.setImageResource(R.drawable.shoucang_yes);
						miao_offer_shoucang_text.setText("已收藏");
						ToastUtil.show(getApplicationContext(), "收藏成功", 1);
						break;
					default:
						break;
					}
				} else {
					DialogUtil.showDialog(getApplicationContext(),
							"操作失败，请稍候再试！", "确定", false);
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
			// The field is reset first, so when nothing new was parsed this returns null and
			// onPostExecute changes nothing.
			return shopShouCangJsonBean;

		}

	}

	public static List<OutPriceBean> lst = new ArrayList<OutPriceBean>();

	/**
	 * The parsed result is not acted on directly but forwarded to the handler as
	 * OUTPRICERETURNCODE, which opens the order screen or shows a stock dialog.
	 */
	private class OutPriceAsyTask extends
			AsyncTask<String, Void, OutPriceJsonBean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			DialogUtil.showLoadingGif(ZLMiaoOfferDetailActivity.this, "正在为您跳转，请稍候……");
		}

		@Override
		protected void onPostExecute(OutPriceJsonBean result) {
			super.onPostExecute(result);
			if (result != null) {
				Message message = Message.obtain();
				message.what =OUTPRICERETURNCODE;
				message.obj = result;
				instance.handler.sendMessage(message);
			}
			DialogUtil.hideLoadingGif();
		}

		@Override
		protected OutPriceJsonBean doInBackground(String... params) {
			OutPriceJsonBean bean = null;
			try {
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				if (!Jsonstring.equals("") && Jsonstring.length() > 0) {
					bean = gson.fromJson(Jsonstring,
							OutPriceJsonBean.class);					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The result is null when this request or its parse fails. In that case onPostExecute
			// skips the handler message.
			return bean;

		}

	}

	/**
	 * Each run sends one tick and schedules itself again, so the countdown runs once per second
	 * until onDestroy removes it.
	 */
	Runnable timeRunnable = new Runnable() {

		@Override
		public void run() {
			Message message = Message.obtain();
			message.what = gENXINSHIJIAN;
			handler.sendMessage(message);
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	protected void onDestroy() {
		destroyed = true;
		// Removing the runnable ends the self-reposting loop. The scheduler is null-checked
		// because onCreate creates it only when a network is available.
		handler.removeCallbacks(timeRunnable);
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdownNow();
		}
		super.onDestroy();
	}
}
