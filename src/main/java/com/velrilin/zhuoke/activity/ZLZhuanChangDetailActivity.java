/*
 * Shows one auction session: a background task fetches the session and its first page of lots from
 * the server, then fills the header, the figures and the lot list, and starts a one-second
 * countdown. onPostExecute stores the parsed session in zc and copies its type and state into the
 * static type and check fields. timeRunnable then lowers the remaining seconds on zc each second
 * and messages the handler to redraw them. The three sort buttons rebuild the request URL with a
 * different sort value, stop the countdown and fetch again. Clicking a lot sends its id through
 * the handler to a lot screen chosen by session type.
 */
package com.velrilin.zhuoke.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.adapter.ZL_zcDetail_Adapter;
import com.velrilin.zhuoke.bean.AuctionInfoBean;
import com.velrilin.zhuoke.bean.OfferInfoBean;
import com.velrilin.zhuoke.bean.ZhuangChangDetailBean;
import com.velrilin.zhuoke.custom.AbScrollView;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.info.InnerContacts;
import com.velrilin.zhuoke.tools.UniversalImageloaderTool;
import com.velrilin.zhuoke.utils.DateUtil;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;
import com.velrilin.zhuoke.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ZLZhuanChangDetailActivity extends LouisActivityBase implements
		View.OnClickListener {
	/**
	 * Session from the last successful load; the countdown runnable and the handler read and
	 * change its remaining-seconds fields, so both expect it to be set before they run.
	 */
	private AuctionInfoBean zc;
	private Gson gson;
	private static ZL_zcDetail_Adapter zcDetail_Adapter;
	private ZCDetailAsync zAsync;
	private List<OfferInfoBean> offerList;
	private String auctionID = "";
	/**
	 * Set in onCreate; the list click listener sends its messages through this instance's handler.
	 */
	public static ZLZhuanChangDetailActivity instance;
	/**
	 * Rebuilt with the auction id and query string in onCreate and by each sort button before a
	 * fetch.
	 */
	private static String getAuctionDetailString = ZLHomeActivity.webAppBaseUrl
			+ "/PmNow/defaultjs/";// 拍品详情id传递过来进行拼接
	public static int type = 0;// 默认为公拍 1为秒拍
	public static int check = 1;// 默认为正在结束 0为即将开始 2为已经结束
	/**
	 * Message code for redrawing the countdown text after timeRunnable ticks.
	 */
	private static final int gENXINSHIJIAN = 10000;
	/**
	 * Message code carrying a clicked lot's id.
	 */
	private static final int OFFERCLICKCODE = 10001;
	/**
	 * Raw response of the last fetch, written from the background thread.
	 */
	private String Jsonstring = "";
	/**
	 * Reused across fetches: if a fetch throws or returns an empty string, doInBackground hands
	 * back this object unchanged, so the screen is refilled from the previous result or from this
	 * initial empty bean.
	 */
	private ZhuangChangDetailBean zhuangChangDetailBean = new ZhuangChangDetailBean();
	/**
	 * Set in onDestroy so a fetch finishing later does not restart the countdown.
	 */
	private boolean destroyed = false;

	private RelativeLayout zc_detail_focus_lauout;
	private AbScrollView zc_detail_scrollview;
	/*
	 * top view
	 */
	private ImageView zcdetail_back_about;
	private TextView zcdetail_webview_title;// 标题
	private ImageView zcdetail_image;// 图片
	private TextView zcdetail_jieshu_time;// 结束时间

	/*
	 * about 控件
	 */
	private TextView zcdetail_chupinfang;// 出品方
	private TextView zcdetail_baobei_count;// 宝贝数量
	private TextView zcdetail_chujia_count;// 出价次数
	private TextView zcdetail_weiguan_count;// 围观次数
	private TextView zcdetail_time_title;// 距结束或距开始
	private TextView zcdetail_jujieshu_time;// 距结束的时间
	private TextView zcdetail_chujia_name;// 出价次数

	/*
	 * 拍品列表 控件
	 */
	private Button zcdetail_moren_btn;// 默认btn
	private Button zcdetail_jiage_btn;// 价格
	private Button zcdetail_chujiacishu_btn;// 出价次数
	private ListView zcdetail_paipin_list;// 拍品列表

	public ZLZhuanChangDetailActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zl_zhuanchang_detail);
		instance = this;
		zcDetail_Adapter = new ZL_zcDetail_Adapter(ZLZhuanChangDetailActivity.this);
		gson = new Gson();
		Jsonstring = "";
		offerList = new ArrayList<OfferInfoBean>();
		findViewById();
		initView();
		// The id arrives as a string extra and goes into the URL as is; the first load uses
		// sort=0, the same value the default button sends.
		auctionID = getIntent().getStringExtra("auctionid");
		getAuctionDetailString = ZLHomeActivity.webAppBaseUrl
				+ "/PmNow/defaultjs/" + auctionID + "?page=1&pagesize=20&sort=0";
		// With no network no task starts, so the loading dialog never shows and the views keep
		// their layout contents.
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			zAsync = new ZCDetailAsync();
			zAsync.execute(getAuctionDetailString);
		}
	}

	private void initView() {
		zcdetail_back_about.setOnClickListener(this);
		zcdetail_moren_btn.setOnClickListener(this);
		zcdetail_jiage_btn.setOnClickListener(this);
		zcdetail_chujiacishu_btn.setOnClickListener(this);
		zcdetail_paipin_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Message message = Message.obtain();
				message.what = OFFERCLICKCODE;
				// Position indexes offerList, which onPostExecute replaces with the same list it
				// gives the adapter, so positions match the rows shown.
				message.obj = offerList.get(position).getID();
				instance.handler.sendMessage(message);
			}
		});
	}

	private void findViewById() {
		zc_detail_focus_lauout = (RelativeLayout) findViewById(R.id.zc_detail_focus_lauout);
		zc_detail_scrollview = (AbScrollView) findViewById(R.id.zc_detail_scrollview);
		/*
		 * top view
		 */
		zcdetail_back_about = (ImageView) findViewById(R.id.zcdetail_back_about);
		zcdetail_time_title = (TextView) findViewById(R.id.zcdetail_time_title);
		zcdetail_webview_title = (TextView) findViewById(R.id.zcdetail_webview_title);// 标题
		zcdetail_image = (ImageView) findViewById(R.id.zcdetail_image);// 图片
		zcdetail_jieshu_time = (TextView) findViewById(R.id.zcdetail_jieshu_time);// 结束时间

		/*
		 * about 控件
		 */
		zcdetail_chupinfang = (TextView) findViewById(R.id.zcdetail_chupinfang);// 出品方
		zcdetail_baobei_count = (TextView) findViewById(R.id.zcdetail_baobei_count);// 宝贝数量
		zcdetail_chujia_count = (TextView) findViewById(R.id.zcdetail_chujia_count);// 出价次数
		zcdetail_weiguan_count = (TextView) findViewById(R.id.zcdetail_weiguan_count);// 围观次数
		zcdetail_jujieshu_time = (TextView) findViewById(R.id.zcdetail_jujieshu_time);// 距结束的时间
		/*
		 * 拍品列表 控件
		 */
		zcdetail_moren_btn = (Button) findViewById(R.id.zcdetail_moren_btn);// 默认btn
		zcdetail_jiage_btn = (Button) findViewById(R.id.zcdetail_jiage_btn);// 价格
		zcdetail_chujiacishu_btn = (Button) findViewById(R.id.zcdetail_chujiacishu_btn);// 出价次数
		zcdetail_paipin_list = (ListView) findViewById(R.id.zcdetail_paipin_list);// 拍品列表
		zcdetail_chujia_name = (TextView) findViewById(R.id.zcdetail_chujia_name);
	}

	/**
	 * Fetches the URL passed to execute on a background thread, parses it with Gson, and applies
	 * the result to the views on the UI thread.
	 */
	public class ZCDetailAsync extends
			AsyncTask<String, Void, ZhuangChangDetailBean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown for every fetch and hidden at the end of onPostExecute whether or not the
			// result held a session.
			DialogUtil.showLoadingGif(ZLZhuanChangDetailActivity.this, "");
		}

		@Override
		protected void onPostExecute(ZhuangChangDetailBean result) {
			super.onPostExecute(result);
			// A null result or one without a session leaves every view and the countdown as they
			// were; only the dialog is hidden.
			if (result != null && result.getZc() != null) {
				zc = result.getZc();
				type = zc.getType();
				check = zc.getState();
				// For the type equal to InnerContacts.zcMiaoType the third sort button is
				// relabelled and the bid-count figure and its label are hidden; any other type
				// shows them again.
				if (zc.getType() == InnerContacts.zcMiaoType) {
					zcdetail_chujiacishu_btn.setText("围观");
					zcdetail_chujia_count.setVisibility(View.GONE);
					zcdetail_chujia_name.setVisibility(View.GONE);
				} else {
					zcdetail_chujiacishu_btn.setText("出价次数");
					zcdetail_chujia_count.setVisibility(View.VISIBLE);
					zcdetail_chujia_name.setVisibility(View.VISIBLE);
				}
				// The title goes through StringUtil.cutString with a length of 15 and an ellipsis
				// suffix.
				zcdetail_webview_title.setText(StringUtil.cutString(
						zc.getTitle(), 15, "…"));
				UniversalImageloaderTool.doSimpleImageLoadWithOptions(
						zc.getBigImagesUrl(), zcdetail_image);
				zcdetail_jieshu_time.setText(zc.getEndTime());
				zcdetail_chupinfang.setText(zc.getChupin());
				zcdetail_baobei_count.setText(zc.getOfferCount() + "");
				zcdetail_chujia_count.setText(zc.getPriceCount() + "");
				zcdetail_weiguan_count.setText(zc.getClickCount() + "");
				// check picks the caption and the starting value: 1 counts down to the end, 0 to
				// the start, 2 shows a caption with no time; any other value leaves both views
				// untouched.
				if (check == 1) {
					zcdetail_time_title.setText("距结束:");
					zcdetail_jujieshu_time.setText(DateUtil
							.getTimeFromInt(Math.round(zc.getJuEndSecond())));
				} else if (check == 0) {
					zcdetail_time_title.setText("距开始:");
					zcdetail_jujieshu_time.setText(DateUtil
							.getTimeFromInt(Math.round(zc.getJuStartSecond())));
				} else if (check == 2) {
					zcdetail_time_title.setText("已结束:");
					zcdetail_jujieshu_time.setText("");
				}
				offerList = result.getOfferList();
				zcDetail_Adapter.setData(offerList);
				zcdetail_paipin_list.setAdapter(zcDetail_Adapter);
				zcDetail_Adapter.notifyDataSetChanged();

				// The list sits inside a scroll view, so its height is set to the sum of all rows
				// plus the dividers between them; for example three rows measured at 100 px with a
				// 2 px divider give 300 + 2 × 2 = 304.
				int totalHeight = 0;
				int len = zcDetail_Adapter.getCount();
				for (int i = 0; i < len; i++) { // getCount()返回数据项的数目
					View listItem = zcDetail_Adapter.getView(i, null,
							zcdetail_paipin_list);
					listItem.measure(0, 0); // 计算子项View 的宽高
					totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
				}
				ViewGroup.LayoutParams params = zcdetail_paipin_list
						.getLayoutParams();
				params.height = totalHeight
						+ (zcdetail_paipin_list.getDividerHeight() * (zcdetail_paipin_list
								.getCount() - 1));
				zcdetail_paipin_list.setLayoutParams(params);
				// Returns the scroll view to the top after the list is resized.
				zc_detail_scrollview.scrollTo(0, 0);

				// Removing before posting keeps a single tick chain running; two chains would each
				// subtract a second per tick.
				handler.removeCallbacks(timeRunnable);
				if (!destroyed) {
					handler.postDelayed(timeRunnable, 1000);
				}
			}

			DialogUtil.hideLoadingGif();
		}

		@Override
		protected ZhuangChangDetailBean doInBackground(String... params) {

			try {
				// Any exception here, including a Gson parse error, is printed and the stored bean
				// is returned.
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				// An empty response skips parsing and keeps the stored bean.
				if (!Jsonstring.equals("") && Jsonstring.length() > 0) {
					zhuangChangDetailBean = gson.fromJson(Jsonstring,
							ZhuangChangDetailBean.class);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return zhuangChangDetailBean;
		}

	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Redraws from the values timeRunnable just wrote; for check 2 nothing changes,
			// keeping the empty text.
			case gENXINSHIJIAN:
				if (check == 1) {
					zcdetail_jujieshu_time.setText(DateUtil
							.getTimeFromInt(Math.round(zc.getJuEndSecond())));
				} else if (check == 0) {
					zcdetail_jujieshu_time.setText(DateUtil
							.getTimeFromInt(Math.round(zc.getJuStartSecond())));
				}
				break;
			case OFFERCLICKCODE:
				// msg.obj holds the lot id from getID and is turned back into an int through its
				// string form; a session type matching neither constant opens nothing.
				if (zc.getType() == InnerContacts.zcPaiType) {
					goToPaiOfferDetail(
							Integer.parseInt(msg.obj.toString()), zc.getID());
				} else if (zc.getType() == InnerContacts.zcMiaoType){
					goToMiaoOfferDetail(
							Integer.parseInt(msg.obj.toString()), zc.getID());
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Ticks once a second: in the state given by check it lowers the matching remaining-seconds
	 * field by one, floored at zero, then asks the handler to redraw; for example 61 becomes 60
	 * and is shown through DateUtil.getTimeFromInt, while 0 stays 0.
	 */
	Runnable timeRunnable = new Runnable() {

		@Override
		public void run() {
			if (check == 1) {
				if (zc.getJuEndSecond() > 0) {
					zc.setJuEndSecond(zc.getJuEndSecond() - 1);
				} else {
					zc.setJuEndSecond(0);
				}
			} else if (check == 0) {
				if (zc.getJuStartSecond() > 0) {
					zc.setJuStartSecond(zc.getJuStartSecond() - 1);
				} else {
					zc.setJuStartSecond(0);
				}
			}
			Message message = Message.obtain();
			message.what = gENXINSHIJIAN;
			handler.sendMessage(message);
			// Reposts itself, so the chain runs until removeCallbacks in onDestroy, in
			// onPostExecute or in a sort click.
			handler.postDelayed(timeRunnable, 1000);
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zcdetail_back_about:
			finish();
			break;
		case R.id.zcdetail_moren_btn:
			zcdetail_jiage_btn.setBackgroundResource(android.R.color.white);
			zcdetail_chujiacishu_btn
					.setBackgroundResource(android.R.color.white);
			zcdetail_moren_btn
					.setBackgroundResource(R.drawable.paimai_btn_focus);
			getAuctionDetailString = ZLHomeActivity.webAppBaseUrl
					+ "/PmNow/defaultjs/" + auctionID
					+ "?page=1&pagesize=20&sort=0";
			handler.removeCallbacks(timeRunnable);// 若是不移除前者，每次点击，前者前一次的回调指针会往前走1秒
			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
				zAsync = new ZCDetailAsync();
				zAsync.execute(getAuctionDetailString);
			}
			break;
		case R.id.zcdetail_jiage_btn:
			zcdetail_moren_btn.setBackgroundResource(android.R.color.white);
			zcdetail_chujiacishu_btn
					.setBackgroundResource(android.R.color.white);
			zcdetail_jiage_btn
					.setBackgroundResource(R.drawable.paimai_btn_focus);
			getAuctionDetailString = ZLHomeActivity.webAppBaseUrl
					+ "/PmNow/defaultjs/" + auctionID
					+ "?page=1&pagesize=20&sort=6";
			handler.removeCallbacks(timeRunnable);
			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
				zAsync = new ZCDetailAsync();
				zAsync.execute(getAuctionDetailString);
			}
			break;
		case R.id.zcdetail_chujiacishu_btn:
			// The third button sends sort 9, or 7 when the last loaded session type is the miao
			// constant; type keeps its default 0 until a load succeeds.
			int sort = 9;
			if (type == InnerContacts.zcMiaoType) {
				sort = 7;
			}
			zcdetail_moren_btn.setBackgroundResource(android.R.color.white);
			zcdetail_jiage_btn.setBackgroundResource(android.R.color.white);
			zcdetail_chujiacishu_btn
					.setBackgroundResource(R.drawable.paimai_btn_focus);
			getAuctionDetailString = ZLHomeActivity.webAppBaseUrl
					+ "/PmNow/defaultjs/" + auctionID
					+ "?page=1&pagesize=20&sort=" + sort;
			handler.removeCallbacks(timeRunnable);
			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
				zAsync = new ZCDetailAsync();
				zAsync.execute(getAuctionDetailString);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Both lot screens receive the lot id as "id" and the session id as "aucid".
	 */
	public void goToPaiOfferDetail(int offerid,int acid) {
        Intent intent = new Intent(this, ZLPaiOfferDetailActivity.class);
        intent.putExtra("id",offerid);
        intent.putExtra("aucid",acid);
        startActivity(intent);
    }
	public void goToMiaoOfferDetail(int offerid,int acid) {
        Intent intent = new Intent(this, ZLMiaoOfferDetailActivity.class);
        intent.putExtra("id",offerid);
        intent.putExtra("aucid",acid);
        startActivity(intent);
    }

	@Override
	protected void onResume() {
		super.onResume();
		zc_detail_focus_lauout.requestFocus();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The countdown goes on while a lot is shown in front, so it is right on coming back.
	}

	@Override
	protected void onDestroy() {
		// The flag is set first, then the pending tick is removed, so a task finishing afterwards
		// sees the flag and posts nothing.
		destroyed = true;
		handler.removeCallbacks(timeRunnable);
		super.onDestroy();
	}
}
