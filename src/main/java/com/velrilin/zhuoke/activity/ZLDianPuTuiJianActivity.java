/*
 * Lists recommended shops in a ZListView that supports pull-to-refresh and pull-to-load-more.
 * onCreate, onRefresh and onLoadMore each set operation_type and page. They then start a
 * DianPuTuiJianAsynTask whose URL is the InnerContacts base string with the page number appended.
 * The task fetches and parses JSON in the background, and onPostExecute replaces lstCom for a
 * first load or a refresh, or appends to it for load-more, before binding a new adapter. The
 * handler turns item messages into an Intent for one of two detail activities.
 */
package com.velrilin.zhuoke.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.adapter.ZL_DianPuTuiJian_Adapter;
import com.velrilin.zhuoke.bean.CompanyInfoBean;
import com.velrilin.zhuoke.bean.DianPuTuiJianBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.info.InnerContacts;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;
import com.velrilin.zhuoke.utils.ToastUtil;
import com.velrilin.zhuoke.zl.ZListView;

import java.util.List;

/**
 * @function:推荐店铺
 */
public class ZLDianPuTuiJianActivity extends LouisActivityBase implements
		ZListView.IZListViewListener {
	/**
	 * Static reference set in onCreate; the back button listener calls finish through it.
	 */
	public static ZLDianPuTuiJianActivity instance = null;
	private ZListView dianputuijian_listview;
	private ImageView dianputuijian_back_about;
	private ZL_DianPuTuiJian_Adapter tuijianAdaper;
	/**
	 * 操作类型，默认为-1,0-首次装载，1-加载更多，2-刷新
	 */
	private int operation_type = -1;
	/**
	 * Appended directly to the URL; onLoadMore increments it before sending and onRefresh resets
	 * it to 1.
	 */
	private int page = 1; // 默认第1页
	public final String TAG = "----lzhu----";
	private DianPuTuiJianAsynTask asynTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zl_dianputuijian);
		instance = this;
		tuijianAdaper = new ZL_DianPuTuiJian_Adapter(this);
		// These fields are declared further down; gson must exist before the first task, because
		// doInBackground parses with it.
		Jsonstring = "";
		gson = new Gson();
		tuiJianBean = new DianPuTuiJianBean();
		findViewById();
		initView();
		initZListView();
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			asynTask = new DianPuTuiJianAsynTask();
			asynTask.execute(InnerContacts.getDianPuTuiJianString + page);
		}
	}

	/**
	 * 找控件
	 */
	private void findViewById() {
		dianputuijian_back_about = (ImageView) findViewById(R.id.dianputuijian_back_about);
		dianputuijian_listview = (ZListView) findViewById(R.id.dianputuijian_listview);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// 返回
		dianputuijian_back_about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				instance.finish();
			}
		});
	}

	/**
	 * 初始化列表
	 */
	private void initZListView() {
		// Set before the first request so that response replaces lstCom and an empty result shows
		// no toast.
		operation_type = 0;
		dianputuijian_listview.setPullLoadEnable(true);
		dianputuijian_listview.setPullRefreshEnable(true);
		dianputuijian_listview.setIZListViewListener(this);
	}

	private String Jsonstring = "";
	private List<CompanyInfoBean> lstCom;
	private Gson gson;
	private DianPuTuiJianBean tuiJianBean;

	public class DianPuTuiJianAsynTask extends
			AsyncTask<String, Void, DianPuTuiJianBean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			DialogUtil.showLoadingGif(ZLDianPuTuiJianActivity.this, "");
		}

		@Override
		protected void onPostExecute(DianPuTuiJianBean result) {
			// 数据获取不成功
			List<CompanyInfoBean> lstCompanyInfoBeans = result == null ? null
					: result.getShlist();
			// A null result and an empty shlist are handled alike; the toast appears only for
			// load-more or refresh.
			if (lstCompanyInfoBeans == null || lstCompanyInfoBeans.size() == 0) {
				if (operation_type == 1 || operation_type == 2) {
					ToastUtil.show(ZLDianPuTuiJianActivity.this,
							R.string.nodatashow, 1);
				}
			} else {
				// 0操作是第一次进入页面，2操作是刷新；1操作是加载更多
				if (operation_type == 0 || operation_type == 2) {
					lstCom = lstCompanyInfoBeans;
				} else {
					// Appending needs an earlier non-empty load; otherwise lstCom is null and the
					// rows are dropped.
					if (operation_type == 1 && lstCom != null) {

						lstCom.addAll(lstCom.size(), lstCompanyInfoBeans);
						// 不够10条数据时，提示
						if (lstCompanyInfoBeans.size() < 10) {
							// Fewer than 10 rows marks the last page, e.g. 7 new rows still get
							// appended and the nodatashow toast appears.
							ToastUtil.show(ZLDianPuTuiJianActivity.this,
									R.string.nodatashow, 1);
						}
					}
				}
				if (lstCom != null && lstCom.size() != 0) {
					// A new adapter is built and bound on each successful load rather than
					// notifying the old one.
					tuijianAdaper = new ZL_DianPuTuiJian_Adapter(
							ZLDianPuTuiJianActivity.this);
					tuijianAdaper.setData(lstCom);
					dianputuijian_listview.setAdapter(tuijianAdaper);
					// Scrolls to the first newly added row; e.g. 10 old rows plus 7 new gives 17 -
					// 7 = 10, and a replace gives 0, the top.
					dianputuijian_listview.setSelection(lstCom.size()
							- lstCompanyInfoBeans.size());
				}
			}
			DialogUtil.hideLoadingGif();
			if (NetWorkUtil.isNetworkAvailable(getApplicationContext()))
				super.onPostExecute(result);
		}

		@Override
		protected DianPuTuiJianBean doInBackground(String... params) {
			Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
			// When the response is empty or cannot be parsed, null is returned.
			tuiJianBean = null;
			if (!(Jsonstring.equals("") || Jsonstring.length() <= 0)) {
				try {
					tuiJianBean = gson.fromJson(Jsonstring, DianPuTuiJianBean.class);
				} catch (JsonParseException e) {
					Log.e(TAG, "parse failed", e);
				}
			}
			return tuiJianBean;
		}
	}

	/**
	 * 获取选中的条目
	 */
	public Handler handler = new Handler() {
		// what 10000 opens ZLShopDetailActivity; 10003 opens ZLWangShopDetailActivity with iswang
		// "0"; any other code opens it with "1". msg.obj carries the shop id as text.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10000:
				if (msg.obj != null) {
					goToJiGouDetail(msg.obj.toString());
				}
				break;
			case 10003:
				goToWangPuDetail(msg.obj.toString(), "0");
				break;
			default:
				goToWangPuDetail(msg.obj.toString(), "1");
				break;
			}
		};
	};

	/**
	 * 跳转到店铺详情
	 */
	public void goToJiGouDetail(String shopidString) {
		Intent itent = new Intent(this, ZLShopDetailActivity.class);
		itent.putExtra("shopid", shopidString);
		startActivity(itent);
	}

	/**
	 * 跳转到网店详情，iswang：0 线下 1 网络
	 */
	public void goToWangPuDetail(String shopidString, String iswang) {
		Intent itent = new Intent(this, ZLWangShopDetailActivity.class);
		itent.putExtra("shopid", shopidString);
		itent.putExtra("iswang", iswang);
		startActivity(itent);
	}

	/**
	 * Runs right after a request starts, so both list indicators stop at once while the loading
	 * dialog covers the wait.
	 */
	private void onLoad() {
		dianputuijian_listview.stopRefresh();
		dianputuijian_listview.stopLoadMore();
		dianputuijian_listview.setRefreshTime(getResources().getString(
				R.string.ganggangstr));
	}

	/**
	 * 下拉刷新回调
	 */
	@Override
	public void onRefresh() {
		Log.i(TAG, "刷新最新");
		// A refresh resets the page and requests the first page again.
		page = 1;
		// 刷新
		operation_type = 2;
		// Without a network no request is made, but onLoad still stops the pull indicator.
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			DianPuTuiJianAsynTask asynTask = new DianPuTuiJianAsynTask();
			asynTask.execute(InnerContacts.getDianPuTuiJianString + page);
		}
		onLoad();
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		Log.i(TAG, "加载更多");
		// Page 1 becomes 2 and the URL ends in 2; page stays advanced even if that request brings
		// no rows.
		page++;
		operation_type = 1;
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			DianPuTuiJianAsynTask asynTask = new DianPuTuiJianAsynTask();
			asynTask.execute(InnerContacts.getDianPuTuiJianString + page);
		}
		onLoad();
	}
}
