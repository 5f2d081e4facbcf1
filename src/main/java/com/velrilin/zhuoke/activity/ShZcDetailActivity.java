/*
 * Shows one merchant auction item with its offers. onCreate binds the views and wires the click
 * handlers. It then builds a request URL from the logged-in user id, the "auctionid" intent extra
 * and the flag f, and starts ZcDetailAsync if a network is available. The task shows a loading
 * dialog, posts the URL, parses the JSON with Gson into the shared zcDetailJsonBean field, fills
 * the header fields and offer list, and stretches the ListView to its full content height. The 默认
 * and 价格 buttons rebuild the URL with f as "0" or "6", cancel any running task and start a new
 * one.
 */
package com.velrilin.zhuoke.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.adapter.ShZcDetailAdapter;
import com.velrilin.zhuoke.bean.AuctionInfoBean;
import com.velrilin.zhuoke.bean.ShOfferKuJsBean;
import com.velrilin.zhuoke.bean.ShZcDetailJsonBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 商户资产-详情
 */
public class ShZcDetailActivity extends LouisActivityBase implements
		View.OnClickListener {

	/**
	 * Set in onCreate and used as the Context for FinalBitmap, the loading dialog, the adapter and
	 * several intents.
	 */
	public static ShZcDetailActivity instance;

	private FinalBitmap fBitmap;
	private Gson gson;

	private ShZcDetailAdapter detailAdapter;// 拍品详情
	private List<ShOfferKuJsBean> offerList;

	private ZcDetailAsync async;

	/**
	 * MessageFormat template: {0} is the user id, {1} the auction id and {2} the flag f. userID is
	 * turned into a String first, so an id such as 12345 is not grouped into "12,345" the way a
	 * numeric argument would be.
	 */
	private static String getAuctionDetailString = ZLHomeActivity.webAppBaseUrl
			+ "/MarketManage/MyAuctionDetailJs?uid={0}" + "&id={1}&f={2}";

	private RelativeLayout sh_zcdetail_relativelayout;
	private ImageView sh_zcdetail_back_about;
	private TextView sh_zcdetail__title;
	private Button sh_zcdetail_modify_btn;

	private ImageView sh_zcdetail_image;
	private TextView sh_zcdetail__title2;

	private TextView sh_zcdetail_chupinfang;
	private TextView sh_zcdetail_offercount;

	private TextView sh_zcdetail_fenlei;
	private TextView sh_zcdetail_shuxing;
	private TextView sh_zcdetail_starttime;
	private TextView sh_zcdetail_endtime;
	private TextView sh_zcdetail_jieti;
	private TextView sh_zcdetail_baojin;

	private Button sh_zcdetail_moren_btn;
	private Button sh_zcdetail_jiage_btn;

	private ListView sh_zcdetail_paipin_list;

	private LinearLayout sh_footer_layout_gohome;
	private LinearLayout sh_footer_layout_gobuyer;
	private LinearLayout sh_footer_layout_goseller;

	/**
	 * Request state rebuilt before each load; orderf is "0" for the default order and "6" for the
	 * price button.
	 */
	private String auctionID = "";
	private String userID = "";
	private String orderf = "0";

	private String Jsonstring = "";
	/**
	 * Starts as an empty bean rather than null. A failed or empty response therefore makes
	 * doInBackground return the previous bean, and the screen keeps the earlier data.
	 */
	private ShZcDetailJsonBean zcDetailJsonBean = new ShZcDetailJsonBean();
	private AuctionInfoBean zc;
	private String exeString = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_sh_zcdetail);
		instance = this;
		fBitmap = FinalBitmap.create(instance);
		// Any image that fails to load shows the noimage drawable instead.
		fBitmap.configLoadfailImage(R.drawable.noimage);

		gson = new Gson();
		Jsonstring = "";
		offerList = new ArrayList<ShOfferKuJsBean>();

		findViewById();
		initView();

		// If the extra is absent this is null, and MessageFormat writes the text "null" into the
		// id parameter.
		auctionID = this.getIntent().getStringExtra("auctionid");
		userID = String.valueOf(LouisApplication.UserID);
		orderf = "0";
		exeString = MessageFormat
				.format(getAuctionDetailString, userID, auctionID, orderf);

		// Without a network nothing is requested and no message is shown, so the fields stay
		// empty.
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			async = new ZcDetailAsync();
			async.execute(exeString);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Puts focus on the root layout each time the screen returns to the foreground, so no
		// child view keeps it.
		sh_zcdetail_relativelayout.requestFocus();
	}

	/**
	 * 初始化布局
	 * */
	private void initView() {
		sh_zcdetail_back_about.setOnClickListener(this);
		sh_zcdetail_modify_btn.setOnClickListener(this);

		sh_zcdetail_moren_btn.setOnClickListener(this);
		sh_zcdetail_jiage_btn.setOnClickListener(this);

		sh_footer_layout_gohome.setOnClickListener(this);
		sh_footer_layout_gobuyer.setOnClickListener(this);
		sh_footer_layout_goseller.setOnClickListener(this);
	}

	/**
	 * 初始化控件
	 * */
	private void findViewById() {
		sh_zcdetail_relativelayout = (RelativeLayout) this
				.findViewById(R.id.sh_zcdetail_relativelayout);
		sh_zcdetail_back_about = (ImageView) this
				.findViewById(R.id.sh_zcdetail_back_about);
		sh_zcdetail__title = (TextView) this
				.findViewById(R.id.sh_zcdetail__title);
		sh_zcdetail_modify_btn = (Button) this
				.findViewById(R.id.sh_zcdetail_modify_btn);
		sh_zcdetail_image = (ImageView) this
				.findViewById(R.id.sh_zcdetail_image);
		sh_zcdetail__title2 = (TextView) this
				.findViewById(R.id.sh_zcdetail__title2);
		sh_zcdetail_chupinfang = (TextView) this
				.findViewById(R.id.sh_zcdetail_chupinfang);
		sh_zcdetail_offercount = (TextView) this
				.findViewById(R.id.sh_zcdetail_offercount);
		sh_zcdetail_fenlei = (TextView) this
				.findViewById(R.id.sh_zcdetail_fenlei);
		sh_zcdetail_shuxing = (TextView) this
				.findViewById(R.id.sh_zcdetail_shuxing);
		sh_zcdetail_starttime = (TextView) this
				.findViewById(R.id.sh_zcdetail_starttime);
		sh_zcdetail_endtime = (TextView) this
				.findViewById(R.id.sh_zcdetail_endtime);
		sh_zcdetail_jieti = (TextView) this
				.findViewById(R.id.sh_zcdetail_jieti);
		sh_zcdetail_baojin = (TextView) this
				.findViewById(R.id.sh_zcdetail_baojin);
		sh_zcdetail_moren_btn = (Button) this
				.findViewById(R.id.sh_zcdetail_moren_btn);
		sh_zcdetail_jiage_btn = (Button) this
				.findViewById(R.id.sh_zcdetail_jiage_btn);
		sh_zcdetail_paipin_list = (ListView) this
				.findViewById(R.id.sh_zcdetail_paipin_list);

		sh_footer_layout_gohome = (LinearLayout) this
				.findViewById(R.id.sh_footer_layout_gohome);
		sh_footer_layout_gobuyer = (LinearLayout) this
				.findViewById(R.id.sh_footer_layout_gobuyer);
		sh_footer_layout_goseller = (LinearLayout) this
				.findViewById(R.id.sh_footer_layout_goseller);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sh_footer_layout_gohome:
			goToHome();
			break;
		case R.id.sh_footer_layout_gobuyer:
			goToBuyer();
			break;
		// goToSeller does not finish this screen itself, unlike goToHome and goToBuyer, so finish
		// is called here.
		case R.id.sh_footer_layout_goseller:
			goToSeller();
			finish();
			break;
		case R.id.sh_zcdetail_back_about:
			// finish only marks the activity for closing, so the manage screen started next still
			// opens normally.
			finish();
			goToZcmanage();
			break;
		case R.id.sh_zcdetail_modify_btn:// 修改
			goToZcModify(1, auctionID);
			break;
		case R.id.sh_zcdetail_moren_btn:// 默认
			// Highlights the pressed button and clears the other, so only one option looks
			// selected.
			sh_zcdetail_moren_btn
					.setBackgroundResource(R.drawable.paimai_btn_focus);
			sh_zcdetail_jiage_btn.setBackgroundResource(android.R.color.white);

			orderf = "0";
			exeString = MessageFormat.format(getAuctionDetailString, userID,
					auctionID, orderf);
			// cancel(true) interrupts the running request; AsyncTask then skips its onPostExecute,
			// so stale data cannot overwrite the newer load.
			if (async != null
					&& async.getStatus() == AsyncTask.Status.RUNNING) {
				async.cancel(true);
			}
			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
				async = new ZcDetailAsync();
				async.execute(exeString);
			}
			break;
		case R.id.sh_zcdetail_jiage_btn:// 价格
			sh_zcdetail_jiage_btn
					.setBackgroundResource(R.drawable.paimai_btn_focus);
			sh_zcdetail_moren_btn.setBackgroundResource(android.R.color.white);

			orderf = "6";
			exeString = MessageFormat.format(getAuctionDetailString, userID,
					auctionID, orderf);
			if (async != null
					&& async.getStatus() == AsyncTask.Status.RUNNING) {
				async.cancel(true);
			}
			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
				async = new ZcDetailAsync();
				async.execute(exeString);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 跳转到修改页面
	 * */
	private void goToZcModify(int Flag, String aucid) {
		Intent intent = new Intent();
		intent.setClass(instance, ShZcModifyActivity.class);
		intent.putExtra("Flag", Flag);
		intent.putExtra("auctionid", aucid);
		startActivity(intent);
	}

	/**
	 * 去买家中心
	 * */
	public void goToBuyer() {
		Intent intent = new Intent(this, YxqMemberActivity.class);
		// The static tab id is set before starting, so the opened screen can pick the personal
		// tab.
		ZLHomeActivity.tabid = R.id.home_tab_personal;
		startActivity(intent);
		finish();
	}

	/**
	 * 快速跳转到买家首页
	 */
	public void goToHome() {
		Intent intent = new Intent(this, ZLHomeActivity.class);
		ZLHomeActivity.tabid = R.id.home_tab_main;
		startActivity(intent);
		this.finish();
	}

	/**
	 * 去商家中心
	 * */
	private void goToSeller() {
		Intent intent = new Intent();
		// Uses the application context and leaves this screen open; onClick does the finishing.
		intent.setClass(getApplicationContext(), ShMemberIndexActivity.class);
		startActivity(intent);
	}

	/**
	 * 跳转到资产管理
	 * */
	private void goToZcmanage() {
		Intent intent = new Intent();
		intent.setClass(instance, ShZcManageActivity.class);
		startActivity(intent);
	}

	/**
	 * 获取拍卖品数据 AsyncTask类
	 * */
	class ZcDetailAsync extends AsyncTask<String, Void, ShZcDetailJsonBean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Hidden again at the end of onPostExecute, whatever the result.
			DialogUtil.showLoadingGif(instance, "");
		}

		@Override
		protected ShZcDetailJsonBean doInBackground(String... params) {
			try {
				// Runs on a worker thread but writes Jsonstring and zcDetailJsonBean, which are
				// fields of the activity.
				Jsonstring = HttpUtil
						.doLouisPostBackStrWithLoginID(params[0]);
				if (!TextUtils.isEmpty(Jsonstring)) {
					zcDetailJsonBean = gson.fromJson(Jsonstring,
							ShZcDetailJsonBean.class);
				}
			} catch (Exception e) {
				// Network and JSON parse errors are only printed; the last bean is returned
				// anyway.
				e.printStackTrace();
			}
			return zcDetailJsonBean;
		}

		@Override
		protected void onPostExecute(ShZcDetailJsonBean result) {
			super.onPostExecute(result);
			if (result != null) {
				// Both fields are replaced. If the new list is null or empty, the ListView keeps
				// its previous adapter and rows.
				zc = result.getAuction();
				offerList = result.getList();

				if (zc != null) {
					sh_zcdetail__title.setText(zc.getTitle());
					fBitmap.display(sh_zcdetail_image, zc.getXqImagesUrl());
					sh_zcdetail__title2.setText(zc.getTitle());
					sh_zcdetail_chupinfang.setText(zc.getChupin());
					// Appending "" passes text, so a numeric count is not taken as a string
					// resource id by setText.
					sh_zcdetail_offercount.setText(zc.getOfferCount() + "");
					sh_zcdetail_fenlei.setText(zc.getImages());
					sh_zcdetail_shuxing.setText(zc.getXqImages());
					sh_zcdetail_starttime.setText(zc.getStartTime());
					sh_zcdetail_endtime.setText(zc.getEndTime());
					sh_zcdetail_jieti.setText(zc.getJjJt());
					sh_zcdetail_baojin.setText(zc.getBzj());
				}

				if (offerList != null && offerList.size() > 0) {
					detailAdapter = new ShZcDetailAdapter(instance, offerList);
					sh_zcdetail_paipin_list.setAdapter(detailAdapter);
					detailAdapter.notifyDataSetChanged();

					// Sums the measured height of every row, measured with unspecified width and
					// height. The list is then given its whole content height so it never scrolls
					// by itself.
					int totalHeight = 0;
					int len = detailAdapter.getCount();
					for (int i = 0; i < len; i++) {
						View listItem = detailAdapter.getView(i, null,
								sh_zcdetail_paipin_list);
						listItem.measure(0, 0);
						totalHeight += listItem.getMeasuredHeight();
					}
					ViewGroup.LayoutParams params = sh_zcdetail_paipin_list
							.getLayoutParams();
					// Adds one divider between each pair of rows. For example, 3 rows of 80 px
					// with a 2 px divider give 240 + 2 × 2 = 244 px.
					params.height = totalHeight
							+ (sh_zcdetail_paipin_list.getDividerHeight() * (sh_zcdetail_paipin_list
									.getCount() - 1));
					sh_zcdetail_paipin_list.setLayoutParams(params);
				}
			}
			// Also runs when result is null, so the dialog never stays up after a completed task.
			DialogUtil.hideLoadingGif();
		}
	}
}
