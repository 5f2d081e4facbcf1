/*
 * Shows the detail page for one offer. onCreate reads the offer id from the intent, fetches the
 * offer's JSON with PaiOfferAsyTask, and fills the text views, the intro WebView, the producer
 * snapshot and an image pager that turns on a timer. Taps go through onClick, which checks login,
 * asks for confirmation where needed and starts one of three request tasks: the ShouCangJs toggle,
 * add to cart, or buy. The task results, the producer taps and the pager timer all arrive as
 * Message codes at one main-thread handler. The tasks share the gson instance, the Jsonstring
 * field and the static instance, and onClick relies on offerInfoBean and companyInfoBean as set by
 * the detail load.
 */
package com.velrilin.zhuoke.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.adapter.HeaderImageViewPagerAdapter;
import com.velrilin.zhuoke.bean.CompanyInfoBean;
import com.velrilin.zhuoke.bean.NormalOfferJsonBean;
import com.velrilin.zhuoke.bean.OfferInfoBean;
import com.velrilin.zhuoke.bean.OutPriceJsonBean;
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
import com.velrilin.zhuoke.zl.ImagePagerActivity;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ZLNormalOfferDetailActivity extends LouisActivityBase implements
		View.OnClickListener {
	private ImageView normal_offer_detail_back_about;// 返回按钮
	private TextView normal_offer_detail_title;// 返回框的文本

	/**
	 * Request code passed to startActivityForResult by every login prompt on this page.
	 */
	public static final int REQUEST_CODE_BACK_LOGIN_L = 10001;

	/**
	 * Static reference to the most recently created activity, set in onCreate. The handler,
	 * imageBrower and the cart and buy tasks reach the activity through it.
	 */
	public static ZLNormalOfferDetailActivity instance;

	/**
	 * Header image pager. ScrollTask also uses this object as its lock.
	 */
	private ViewPager zl_offer_vp;

	/**
	 * Pages of the header pager. The adapter is given this same list object, so addDynamicView
	 * adds pages in place and notifyDataSetChanged shows them. Its size also bounds ScrollTask's
	 * index.
	 */
	private List<ImageView> imageViews;

	/**
	 * The five indicator dots in layout order. Pager page i uses dots.get(i), so smallStrings may
	 * hold at most five URLs.
	 */
	private List<View> dots;
	private View dot0, dot1, dot2, dot3, dot4;

	private List<View> dotList;

	/**
	 * Created in onCreate over the still-empty imageViews list and refreshed after the detail load
	 * adds images.
	 */
	private HeaderImageViewPagerAdapter imageViewPagerAdapter;

	/**
	 * Pager index shared by two threads: ScrollTask advances it on the executor thread, and
	 * onPageSelected resets it on the main thread to the page actually shown.
	 */
	private int currentItem = 0;

	/**
	 * Created only when onCreate finds a network. It stays null otherwise, which is why onDestroy
	 * checks it.
	 */
	private ScheduledExecutorService scheduledExecutorService;

	private TextView normal_offer_title;// 标题
	private TextView normal_offer_chujia_count;// 出价
	private LinearLayout normal_offer_layout_shoucang;// 收藏中间加一个布局
	private ImageView normal_offer_shoucang_img;// 是否收藏的图片
	private TextView normal_offer_shoucang_text;// 收藏或已收藏的文本
	private TextView normal_offer_kucun_count;// 库存
	private TextView normal_offer_shuxing;// 属性
	private TextView normal_offer_zuozhe;// 作者
	private TextView normal_offer_chicun;// 尺寸
	private TextView normal_offer_cailiao; // 材料

	// 出品公司快照
	private ImageView normal_offer_chupin_image;// 图片
	private TextView normal_offer_chupin_name;// 名字
	private TextView normal_offer_chupin_shoucang_count;// 收藏个数
	private LinearLayout normal_offer_chupin_layout_shangpin;// 在售商品布局
	private TextView normal_offer_chupin_offer_count;// 在售商品个数
	private LinearLayout normal_offer_chupin_layout_dianpu; // 店铺布局，可以跳转

	private Button normal_offer_Intro_btn;// 作品介绍按钮
	private WebView normal_offer_intro_webview;

	private LinearLayout normal_offer_layout_cart;
	private LinearLayout normal_offer_layout_goumai;

	/**
	 * Offer id from the intent extra "id". It is 0 when the extra is missing, and that 0 is still
	 * appended to every request URL.
	 */
	public int id;

	/**
	 * Small image URLs split from the offer's comma-separated SmallImagesUrl, one per pager page.
	 */
	private String[] smallStrings;

	// 接口
	public String Jsonstring = "";
	/**
	 * Shared by all four tasks for parsing. It is created in onCreate before the first task can
	 * run.
	 */
	public Gson gson;

	// 拍品详情
	public String paiOfferString = ZLHomeActivity.webAppBaseUrl
			+ "/OfferDetail/DefaultJS?uid=" + LouisApplication.UserID + "&id=";
	public String paiStringexe = "";
	public PaiOfferAsyTask paiOfferAsyTask;
	/**
	 * Starts as an empty bean. PaiOfferAsyTask replaces it only when a non-empty response is
	 * parsed, so a failed first load returns this empty bean rather than null.
	 */
	public NormalOfferJsonBean normalOfferJsonBean = new NormalOfferJsonBean();
	public OfferInfoBean offerInfoBean = new OfferInfoBean();
	public CompanyInfoBean companyInfoBean = new CompanyInfoBean();

	// 收藏拍品接口
	private ShouCangOrCancleAsyTask shoucangAsyTask;
	private ShopShouCangJsonBean shopShouCangJsonBean = new ShopShouCangJsonBean();
	/**
	 * Built when the activity object is constructed, using the UserID of that moment. onClick
	 * rebuilds this string and the cart and buy strings before each request, so a user who logged
	 * in afterwards is sent with their current id.
	 */
	public String shouCangString = ZLHomeActivity.webAppBaseUrl
			+ "/OfferDetail/ShouCangJs?uid=" + LouisApplication.UserID + "&id=";

	// 加入购物车
	public String outPriceString = ZLHomeActivity.webAppBaseUrl
			+ "/OfferDetail/AddCarOfferJs?id={0}&uid="
			+ LouisApplication.UserID;
	/**
	 * Last cart or buy response. Both tasks write it from their background threads, and the
	 * handler writes it again on the main thread.
	 */
	public OutPriceJsonBean outPriceJsonBean;
	private AddCartAsyTask outPriceAsyTask;

	// 购买
	public String gouMaiString = ZLHomeActivity.webAppBaseUrl
			+ "/OfferDetail/RobBuyJs?id={0}&uid=" + LouisApplication.UserID;
	private GouMaiAsyncTask gouMaiAsyncTask;

	// 加入购物车
	public static final int ADDCARTCODE = 10006;
	/**
	 * Handler codes. They must differ from 10000, 10002 and 10003, because one handler switch
	 * reads all of them.
	 */
	public static final int GOUMAICODE = 10007;

	public int count;
	public static final int VIEWPAGECURRENTPOS = 10008;
	public static final int VIEWPAGECLICK = 100009;

	/**
	 * The steps run in a fixed order. Views are looked up before listeners are attached, and gson
	 * exists before the detail task can parse. The adapter is attached while imageViews is still
	 * empty so the loaded images can be added later. Without a network nothing is requested and no
	 * rotation executor is created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zl_normal_offer_detail);

		instance = this;

		findViewById();
		initView();

		// 接口实例化
		gson = new Gson();
		id = getIntent().getIntExtra("id", 0);

		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			paiStringexe = paiOfferString + id;
			paiOfferAsyTask = new PaiOfferAsyTask();
			paiOfferAsyTask.execute(paiStringexe);

			imageViewPagerAdapter = new HeaderImageViewPagerAdapter(imageViews,
					0, this);
			zl_offer_vp.setAdapter(imageViewPagerAdapter);
			zl_offer_vp.setOnPageChangeListener(new MyImagePageChangeListener());

			// 开始轮播图切换
			startAd();
		}

	}

	/**
	 * Runs ScrollTask on a single background thread. Ticks fall at 2 s, 5 s, 8 s and so on, and
	 * each one does nothing until the detail load has added images.
	 */
	private void startAd() {
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// 延迟两秒后，每三秒钟切换一次图片显示
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 2, 3,
				TimeUnit.SECONDS);
	}

	@Override
	protected void onDestroy() {
		// shutdownNow stops the repeating task so it no longer posts page changes to the handler
		// after the activity is destroyed.
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdownNow();
		}
		super.onDestroy();
	}

	/**
	 * Builds one CENTER_CROP ImageView per small URL, loads it through the shared ImageLoader, and
	 * shows the matching dot. With "a.jpg,b.jpg" it adds two pages and makes dot0 and dot1
	 * visible.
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

	/**
	 * Needs the fields that findViewById assigns; run before it, these calls would meet null
	 * views. Every listener is this activity, and onClick tells the views apart by id.
	 */
	private void initView() {
		normal_offer_detail_back_about.setOnClickListener(this);
		normal_offer_layout_shoucang.setOnClickListener(this);
		normal_offer_chupin_image.setOnClickListener(this);// 点击出品公司
		normal_offer_chupin_layout_shangpin.setOnClickListener(this);
		normal_offer_chupin_layout_dianpu.setOnClickListener(this);// 店铺
		normal_offer_Intro_btn.setOnClickListener(this);// 点击作品按钮，还未完成

		normal_offer_layout_cart.setOnClickListener(this);
		normal_offer_layout_goumai.setOnClickListener(this);
	}

	/**
	 * A no-argument overload of the Activity method; the calls inside pass an id and so resolve to
	 * Activity.findViewById(int). It also creates the image and dot lists, which must exist before
	 * the detail task adds to them.
	 */
	private void findViewById() {
		// 标题栏：返回按钮和标题
		normal_offer_detail_back_about = (ImageView) findViewById(R.id.normal_offer_detail_back_about);
		normal_offer_detail_title = (TextView) findViewById(R.id.normal_offer_detail_title);

		zl_offer_vp = (ViewPager) findViewById(R.id.zl_offer_vp);

		imageViews = new ArrayList<ImageView>();

		dots = new ArrayList<View>();
		dotList = new ArrayList<View>();
		dot0 = findViewById(R.id.zl_offer_v_dot0);
		dot1 = findViewById(R.id.zl_offer_v_dot1);
		dot2 = findViewById(R.id.zl_offer_v_dot2);
		dot3 = findViewById(R.id.zl_offer_v_dot3);
		dot4 = findViewById(R.id.zl_offer_v_dot4);

		// Dots are added in index order so dots.get(i) matches pager page i.
		dots.add(dot0);
		dots.add(dot1);
		dots.add(dot2);
		dots.add(dot3);
		dots.add(dot4);

		normal_offer_title = (TextView) findViewById(R.id.normal_offer_title);
		normal_offer_chujia_count = (TextView) findViewById(R.id.normal_offer_chujia_count);
		normal_offer_layout_shoucang = (LinearLayout) findViewById(R.id.normal_offer_layout_shoucang);
		normal_offer_shoucang_img = (ImageView) findViewById(R.id.normal_offer_shoucang_img);
		normal_offer_shoucang_text = (TextView) findViewById(R.id.normal_offer_shoucang_text);
		normal_offer_kucun_count = (TextView) findViewById(R.id.normal_offer_kucun_count);
		normal_offer_shuxing = (TextView) findViewById(R.id.normal_offer_shuxing);
		normal_offer_zuozhe = (TextView) findViewById(R.id.normal_offer_zuozhe);
		normal_offer_chicun = (TextView) findViewById(R.id.normal_offer_chicun);
		normal_offer_cailiao = (TextView) findViewById(R.id.normal_offer_cailiao);

		normal_offer_chupin_image = (ImageView) findViewById(R.id.normal_offer_chupin_image);
		normal_offer_chupin_name = (TextView) findViewById(R.id.normal_offer_chupin_name);
		normal_offer_chupin_shoucang_count = (TextView) findViewById(R.id.normal_offer_chupin_shoucang_count);
		normal_offer_chupin_layout_shangpin = (LinearLayout) findViewById(R.id.normal_offer_chupin_layout_shangpin);// 在售商品布局
		normal_offer_chupin_offer_count = (TextView) findViewById(R.id.normal_offer_chupin_offer_count);// 在售商品个数
		normal_offer_chupin_layout_dianpu = (LinearLayout) findViewById(R.id.normal_offer_chupin_layout_dianpu);

		normal_offer_Intro_btn = (Button) findViewById(R.id.normal_offer_Intro_btn);
		normal_offer_intro_webview = (WebView) findViewById(R.id.normal_offer_intro_webview);

		normal_offer_layout_cart = (LinearLayout) findViewById(R.id.normal_offer_layout_cart);
		normal_offer_layout_goumai = (LinearLayout) findViewById(R.id.normal_offer_layout_goumai);
	}

	/**
	 * Opens ImagePagerActivity at the given start index over the given URLs, launched from the
	 * static instance.
	 */
	private void imageBrower(int position, String[] urls) {
		Intent intent = new Intent(instance, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		instance.startActivity(intent);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.normal_offer_detail_back_about:
			finish();
			break;

		case R.id.normal_offer_layout_shoucang:// 点击收藏

			// Login is checked first. If the user is not logged in, the login screen is opened for
			// a result and no request is sent.
			if (LouisApplication.isUserLoginedOnLine()) { // 默认优先登录

				// Cancelling the running earlier toggle means it gets onCancelled instead of
				// onPostExecute, so only the latest tap's response updates the image and text.
				if (shoucangAsyTask != null
						&& shoucangAsyTask.getStatus() == AsyncTask.Status.RUNNING) {
					shoucangAsyTask.cancel(true);
				}

				if (NetWorkUtil
						.isNetworkAvailable(getApplicationContext())) {
					shoucangAsyTask = new ShouCangOrCancleAsyTask();
					// The same URL is sent whether the offer is being added or removed; the
					// response's IsSC reports which state the server now holds.
					shouCangString = ZLHomeActivity.webAppBaseUrl
							+ "/OfferDetail/ShouCangJs?uid=" + LouisApplication.UserID + "&id=";
					String shouString = shouCangString + id;
					shoucangAsyTask.execute(shouString);
				}
				break;

			} else {// 未登录就需跳入登录界面
				goToLoginAtyWithStr("请先登录",
						ZLNormalOfferDetailActivity.REQUEST_CODE_BACK_LOGIN_L);
				LogUtil.i("请先登录L");
				break;
			}

		case R.id.normal_offer_chupin_image:// 出品人
		case R.id.normal_offer_chupin_layout_shangpin:
		case R.id.normal_offer_chupin_layout_dianpu:

			// offerInfoBean starts as an empty bean and becomes null only when the detail load
			// yields no offer; in that case these taps do nothing.
			if (offerInfoBean == null) {
				break;
			}
			// The producer id travels in msg.obj, and the navigation itself happens in
			// handler.handleMessage.
			Message message = Message.obtain();
			// The codes sent here must match the handler cases: 2 opens the shop page with iswang
			// "0", 3 and 4 open the organisation page, and anything else opens the shop page with
			// iswang "1".
			switch (offerInfoBean.getIsOrgan()) {
			case 2:
				message.what = 10003;
				message.obj = companyInfoBean.getID();
				instance.handler.sendMessage(message);
				break;

			case 3:
			case 4: // 机构
				message.what = 10000;
				message.obj = companyInfoBean.getID();
				instance.handler.sendMessage(message);
				break;
			default:
				message.what = 10002;
				message.obj = companyInfoBean.getID();
				instance.handler.sendMessage(message);
				break;
			}
			break;

		case R.id.normal_offer_layout_cart: // 加入购物车
			if (offerInfoBean == null) {
				break;
			}
			if (LouisApplication.isUserLoginedOnLine()) {
				LogUtil.i("===========" + offerInfoBean.getOutNewPrice());
				// Nothing is sent until onClickYes; onClickNo only shows a toast.
				DialogUtil.showDialog(ZLNormalOfferDetailActivity.this,
						"温馨提示","确认加入购物车吗？", new DialogUtil.OnClickYesListener() {

							@Override
							public void onClickYes() {

								if (outPriceAsyTask != null
										&& outPriceAsyTask.getStatus() == AsyncTask.Status.RUNNING) {
									outPriceAsyTask.cancel(true);
								}

								if (NetWorkUtil
										.isNetworkAvailable(getApplicationContext())) {
									outPriceAsyTask = new AddCartAsyTask();
									outPriceString = ZLHomeActivity.webAppBaseUrl
											+ "/OfferDetail/AddCarOfferJs?id={0}&uid="
											+ LouisApplication.UserID;
									// MessageFormat fills {0} with the id. String.valueOf keeps
									// the digits ungrouped: id 12345 becomes "12345", whereas
									// passing the int itself would be formatted as "12,345" in a
									// locale that groups digits.
									String priceExeString = MessageFormat
											.format(outPriceString,
													String.valueOf(id));
									outPriceAsyTask.execute(priceExeString);
								}
							}
						}, new DialogUtil.OnClickNoListener() {

							@Override
							public void onClickNo() {
								ToastUtil.show(
										getApplicationContext(),
										"您已经取消加入购物车！",
										Toast.LENGTH_LONG);
							}
						});
				break;
			} else {
				goToLoginAtyWithStr("请先登录",
						ZLNormalOfferDetailActivity.REQUEST_CODE_BACK_LOGIN_L);
				LogUtil.i("请先登录");
				break;

			}

		case R.id.normal_offer_layout_goumai: // 购买
			if (offerInfoBean == null) {
				break;
			}

			if (LouisApplication.isUserLoginedOnLine()) {
				LogUtil.i("===========" + offerInfoBean.getOutNewPrice());
				// The buy flow follows the cart flow: a confirmation first, then a running buy
				// task is cancelled so only the newest confirmation reaches the handler.
				DialogUtil.showDialog(ZLNormalOfferDetailActivity.this,
						"温馨提示","确认购买吗？", new DialogUtil.OnClickYesListener() {

							@Override
							public void onClickYes() {

								if (gouMaiAsyncTask != null
										&& gouMaiAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
									gouMaiAsyncTask.cancel(true);
								}

								if (NetWorkUtil
										.isNetworkAvailable(getApplicationContext())) {
									gouMaiAsyncTask = new GouMaiAsyncTask();
									gouMaiString = ZLHomeActivity.webAppBaseUrl
											+ "/OfferDetail/RobBuyJs?id={0}&uid=" + LouisApplication.UserID;
									// String.valueOf keeps the id ungrouped in the URL, as in the
									// cart branch.
									String maiExeString = MessageFormat
											.format(gouMaiString,
													String.valueOf(id));
									gouMaiAsyncTask.execute(maiExeString);
								}
							}
						}, new DialogUtil.OnClickNoListener() {

							@Override
							public void onClickNo() {
								ToastUtil.show(
										getApplicationContext(),
										"您已经取消本次购买！",
										Toast.LENGTH_LONG);
							}
						});
				break;
			} else {
				goToLoginAtyWithStr("请先登录",
						ZLNormalOfferDetailActivity.REQUEST_CODE_BACK_LOGIN_L);
				LogUtil.i("请先登录");
				break;

			}

		default:
			break;
		}
	}

	/**
	 * Shows msg as a short toast, logs it, then opens the login screen for a result with
	 * requestcode.
	 */
	public void goToLoginAtyWithStr(String msg, int requestcode) {
		ToastUtil.showShort(ZLNormalOfferDetailActivity.this, msg);
		LogUtil.i(msg);
		goToLoginAtyForResult(requestcode);
	}

	/**
	 * 跳转到登录界面，并等待登录结果返回
	 */
	public void goToLoginAtyForResult(int requestCode) {
		Intent intent = new Intent(ZLNormalOfferDetailActivity.this,
				ZLLoginActivity.class);
		startActivityForResult(intent, requestCode);
		ActivityAnimTool.setAnim(ZLNormalOfferDetailActivity.this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
		LogUtil.i("louis==app==goToLoginAtyForResult==requestCode:"
				+ requestCode);
	}

	/**
	 * Target of handler code 10000, which onClick sends for IsOrgan 3 or 4. It passes the producer
	 * id as "shopid".
	 */
	public void goToJiGouDetail(String shopidString) {
		Intent itent = new Intent(ZLNormalOfferDetailActivity.this,
				ZLShopDetailActivity.class);
		itent.putExtra("shopid", shopidString);
		startActivity(itent);
	}

	/**
	 * Shared by codes 10002 and 10003, which differ only in the iswang extra passed along with
	 * "shopid".
	 */
	public void goToWangPuDetail(String shopidString, String iswang) {
		Intent itent = new Intent(ZLNormalOfferDetailActivity.this,
				ZLWangShopDetailActivity.class);
		itent.putExtra("shopid", shopidString);
		itent.putExtra("iswang", iswang);
		startActivity(itent);

	}

	/** 碰到购买时跳入购物车 */
	public void goToCart() {
		// Reached only from a buy response whose result is true.
		Intent intent = new Intent(ZLNormalOfferDetailActivity.this,
				YxqCartActivity.class);
		startActivity(intent);
	}

	// 拍品接口
	public class PaiOfferAsyTask extends
			AsyncTask<String, Void, NormalOfferJsonBean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The loading animation shown here is hidden at the end of onPostExecute on every
			// path, including a missing offer.
			DialogUtil.showLoadingGif(ZLNormalOfferDetailActivity.this,
					"");

		}

		/**
		 * Runs off the main thread and writes the shared Jsonstring and normalOfferJsonBean
		 * fields. An empty response or an exception leaves normalOfferJsonBean unchanged.
		 */
		@Override
		protected NormalOfferJsonBean doInBackground(String... params) {

			try {
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				if (!"".equals(Jsonstring) && Jsonstring.length() > 0) {
					normalOfferJsonBean = gson.fromJson(Jsonstring,
							NormalOfferJsonBean.class);
				}

			} catch (Exception e) {

				e.printStackTrace();
			}

			return normalOfferJsonBean;
		}

		@Override
		protected void onPostExecute(NormalOfferJsonBean result) {
			super.onPostExecute(result);

			// A null result, or a result without an offer, leaves offerInfoBean null, and onClick
			// then ignores the offer-dependent taps.
			offerInfoBean = (result == null) ? null : result.getOf();

			if (offerInfoBean != null) {

				if (!TextUtils.isEmpty(offerInfoBean.getSmallImagesUrl())) { // 当图片字符串不为空时

					// SmallImagesUrl is comma-separated: "a.jpg,b.jpg" yields two URLs, each
					// becoming one pager page before notifyDataSetChanged refreshes the adapter
					// that already holds imageViews.
					smallStrings = offerInfoBean.getSmallImagesUrl().split(",");

					// 加载轮播图
					addDynamicView();

					imageViewPagerAdapter.notifyDataSetChanged();
				}

				// The title bar shows only the name. The body title adds the author and a hyphen
				// when an author exists: author "A" and name "B" give "A-B", and an empty author
				// gives "B". Both titles go through StringUtil.cutString with 20 and "...".
				normal_offer_detail_title.setText(StringUtil.cutString(
						offerInfoBean.getName(), 20, "..."));

				normal_offer_title.setText(StringUtil.cutString(
						(TextUtils.isEmpty(offerInfoBean.getAuthor()) ? ""
								: offerInfoBean.getAuthor() + "-")
								+ offerInfoBean.getName(), 20, "..."));

				normal_offer_chujia_count.setText("￥"
						+ offerInfoBean.getNewPrice());

				// Only the collected state is set here. When IsSc is false, the image and text
				// keep what the layout declares.
				if (offerInfoBean.getIsSc() == true) {
					normal_offer_shoucang_img
							.setImageResource(R.drawable.shoucang_yes);
					normal_offer_shoucang_text.setText("已收藏");
				}

				normal_offer_kucun_count.setText(offerInfoBean
						.getInventoryCount() + "");
				normal_offer_shuxing.setText(offerInfoBean.getPCIDName());
				normal_offer_zuozhe.setText(offerInfoBean.getAuthor());
				normal_offer_chicun.setText(offerInfoBean
						.getSpecificationsStr());
				normal_offer_cailiao.setText(offerInfoBean.getMaterial());

				// The intro HTML is prefixed with the webview_zishiying_string resource and loaded
				// as UTF-8 HTML.
				String styleString = getString(R.string.webview_zishiying_string);
				normal_offer_intro_webview.loadData(styleString
						+ offerInfoBean.getIntro(), "text/html; charset=UTF-8",
						null);

				// companyInfoBean is replaced only here, after an offer is found. The producer
				// taps in onClick read its ID.
				companyInfoBean = result.getComp();

				// The producer image loads through ImageTool, whose listener ignores a null
				// bitmap. A malformed URL is caught, so the name and counts below are still
				// filled.
				try {
					ImageTool.onLoadImage(new URL(companyInfoBean
							.getSmallImagesUrl()),
							new ImageTool.OnLoadImageListener() {
								@Override
								public void OnLoadImage(Bitmap bitmap,
										String bitmapPath) {

									if (bitmap != null) {
										normal_offer_chupin_image
												.setImageBitmap(bitmap);

									}

								}
							});

				} catch (MalformedURLException e) {
					e.printStackTrace();
				}

				normal_offer_chupin_name.setText(companyInfoBean.getName());
				normal_offer_chupin_shoucang_count.setText(companyInfoBean
						.getNumOfSC() + "");

				normal_offer_chupin_offer_count.setText(companyInfoBean
						.getOfferCount() + "");
			}

			DialogUtil.hideLoadingGif();
		}

	}

	// 收藏和取消收藏接口
	private class ShouCangOrCancleAsyTask extends
			AsyncTask<String, Void, ShopShouCangJsonBean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ShopShouCangJsonBean doInBackground(String... params) {
			// Reset first, so an empty response or an exception returns null. onPostExecute then
			// changes nothing and shows no message.
			shopShouCangJsonBean = null;
			try {
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);

				if (!"".equals(Jsonstring) && Jsonstring.length() > 0) {
					shopShouCangJsonBean = gson.fromJson(Jsonstring,
							ShopShouCangJsonBean.class);
				}
			} catch (Exception e) {

				e.printStackTrace();
			}

			return shopShouCangJsonBean;
		}

		@Override
		protected void onPostExecute(ShopShouCangJsonBean result) {
			super.onPostExecute(result);

			if (result != null) {

				// The image and text change only from the response, never on the tap itself, so a
				// failed toggle leaves them as they were. IsSC values other than -1, 0 and 1 are
				// ignored.
				if (result.getResult()) {
					switch (result.getIsSC()) {

					case -1: // 操作失败
						DialogUtil
								.showDialog(getApplicationContext(), "操作失败，请稍候再试！", "确定", false);
						break;

					case 0: // 已取消收藏
						normal_offer_shoucang_img
								.setImageResource(R.drawable.shoucang_no);
						normal_offer_shoucang_text.setText("收藏");
						ToastUtil.show(getApplicationContext(), "取消收藏成功",
								Toast.LENGTH_LONG);
						break;

					case 1: // 已收藏
						normal_offer_shoucang_img
								.setImageResource(R.drawable.shoucang_yes);
						normal_offer_shoucang_text.setText("已收藏");
						ToastUtil.show(getApplicationContext(), "收藏成功",
								Toast.LENGTH_LONG);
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
	}

	// 加入购物车接口
	private class AddCartAsyTask extends
			AsyncTask<String, Void, OutPriceJsonBean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			DialogUtil.showLoadingGif(ZLNormalOfferDetailActivity.this,
					"正在为您加入购物车，请稍候……");
		}

		@Override
		protected OutPriceJsonBean doInBackground(String... params) {
			// A local bean means a failed request returns null instead of an earlier response.
			OutPriceJsonBean bean = null;
			try {
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				if (!"".equals(Jsonstring) && Jsonstring.length() > 0) {
					bean = gson.fromJson(Jsonstring,
							OutPriceJsonBean.class);
					outPriceJsonBean = bean;
				}

			} catch (Exception e) {

				e.printStackTrace();
			}
			return bean;
		}

		@Override
		protected void onPostExecute(OutPriceJsonBean result) {
			super.onPostExecute(result);

			// Instead of acting directly, the task posts the bean to the handler under
			// ADDCARTCODE. The loading animation is hidden whether or not a result came back.
			if (result != null) {
				Message message = Message.obtain();
				message.what = ZLNormalOfferDetailActivity.ADDCARTCODE;
				message.obj = result;
				instance.handler.sendMessage(message);

			}

			DialogUtil.hideLoadingGif();
		}
	}

	// 买入接口
	private class GouMaiAsyncTask extends
			AsyncTask<String, Void, OutPriceJsonBean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			DialogUtil.showLoadingGif(ZLNormalOfferDetailActivity.this,
					"正在为您跳转，请稍候……");
		}

		@Override
		protected OutPriceJsonBean doInBackground(String... params) {
			OutPriceJsonBean bean = null;
			try {
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				if (!"".equals(Jsonstring) && Jsonstring.length() > 0) {
					bean = gson.fromJson(Jsonstring,
							OutPriceJsonBean.class);
					outPriceJsonBean = bean;
				}

			} catch (Exception e) {

				e.printStackTrace();
			}
			return bean;
		}

		@Override
		protected void onPostExecute(OutPriceJsonBean result) {
			super.onPostExecute(result);

			// Same path as the cart task but under GOUMAICODE, so a successful buy opens the cart
			// screen instead of showing a dialog.
			if (result != null) {
				Message message = Message.obtain();
				message.what = ZLNormalOfferDetailActivity.GOUMAICODE;

				message.obj = result;
				ZLNormalOfferDetailActivity.instance.handler
						.sendMessage(message);

			}

			DialogUtil.hideLoadingGif();
		}
	}

	/**
	 * Created with the activity object on the main thread, so it binds to the main looper and
	 * handleMessage runs there. This lets ScrollTask only post from its executor thread while the
	 * page change happens here.
	 */
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10000: // 机构
				if (msg.obj != null) {
					goToJiGouDetail(msg.obj.toString());
				}
				break;

			case 10002: // 网铺
				goToWangPuDetail(msg.obj.toString(), "1");
				break;

			case 10003: // 非网铺
				goToWangPuDetail(msg.obj.toString(), "0");
				break;

			case ADDCARTCODE:
				if (msg.obj != null) {
					outPriceJsonBean = (OutPriceJsonBean) msg.obj;

					// A false result is reported as insufficient stock; no other failure reason is
					// told apart.
					if (outPriceJsonBean.getResult()) { // 加入购物车操作成功
						DialogUtil.showDialog(instance, "加入购物车操作成功！",
								"确定", false);

					} else {// 加入购物车操作失败
						DialogUtil.showDialog(instance, "库存不足，购买失败！",
								"确定", false);
					}

				}
				break;

			case GOUMAICODE:
				if (msg.obj != null) {
					outPriceJsonBean = (OutPriceJsonBean) msg.obj;

					if (outPriceJsonBean.getResult()) { // 购买操作成功
						goToCart();

					} else {// 购买操作失败
						DialogUtil.showDialog(instance, "库存不足，购买失败！",
								"确定", false);
					}

				}
				break;

			// Applies the index ScrollTask advanced. setCurrentItem then triggers onPageSelected,
			// which moves the focused dot.
			case VIEWPAGECURRENTPOS:
				zl_offer_vp.setCurrentItem(currentItem);
				break;

			case VIEWPAGECLICK:

				// msg.obj carries the tapped page index as text. urlss falls back to a five-slot
				// array of nulls when BigImagesUrl is empty; otherwise "x.jpg,y.jpg" yields two
				// URLs, and the viewer opens at location.
				int location = Integer.parseInt(msg.obj.toString());
				String[] urlss = new String[5];

				if (!TextUtils.isEmpty(offerInfoBean.getBigImagesUrl())) { // 当图片不为空时

					urlss = offerInfoBean.getBigImagesUrl().split(",");
				}

				imageBrower(location, urlss);
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Scheduled by startAd and stopped by shutdownNow in onDestroy.
	 */
	private class ScrollTask implements Runnable {

		public void run() {
			synchronized (zl_offer_vp) {

				// The rotation runs on a background thread, so it only advances the index here and
				// leaves the page change to the handler on the main thread. Before the images have
				// come there is nothing to turn. With 3 images the index cycles 0, 1, 2, 0.
				if (imageViews.size() == 0) {
					return;
				}
				currentItem = (currentItem + 1) % (imageViews.size());

				Message message = Message.obtain();
				message.what = ZLNormalOfferDetailActivity.VIEWPAGECURRENTPOS;

				ZLNormalOfferDetailActivity.this.handler.sendMessage(message);

			}
		}
	}

	/**
	 * Keeps the dots and currentItem in step with the visible page, whether a swipe or the timer
	 * changed it.
	 */
	private class MyImagePageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Index of the dot now focused. It starts at 0 to match the first page.
		 */
		private int oldPosition = 0;

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Storing position makes the next tick continue from the page the user chose: after a
			// swipe to page 2 of 3, the next tick goes to 0. The old dot is reset before the new
			// one is focused, so a move from 1 to 2 leaves only dot2 focused.
			currentItem = position;
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			dots.get(position).setBackgroundResource(R.drawable.dot_focused);
			oldPosition = position;
		}

	}
}
