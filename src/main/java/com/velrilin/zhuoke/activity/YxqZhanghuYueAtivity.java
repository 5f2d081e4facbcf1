/*
 * Shows the user's account balance and a paged list of balance entries under two tabs, spending
 * (flag 0) and income (flag 1). onCreate and each tab button reset the page, the list and the
 * flags. They then start a ZhanghuYueAsynTask with a URL built from that tab's InnerContacts
 * template. Pulling up from the list end requests the next page for the current tab. Each task
 * posts the URL and parses the JSON with Gson in the background, then updates the balance text,
 * appends rows to lstyue and advances page on the main thread. Both tabs share lstyue, page and
 * the adapter, so switching tabs cancels the other tab's running task.
 */
package com.velrilin.zhuoke.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.adapter.Yxq_ZhanghuYue_Adapter;
import com.velrilin.zhuoke.bean.YueInfoBean;
import com.velrilin.zhuoke.bean.YueInfoJsonBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.info.InnerContacts;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;
import com.velrilin.zhuoke.utils.ToastUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/*
 * 账户余额明细
 */
@SuppressLint("HandlerLeak")
public class YxqZhanghuYueAtivity extends LouisActivityBase implements
		View.OnClickListener {

	/**
	 * Raw response body of the latest request, written by doInBackground on the worker thread.
	 */
	private String Jsonstring = "";
	/**
	 * btn控件
	 */
	private Button yue_zhichu_btn, yue_shouru_btn;
	private ImageView yue_back_about;
	private TextView my_blance;
	public static final int REQUEST_CODE_BACK_LOGIN_L = 10001;
	/**
	 * 解析json对象
	 */
	public YueInfoJsonBean yueInfoJsonBean = new YueInfoJsonBean();
	public String jiekouurlString, shourString;
	/**
	 * Read once when the activity object is created, so a later change to LouisApplication.UserID
	 * is not picked up by this screen.
	 */
	public int userid = LouisApplication.UserID;
	public ZhanghuYueAsynTask yueAsynTask, shouruAsynTask;
	private Gson gson;
	/**
	 * Set in onCreate and used as the Context for toasts inside the pull listener.
	 */
	private static YxqZhanghuYueAtivity instance;
	/**
	 * 刷新
	 */
	private static PullToRefreshListView yue_refresh_list;
	private ListView yue_list_mingxi;
	private Yxq_ZhanghuYue_Adapter yueAdapter;
	private List<YueInfoBean> lstyue = new ArrayList<YueInfoBean>();
	/**
	 * 每页条数
	 */
	private int pagesize = 10;
	/**
	 * Next page to request, counted from 1; only a non-empty response advances it, so a failed
	 * load retries the same page.
	 */
	private int page = 1;
	/**
	 * Sent by the pull listener to the static handler when isHasMore is false, so the pull
	 * indicator still ends.
	 */
	public static final int Not_HAVE_MORE_CODE = 10003;
	/**
	 * 是否弹出加载圈
	 */
	private Boolean isShowMore = true;
	/**
	 * 是否还有更多数据
	 */
	private Boolean isHasMore = true;
	/**
	 * 0：支出信息 1：收入信息
	 */
	private int flag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yxq_zhanghuyue);
		instance = this;
		yueAdapter = new Yxq_ZhanghuYue_Adapter(this);
		gson = new Gson();
		findViewById();
		initView();
		// 查询第一页账户余额明细信息
		jiekouurlString = MessageFormat.format(
				InnerContacts.getYuemingxiString, page + "", pagesize + "",
				userid + "");
		// Without a network no request starts and no adapter is bound until the user taps a tab.
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			flag = 0;
			lstyue.clear();
			yueAdapter.setData(lstyue);
			yue_list_mingxi.setAdapter(yueAdapter);
			yueAsynTask = new ZhanghuYueAsynTask();
			yueAsynTask.execute(jiekouurlString);
		}
	}

	private void initView() {
		yue_zhichu_btn.setOnClickListener(this);
		yue_shouru_btn.setOnClickListener(this);
		yue_back_about.setOnClickListener(this);
		yue_refresh_list
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						if (NetWorkUtil
								.isNetworkAvailable(getApplicationContext())) {
							// page already points one past the last loaded page, so after the
							// first load (page 2) the toast reads 第2页 and page 2 is requested.
							if (isHasMore) {
								ToastUtil.show(instance,
										"正在加载第" + page + "页！", 0);
								switch (flag) {
								case 0:
									// Arguments are passed as strings so MessageFormat inserts
									// them verbatim; an int such as 1000 would be formatted with
									// grouping as "1,000".
									jiekouurlString = MessageFormat
											.format(InnerContacts.getYuemingxiString,
													page + "", pagesize + "",
													userid + "");
									yueAsynTask = new ZhanghuYueAsynTask();
									yueAsynTask.execute(jiekouurlString);
									break;
								case 1:
									jiekouurlString = MessageFormat
											.format(InnerContacts.getYueshourumingxiString,
													page + "", pagesize + "",
													userid + "");
									shouruAsynTask = new ZhanghuYueAsynTask();
									shouruAsynTask.execute(jiekouurlString);
									break;
								default:
									break;
								}
							} else {
								ToastUtil.show(instance, "没有更多了!", 0);
								// No task runs in this branch, so nothing reaches onPostExecute to
								// end the refresh; the handler does it instead.
								handler.sendEmptyMessage(Not_HAVE_MORE_CODE);
							}
						}
					}
				});
	}

	/**
	 * 找控件
	 */
	private void findViewById() {
		yue_zhichu_btn = (Button) findViewById(R.id.yue_zhichu_btn);
		yue_shouru_btn = (Button) findViewById(R.id.yue_shouru_btn);
		yue_back_about = (ImageView) findViewById(R.id.yue_back_about);
		my_blance = (TextView) findViewById(R.id.my_blance);
		yue_refresh_list = (PullToRefreshListView) findViewById(R.id.yue_refresh_list);
		yue_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		yue_list_mingxi = yue_refresh_list.getRefreshableView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yue_back_about:
			finish();
			break;
		case R.id.yue_zhichu_btn:
			// 颜色变化
			yue_shouru_btn.setBackgroundResource(0);
			// A cancelled AsyncTask skips onPostExecute, so the income task cannot append its rows
			// to the freshly cleared spending list.
			if (shouruAsynTask != null
					&& shouruAsynTask.getStatus() == AsyncTask.Status.RUNNING) {
				shouruAsynTask.cancel(true);
			}
			flag = 0;
			yueAdapter = null;
			yueAdapter = new Yxq_ZhanghuYue_Adapter(this);
			// 初始化变量
			page = 1;
			// Reset so the first page of the new tab shows the loading dialog again and paging
			// restarts.
			isShowMore = true;
			isHasMore = true;
			lstyue.clear();
			yueAdapter.setData(lstyue);
			yue_list_mingxi.setAdapter(yueAdapter);
			// 查询第一页账户余额明细信息
			jiekouurlString = MessageFormat.format(
					InnerContacts.getYuemingxiString, page + "", pagesize + "",
					userid + "");
			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
				yueAsynTask = new ZhanghuYueAsynTask();
				yueAsynTask.execute(jiekouurlString);
			}
			// Highlights the chosen tab; the other tab's background was removed above with
			// resource 0.
			yue_zhichu_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
			break;
		case R.id.yue_shouru_btn:
			yue_zhichu_btn.setBackgroundResource(0);
			if (yueAsynTask != null
					&& yueAsynTask.getStatus() == AsyncTask.Status.RUNNING) {
				yueAsynTask.cancel(true);
			}
			flag = 1;
			yueAdapter = null;
			// 初始化变量
			yueAdapter = new Yxq_ZhanghuYue_Adapter(this);
			page = 1;
			isShowMore = true;
			isHasMore = true;
			lstyue.clear();
			yueAdapter.setData(lstyue);
			yue_list_mingxi.setAdapter(yueAdapter);
			// 查询第一页收入明细信息
			jiekouurlString = MessageFormat.format(
					InnerContacts.getYueshourumingxiString, page + "", pagesize
							+ "", userid + "");
			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
				shouruAsynTask = new ZhanghuYueAsynTask();
				shouruAsynTask.execute(jiekouurlString);
			}
			yue_shouru_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
			break;
		default:
			break;
		}
	}

	/**
	 * Static, so it only reaches the static yue_refresh_list and never the activity instance.
	 */
	@SuppressLint("HandlerLeak")
	private static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Not_HAVE_MORE_CODE:
				yue_refresh_list.onRefreshComplete();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Shared by both tabs; which list is loaded depends only on the URL passed to execute.
	 */
	public class ZhanghuYueAsynTask extends
			AsyncTask<String, Void, YueInfoJsonBean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The loading dialog appears only for the first page of a tab, while isShowMore is
			// still true.
			if (isShowMore) {
				DialogUtil.showLoadingGif(YxqZhanghuYueAtivity.this, "");
			}
		}

		@Override
		protected void onPostExecute(YueInfoJsonBean result) {
			super.onPostExecute(result);
			if (result != null) {
				// The balance text is refreshed from every successful response, later pages
				// included.
				my_blance.setText("账户余额(" + result.getBalance() + ")");
				List<YueInfoBean> list = result.getList();
				if (list != null && list.size() > 0) {
					lstyue.addAll(list);
					page++;
					// Only the exact string "false" stops paging; "true" or any other value leaves
					// isHasMore set.
					if (result.getIsNex().equals("false")) {
						isHasMore = false;
					}
				} else {
					isHasMore = false;
				}
			}
			// Runs for a null result too, so the list redraws and the pull indicator always ends.
			yueAdapter.notifyDataSetChanged();
			yue_refresh_list.onRefreshComplete();
			// isShowMore drops to false after the first response, so later pages load without the
			// dialog.
			if (isShowMore) {
				isShowMore = false;
				DialogUtil.hideLoadingGif();
			}
		}

		@Override
		protected YueInfoJsonBean doInBackground(String... params) {
			YueInfoJsonBean result = null;
			try {
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				// On an empty or failed response null is returned, so no rows are appended and
				// the page number stays.
				if (!Jsonstring.equals("") && Jsonstring.length() > 0) {
					result = gson.fromJson(Jsonstring,
							YueInfoJsonBean.class);
					yueInfoJsonBean = result;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Returns only this request's result, so a failed load reaches onPostExecute's null
			// branch.
			return result;
		}
	}

}
