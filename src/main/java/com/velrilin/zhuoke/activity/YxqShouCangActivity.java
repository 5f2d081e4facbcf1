/*
 * Shows the user's favourites in a pull-to-refresh grid with two tabs, offers and shops, each
 * loaded from the server one page at a time. A tab click cancels the other tab's running task,
 * clears both lists, binds a new adapter, resets page, flag, type and isHasMore, and starts a task
 * for page 1. A pull-up fetches the next page for whichever tab type names. Each task posts the
 * URL on a worker thread and parses the JSON with Gson. Back on the UI thread it appends the rows,
 * advances page and clears isHasMore when the server reports no next page or sends nothing.
 * Messages posted to handler choose which detail screen to open.
 */
package com.velrilin.zhuoke.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.adapter.Yxq_DianPuShoucang_Adapter;
import com.velrilin.zhuoke.adapter.Yxq_Shoucang_Adapter;
import com.velrilin.zhuoke.bean.CompanyInfoBean;
import com.velrilin.zhuoke.bean.DianPuShoucangListBean;
import com.velrilin.zhuoke.bean.OfferInfoBean;
import com.velrilin.zhuoke.bean.ShoucangJsonBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.info.InnerContacts;
import com.velrilin.zhuoke.tools.ActivityAnimTool;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.LogUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;
import com.velrilin.zhuoke.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/***
 * 收藏夹界面
 */
