/*
 * Shows an account balance and a paged list of records of one of two kinds, selected by the type
 * string sent with each request: "0" for the withdrawal-record tab and "1" for the credited tab.
 * Each page is fetched by a YueTask, which posts a URL built from InnerContacts.getyuelistString
 * and parses the JSON with Gson. On the UI thread it then appends the items to one shared list
 * that the adapter displays. The fields page, isHasMore and isShowMore hold paging state across
 * tasks and are reset when a tab is chosen. Pulling up from the list end requests the next page.
 */
package com.velrilin.zhuoke.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.adapter.Pbb_YuEList_Adapter;
import com.velrilin.zhuoke.bean.YueGuanLiJsonBean;
import com.velrilin.zhuoke.bean.YueInfoBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.info.InnerContacts;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.LogUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;
import com.velrilin.zhuoke.utils.ToastUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class PbbYuEActivity extends LouisActivityBase implements
		View.OnClickListener {

	private ImageView yueguanli_back_about, yueguanli_chongzhi,
			yueguanli_tixian;
	private TextView yueguanli_money, yueguanli_tixianjilu,
			yueguanli_yidaozhang;
	private static PullToRefreshListView yueguanli_refresh_list;
	private ListView list;
	/**
	 * Set in onCreate and read by the pull-up listener to reach a Context for toasts and to reach
	 * the handler.
	 */
	public static PbbYuEActivity instance;

	private Gson gson;
	private YueGuanLiJsonBean yueGuanLiJsonBean = new YueGuanLiJsonBean();
	public String Jsonstring = "";
	private Pbb_YuEList_Adapter pbb_YuEList_Adapter;

	public static final int REQUEST_CODE_BACK_LOGIN_L = 10001;
	public int userid = LouisApplication.UserID;
	// currently shown list: 0 = withdrawal records, 1 = credited records
	public static int listType = 0;
	/**
	 * The adapter is handed this same list, so appending to it and calling notifyDataSetChanged is
	 * how new rows appear. It is cleared whenever a tab is chosen.
	 */
	private List<YueInfoBean> lstYueInfoBeans = new ArrayList<YueInfoBean>();
	private int pagesize = 20;
	/**
	 * Next 1-based page to request. It advances only after a non-empty page arrives, so a failed
	 * fetch never skips a page number.
	 */
	private int page = 1;
	public String type = "0";
	/**
	 * True until the first page of a tab has loaded. It gates the loading dialog so the dialog
	 * appears for that first request only, not for pull-up pages.
	 */
	private Boolean isShowMore = true;
	/**
	 * Turns false when a page comes back null or empty, or carries isNex "false". After that,
	 * pull-up only shows a toast and stops the spinner.
	 */
	private Boolean isHasMore = true;
	private String exeString = "";
	private YueTask yueTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pbb_yue);
		gson = new Gson();
		Jsonstring = "";
		getIntent();
		instance = PbbYuEActivity.this;
		pbb_YuEList_Adapter = new Pbb_YuEList_Adapter(PbbYuEActivity.this);
		findViewById();
		initView();
		lstYueInfoBeans.clear();
		pbb_YuEList_Adapter.setData(lstYueInfoBeans);
		list.setAdapter(pbb_YuEList_Adapter);
		// Only the first withdrawal-tab page is requested here. Without network the list stays
		// empty until the user pulls up or picks a tab.
		if (NetWorkUtil.isNetworkAvailable(getBaseContext())) {
			listType = 0;
			type = "0";
			// The numbers are turned into strings first so MessageFormat inserts them as they are.
			// Passed as ints they would be locale-formatted, for example page 1000 as "1,000".
			exeString = MessageFormat.format(InnerContacts.getyuelistString,
					page + "", pagesize + "", userid + "",type);
			yueTask = new YueTask();
			yueTask.execute(exeString);
		}

	}


	private void initView() {
		yueguanli_back_about.setOnClickListener(PbbYuEActivity.this);
		// Recharge and withdraw get listeners only if the network is up at this moment. initView
		// runs once, so otherwise they stay inert for this activity's life.
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			yueguanli_chongzhi.setOnClickListener(PbbYuEActivity.this);
			yueguanli_tixian.setOnClickListener(PbbYuEActivity.this);
		}
		yueguanli_tixianjilu.setOnClickListener(PbbYuEActivity.this);
		yueguanli_yidaozhang.setOnClickListener(PbbYuEActivity.this);
		yueguanli_refresh_list
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						if (isHasMore) {
							ToastUtil.show(PbbYuEActivity.instance,"正在加载第" + page + "页！", Toast.LENGTH_SHORT);
							// Both branches build the same request. The type field, set when the
							// tab was chosen, is what selects the record kind.
							switch (listType) {
							case 0:
								exeString = MessageFormat
										.format(InnerContacts.getyuelistString,
												page + "", pagesize + "",
												userid + "",type);
								if (NetWorkUtil
										.isNetworkAvailable(getApplicationContext())) {
									yueTask = new YueTask();
									yueTask.execute(exeString);
								} else {
									// When offline, this message only stops the refresh animation.
									// page and isHasMore are left unchanged, so a later pull can
									// retry the same page.
									PbbYuEActivity.instance.handler
									.sendEmptyMessage(Not_HAVE_MORE_CODE);
								}
								break;
							case 1:
								exeString = MessageFormat
										.format(InnerContacts.getyuelistString,
												page + "", pagesize + "",
												userid + "",type);
								if (NetWorkUtil
										.isNetworkAvailable(getApplicationContext())) {
									yueTask = new YueTask();
									yueTask.execute(exeString);
								} else {
									PbbYuEActivity.instance.handler
									.sendEmptyMessage(Not_HAVE_MORE_CODE);
								}
								break;
							default:
								break;
							}
						} else {
							ToastUtil.show(PbbYuEActivity.instance, "没有更多了!", Toast.LENGTH_SHORT);
							PbbYuEActivity.instance.handler
							.sendEmptyMessage(Not_HAVE_MORE_CODE);
						}

					}
				});
	}

	private void findViewById() {
		yueguanli_back_about = (ImageView) findViewById(R.id.yueguanli_back_about);
		yueguanli_money = (TextView) findViewById(R.id.yueguanli_money);
		yueguanli_chongzhi = (ImageView) findViewById(R.id.yueguanli_chongzhi);
		yueguanli_tixian = (ImageView) findViewById(R.id.yueguanli_tixian);
		yueguanli_tixianjilu = (TextView) findViewById(R.id.yueguanli_tixianjilu);
		yueguanli_yidaozhang = (TextView) findViewById(R.id.yueguanli_yidaozhang);
		yueguanli_refresh_list = (PullToRefreshListView) findViewById(R.id.yueguanli_refresh_list);
		// Only pulling from the bottom is enabled, which is why the pull-down callback is empty.
		yueguanli_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		list = yueguanli_refresh_list.getRefreshableView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yueguanli_back_about:
			// listType is static and outlives this instance, so it is put back to the default tab
			// before finishing.
			listType = 0;
			finish();
			break;
		case R.id.yueguanli_chongzhi:
			Intent intent = new Intent(PbbYuEActivity.this,
					PbbChongZhiActivity.class);
			startActivity(intent);
			break;
		case R.id.yueguanli_tixian:
			Intent intent2 = new Intent(this, YxqYueTixianActivity.class);
			intent2.putExtra("ex", 1);
			startActivity(intent2);
			break;
		case R.id.yueguanli_tixianjilu:
			yueguanli_yidaozhang.setTextColor(Color.BLACK);
			// Cancelling a running fetch makes AsyncTask skip its onPostExecute, so results for
			// the old tab are not appended to the list that is about to be cleared.
			if (yueTask != null
					&& yueTask.getStatus() == AsyncTask.Status.RUNNING) {
				yueTask.cancel(true);
			}
			listType = 0;
			pbb_YuEList_Adapter = null;
			pbb_YuEList_Adapter = new Pbb_YuEList_Adapter(PbbYuEActivity.this);
			// Paging is reset to page 1 with both flags true, so the first page of this tab shows
			// the loading dialog again.
			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
				type = "0";
				page = 1;
				isShowMore = true;
				isHasMore = true;
				lstYueInfoBeans.clear();
				pbb_YuEList_Adapter.setData(lstYueInfoBeans);
				list.setAdapter(pbb_YuEList_Adapter);
				exeString = MessageFormat.format(InnerContacts.getyuelistString,
						page + "", pagesize + "", userid + "",type);
				yueTask = new YueTask();
				yueTask.execute(exeString);
			}
			// The red text marks the active tab, and the other tab label was set back to black
			// above.
			yueguanli_tixianjilu.setTextColor(Color.RED);
			break;
		case R.id.yueguanli_yidaozhang:
			yueguanli_tixianjilu.setTextColor(Color.BLACK);
			if (yueTask != null
					&& yueTask.getStatus() == AsyncTask.Status.RUNNING) {
				yueTask.cancel(true);
			}
			listType = 1;
			pbb_YuEList_Adapter = null;
			pbb_YuEList_Adapter = new Pbb_YuEList_Adapter(PbbYuEActivity.this);
			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
				type = "1";
				page = 1;
				isShowMore = true;
				isHasMore = true;
				lstYueInfoBeans.clear();
				pbb_YuEList_Adapter.setData(lstYueInfoBeans);
				list.setAdapter(pbb_YuEList_Adapter);
				exeString = MessageFormat.format(InnerContacts.getyuelistString,
						page + "", pagesize + "", userid + "",type);
				yueTask = new YueTask();
				yueTask.execute(exeString);
			}
			yueguanli_yidaozhang.setTextColor(Color.RED);
			break;

		default:
			break;
		}
	}

	public class YueTask extends AsyncTask<String, Void, YueGuanLiJsonBean> {

		@Override
		protected void onPreExecute() {
			// Shows the dialog only for the first page after a reset; pull-up pages load without
			// it.
			if (isShowMore) {
				DialogUtil.showLoadingGif(PbbYuEActivity.this, "");
			}
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(YueGuanLiJsonBean result) {
			super.onPostExecute(result);
			List<YueInfoBean> yuelist = new ArrayList<YueInfoBean>();
			// A null result, which covers a network error, an empty body or a parse failure, is
			// handled like an empty page.
			yuelist = result == null ? null : result.getList();
			// Example: page 1 returns 20 items with isNex "true", so page becomes 2 and pull-up
			// stays allowed. If page 2 then has isNex "false", its items are still added, but
			// isHasMore turns false.
			if (null != yuelist && yuelist.size() > 0) {
				// The balance text is updated only from a response that carries list items.
				yueguanli_money.setText(result.getYue());
				lstYueInfoBeans.addAll(yuelist);
				page++;
				if (result.getIsNex().equals("false")) {
					isHasMore = false;
				}
			} else {
				isHasMore = false;
			}
			// This runs even when nothing was added, so the pull-up spinner always stops.
			pbb_YuEList_Adapter.notifyDataSetChanged();
			yueguanli_refresh_list.onRefreshComplete();
			if (isShowMore) {
				isShowMore = false;
				DialogUtil.hideLoadingGif();
			}
		}

		@Override
		protected YueGuanLiJsonBean doInBackground(String... params) {
			yueGuanLiJsonBean = null;
			try {
				// The response goes into a shared field. On a failure or an empty body, null is
				// returned, so no earlier page is added again.
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				if (Jsonstring != "" && Jsonstring.length() > 0) {
					LogUtil.i(Jsonstring);
					yueGuanLiJsonBean = gson.fromJson(Jsonstring,
							YueGuanLiJsonBean.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return yueGuanLiJsonBean;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// listType is static, so it is reset whenever the screen leaves the foreground. The type
		// string used for requests keeps its value.
		listType = 0;
	}

	/**
	 * Runs on the main thread. Not_HAVE_MORE_CODE ends the refresh. Any other what value treats
	 * msg.obj as an order id and opens PbbOrderDetailActivity with it under "id", unless the id is
	 * empty.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Not_HAVE_MORE_CODE:
				yueguanli_refresh_list.onRefreshComplete();
				break;
			default:
				String oid = msg.obj.toString();
				if (!oid.equals("")) {
					Intent intent = new Intent(PbbYuEActivity.this,
							PbbOrderDetailActivity.class);
					intent.putExtra("id", oid);
					startActivity(intent);
				}
				break;
			}

		}
	};
	public static final int Not_HAVE_MORE_CODE = 10003;

}