public class YxqShouCangActivity extends LouisActivityBase implements
		View.OnClickListener {

	private GridView shoucang_gview;
	private Button shoucang_chanpin_btn, shoucang_dianpu_btn;
	private Yxq_Shoucang_Adapter shoucangAdapter;
	private Yxq_DianPuShoucang_Adapter dianpushoucangAdapter;
	public ShoucangTask shoucangTask;
	public DianpuShoucangTask dinappushoucangTask;
	/**
	 * Static reference to the current activity, set in onCreate; the pull-up listener uses it as
	 * the toast context.
	 */
	public static YxqShouCangActivity instance;
	public Gson gson;
	public String Jsonstring = "";
	public ShoucangJsonBean shoucangJsonBean = new ShoucangJsonBean();
	public DianPuShoucangListBean dianPuShoucangListBean = new DianPuShoucangListBean();
	/**
	 * Copied from LouisApplication.UserID when the activity is constructed, so later changes to
	 * that value do not reach the URLs built here.
	 */
	public int userid = LouisApplication.UserID;
	private PullToRefreshGridView shoucang_pull_refresh_grid;
	private List<OfferInfoBean> lstOfferInfoBean = new ArrayList<OfferInfoBean>();

	/**
	 * Next page to request, shared by both tabs. It starts at 1, goes back to 1 on a tab switch,
	 * and grows only when a task receives a non-empty list.
	 */
	private int page = 1;
	public String jiekouurlString;
	public String dianpuString;
	/**
	 * 0 selects the offers tab and ShoucangTask, 1 selects the shops tab and DianpuShoucangTask;
	 * the pull-up listener switches on it.
	 */
	private int type = 0;
	/**
	 * True until the first task after a reset finishes; a task shows and hides the loading dialog
	 * only while it is true, so later pages load without the dialog.
	 */
	private Boolean flag = true;
	/**
	 * Once false, a pull-up starts no request and only shows the no-more notice, until a tab click
	 * sets it back to true.
	 */
	private Boolean isHasMore = true;
	private ImageView shoucang_back_about;
	private TextView shoucang_notice_text;
	/**
	 * Request code for goToLoginAtyForResult; onActivityResult opens the member screen when a
	 * non-cancelled result comes back with it.
	 */
	public static final int REQUEST_CODE_BACK_LOGIN_L = 10001;

	List<CompanyInfoBean> lstCompanyInfoBean = new ArrayList<CompanyInfoBean>();

	/**
	 * Runs on the main thread. what 0 carries a shop id in obj; what 1 carries an offer id as a
	 * decimal string, parsed with Integer.parseInt. Example: what=1, arg1=2, arg2=35, obj "12"
	 * reaches goToPaiOfferDetail(12, 35).
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 店铺：arg1 为 3 或 4 时进入机构详情，否则进入网铺详情
				if (msg.obj != null) {
					if (msg.arg1 != 3 && msg.arg1 != 4) {
						// The string "0" is passed as the iswang extra for every shop opened this
						// way.
						goToWangPuDetail(msg.obj.toString(), "0");
					} else {
						goToJiGouDetail(msg.obj.toString());
					}
				}
				break;
			case 1:
				// 拍品：arg1 为 0 时普通详情，1 或 4 时秒杀详情，其余为拍卖详情；arg2 为专场 id
				if (msg.obj != null) {
					if (msg.arg1 > 0) {
						if (msg.arg1 != 1 && msg.arg1 != 4) {
							goToPaiOfferDetail(Integer.parseInt(msg.obj.toString()),
									msg.arg2);
						} else {
							goToMiaoOfferDetail(Integer.parseInt(msg.obj.toString()),
									msg.arg2);
						}
					} else {
						goToOfferDetail(Integer.parseInt(msg.obj.toString()));
					}
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yxq_shoucang);
		instance = this;
		gson = new Gson();

		Jsonstring = "";

		// jiekouurlString holds page 1 and feeds the first request below; later requests rebuild
		// their URLs from the current page value.
		jiekouurlString = InnerContacts.getShoucangString + userid + "&page="
				+ page;
		dianpuString = InnerContacts.getDianpuShoucangString + userid
				+ "&page=" + page;

		shoucangAdapter = new Yxq_Shoucang_Adapter(this);
		dianpushoucangAdapter = new Yxq_DianPuShoucang_Adapter(this);

		findViewById();
		initView();
		// With no network nothing is fetched; the grid starts empty with the offers' adapter, so a
		// pull-up once the network is back shows its rows.
		lstOfferInfoBean.clear();
		lstCompanyInfoBean.clear();
		shoucangAdapter.setData(lstOfferInfoBean);
		shoucang_gview.setAdapter(shoucangAdapter);
		type = 0;
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext()) == true) {
			shoucangTask = new ShoucangTask();
			shoucangTask.execute(jiekouurlString);
		}
	}

	private void initView() {
		shoucang_chanpin_btn.setOnClickListener(this);
		shoucang_dianpu_btn.setOnClickListener(this);
		shoucang_back_about.setOnClickListener(this);
		// Pull-down does nothing; only pull-up loads data.
		shoucang_pull_refresh_grid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				if (isHasMore) {
					// Shows the page about to be fetched: after page 1 has loaded, page is 2 and
					// the toast says 第2页.
					ToastUtil.show(instance, "正在加载第" + page + "页！", 0);
					switch (type) {
					case 0:
						shoucangTask = new ShoucangTask();
						shoucangTask
								.execute(InnerContacts.getShoucangString
										+ userid + "&page=" + page);
						break;

					case 1:
						dinappushoucangTask = new DianpuShoucangTask();
						dinappushoucangTask
								.execute(InnerContacts.getDianpuShoucangString
										+ userid + "&page=" + page);
						break;
					}
				} else {
					shoucang_notice_text.setText(R.string.nodatashow);
					ToastUtil.show(instance, "没有更多了!", 0);
					// No task runs on this path, so the refresh indicator is closed here directly.
					shoucang_pull_refresh_grid.onRefreshComplete();
				}
			}
		});
	}

	private void findViewById() {
		shoucang_chanpin_btn = (Button) findViewById(R.id.shoucang_chanpin_btn);
		shoucang_dianpu_btn = (Button) findViewById(R.id.shoucang_dianpu_btn);
		shoucang_back_about = (ImageView) findViewById(R.id.shoucang_back_about);
		// The offers button starts highlighted to match type 0.
		shoucang_dianpu_btn.setBackgroundResource(0);
		shoucang_chanpin_btn
				.setBackgroundResource(R.drawable.paimai_btn_focus);
		shoucang_pull_refresh_grid = (PullToRefreshGridView) findViewById(R.id.shoucang_pull_refresh_grid);
		shoucang_gview = shoucang_pull_refresh_grid.getRefreshableView();
		shoucang_notice_text = (TextView) findViewById(R.id.shoucang_notice_text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shoucang_chanpin_btn:
			shoucang_dianpu_btn.setBackgroundResource(0);
			shoucang_chanpin_btn
					.setBackgroundResource(R.drawable.paimai_btn_focus);
			shoucangAdapter = new Yxq_Shoucang_Adapter(this);
			// cancel(true) makes AsyncTask skip onPostExecute, so a late shops page neither lands
			// in the lists nor increments page.
			if (dinappushoucangTask != null
					&& dinappushoucangTask.getStatus() == AsyncTask.Status.RUNNING) {
				dinappushoucangTask.cancel(true);
			}
			lstOfferInfoBean.clear();
			lstCompanyInfoBean.clear();
			// The grid gets a fresh adapter bound to the cleared list, so no rows from the
			// previous tab stay on screen.
			shoucangAdapter = null;
			shoucangAdapter = new Yxq_Shoucang_Adapter(this);
			shoucangAdapter.setData(lstOfferInfoBean);
			shoucang_gview.setAdapter(shoucangAdapter);
			// flag goes back to true so the loading dialog shows again for this tab's first page.
			page = 1;
			flag = true;
			type = 0;
			isHasMore = true;
			shoucang_notice_text.setText(R.string.zlistview_footer_hint_normal);
			shoucangTask = new ShoucangTask();
			shoucangTask.execute(InnerContacts.getShoucangString + userid
					+ "&page=" + page);
			break;
		case R.id.shoucang_dianpu_btn:
			shoucang_chanpin_btn.setBackgroundResource(0);
			shoucang_dianpu_btn
					.setBackgroundResource(R.drawable.paimai_btn_focus);
			// Mirrors the offers branch, with type 1, the company list and the shops adapter.
			dianpushoucangAdapter = null;
			dianpushoucangAdapter = new Yxq_DianPuShoucang_Adapter(this);
			if (shoucangTask != null
					&& shoucangTask.getStatus() == AsyncTask.Status.RUNNING) {
				shoucangTask.cancel(true);
			}
			lstOfferInfoBean.clear();
			lstCompanyInfoBean.clear();
			dianpushoucangAdapter = null;
			dianpushoucangAdapter = new Yxq_DianPuShoucang_Adapter(this);
			dianpushoucangAdapter.setData(lstCompanyInfoBean);
			shoucang_gview.setAdapter(dianpushoucangAdapter);
			page = 1;
			flag = true;
			type = 1;
			isHasMore = true;
			shoucang_notice_text.setText(R.string.zlistview_footer_hint_normal);
			dinappushoucangTask = new DianpuShoucangTask();
			dinappushoucangTask.execute(InnerContacts.getDianpuShoucangString
					+ userid + "&page=" + page);
			break;
		case R.id.shoucang_back_about:
			finish();
			break;
		}
	}

	/**
	 * 跳转到拍卖详情界面
	 */
	public void goToOfferDetail(int offerid) {
		Intent itent = new Intent(this, ZLNormalOfferDetailActivity.class);
		itent.putExtra("id", offerid);
		startActivity(itent);
	}

	/**
	 * 跳转至拍卖详情界面
	 * 
	 * @param id
	 * @param aucid
	 */
	private void goToPaiOfferDetail(int id, int aucid) {
		// An aucid of 0 means arg2 carried no auction id; the user gets a toast instead of the
		// detail screen.
		if (aucid == 0) {
			ToastUtil.show(getApplicationContext(), "当前拍品所在专场不存在或已被删除！", 1);
		} else {
			Intent intent = new Intent(this, ZLPaiOfferDetailActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("aucid", aucid);
			startActivity(intent);
		}
	}

	private void goToMiaoOfferDetail(int id, int aucid) {
		if (aucid == 0) {
			ToastUtil.show(getApplicationContext(), "当前拍品所在专场不存在或已被删除！", 1);
		} else {
			Intent intent = new Intent(this, ZLMiaoOfferDetailActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("aucid", aucid);
			startActivity(intent);
		}
	}

	/**
	 * 跳转至卓客商城机构详情页面
	 *
	 * @param shopidString
	 */
	public void goToJiGouDetail(String shopidString) {
		Intent itent = new Intent(this, ZLShopDetailActivity.class);
		itent.putExtra("shopid", shopidString);
		startActivity(itent);
	}

	/**
	 * 跳转至卓客商城网铺详情页面
	 *
	 * @param shopidString
	 * @param iswang
	 */
	public void goToWangPuDetail(String shopidString, String iswang) {
		Intent itent = new Intent(this, ZLWangShopDetailActivity.class);
		itent.putExtra("shopid", shopidString);
		itent.putExtra("iswang", iswang);
		startActivity(itent);
	}

	/**
	 * Called from onActivityResult after a login that was not cancelled; it opens the member
	 * screen with a slide-in animation.
	 */
	public void goToUserInfo() {
		Intent intent = new Intent(this, YxqMemberActivity.class);
		startActivity(intent);
		ActivityAnimTool.setAnim(this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
	}

	/**
	 * 弹出toast提示并跳转到登录页面
	 */
	public void goToLoginAtyWithStr(String msg, int requestcode) {
		ToastUtil.showShort(this, msg);
		LogUtil.i(msg);
		goToLoginAtyForResult(requestcode);
	}

	/**
	 * 跳转到登录页面
	 */
	public void goToLoginAtyForResult(int requestCode) {
		Intent intent = new Intent(this, ZLLoginActivity.class);
		startActivityForResult(intent, requestCode);
		ActivityAnimTool.setAnim(this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
		LogUtil.i("kestrel==app==goToLoginAtyForResult==requestCode:" + requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored, and request codes other than REQUEST_CODE_BACK_LOGIN_L do
		// nothing.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
				case REQUEST_CODE_BACK_LOGIN_L:
					LogUtil.i("kestrel==app==" + "REQUEST_CODE_BACK_LOGIN_L");
					goToUserInfo();
					break;
			}
		}
	}

	/**
	 * Loads one page of favourite offers. onPreExecute and onPostExecute run on the UI thread, and
	 * doInBackground runs on a worker thread.
	 */
	public class ShoucangTask extends AsyncTask<String, Void, ShoucangJsonBean> {

		@Override
		protected void onPreExecute() {
			if (flag) {
				DialogUtil.showLoadingGif(YxqShouCangActivity.this, "");
			}
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(ShoucangJsonBean result) {
			super.onPostExecute(result);

			List<OfferInfoBean> offerInfoBeans = null;

			offerInfoBeans = result == null ? null : result.getList();

			// Example: page 1 returns 10 rows with IsNex "true", so 10 rows are appended, page
			// becomes 2 and isHasMore stays true. An empty page 3 sets isHasMore to false and
			// leaves page at 3.
			if (offerInfoBeans != null && offerInfoBeans.size() > 0) {
				lstOfferInfoBean.addAll(offerInfoBeans);
				page++;
				// Only the exact string "false" stops paging; any other value keeps isHasMore
				// true.
				if (result.getIsNex().equals("false")) {
					isHasMore = false;
				}
			} else {
				isHasMore = false;
			}
			// Runs on both branches, so the pull indicator closes whether or not rows arrived.
			shoucangAdapter.notifyDataSetChanged();
			shoucang_pull_refresh_grid.onRefreshComplete();
			if (flag) {
				flag = false;
				DialogUtil.hideLoadingGif();
			}
		}

		@Override
		protected ShoucangJsonBean doInBackground(String... params) {
			// Cleared first, so a failed request returns null rather than the bean from a previous
			// page.
			shoucangJsonBean = null;
			try {
				// Jsonstring is an activity field shared by both tasks. If parsing fails or the
				// body is empty, null is returned, so no rows are appended.
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				if (Jsonstring != "" && Jsonstring.length() > 0) {
					LogUtil.i(Jsonstring);
					shoucangJsonBean = gson.fromJson(Jsonstring,
							ShoucangJsonBean.class);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return shoucangJsonBean;
		}
	}

	/**
	 * Same flow as ShoucangTask, but it fills lstCompanyInfoBean and refreshes
	 * dianpushoucangAdapter.
	 */
	public class DianpuShoucangTask extends
			AsyncTask<String, Void, DianPuShoucangListBean> {

		@Override
		protected void onPreExecute() {
			if (flag) {
				DialogUtil.showLoadingGif(YxqShouCangActivity.this, "");
			}
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(DianPuShoucangListBean result) {
			super.onPostExecute(result);
			List<CompanyInfoBean> companyInfoBeans = null;

			companyInfoBeans = result == null ? null : result.getList();

			if (companyInfoBeans != null && companyInfoBeans.size() > 0) {
				lstCompanyInfoBean.addAll(companyInfoBeans);
				page++;
				if (result.getIsNex().equals("false")) {
					isHasMore = false;
				}
			} else {
				isHasMore = false;
			}
			dianpushoucangAdapter.notifyDataSetChanged();
			shoucang_pull_refresh_grid.onRefreshComplete();
			if (flag) {
				flag = false;
				DialogUtil.hideLoadingGif();
			}
		}

		@Override
		protected DianPuShoucangListBean doInBackground(String... params) {
			// Cleared first, so a failed request returns null rather than the previous page's
			// bean.
			dianPuShoucangListBean = null;
			try {
				// If this call or parsing fails, null is returned, so no rows are appended.
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				if (Jsonstring != "" && Jsonstring.length() > 0) {
					LogUtil.i(Jsonstring);
					dianPuShoucangListBean = gson.fromJson(Jsonstring,
							DianPuShoucangListBean.class);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return dianPuShoucangListBean;
		}
	}
}
