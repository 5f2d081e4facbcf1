/*
 * Lists auctions for one of two tabs, type 0 and type 1, in an expandable list that loads page by
 * page on pull-up, and submits offers to create a cart. Each page is fetched by an AuctionTask
 * whose URL carries user id, type, page and page size; its onPostExecute appends results to the
 * shared auctionListBeans, expands every group and advances page. Switching tabs cancels running
 * tasks, clears the list, resets paging and attaches a fresh adapter. The handler turns incoming
 * messages into either a cart submission through MageCart or an offer detail screen.
 */
package com.velrilin.zhuoke.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.adapter.Pbb_Auction_Adapter;
import com.velrilin.zhuoke.bean.AuctionListBean;
import com.velrilin.zhuoke.bean.MakeCartBean;
import com.velrilin.zhuoke.bean.OrderManageBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.info.InnerContacts;
import com.velrilin.zhuoke.tools.ActivityAnimTool;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.LogUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;
import com.velrilin.zhuoke.utils.ToastUtil;
import com.velrilin.zhuoke.volley.LouisVolley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 拍卖会正在拍卖Activity
 */
public class PbbAuctioningActivity extends LouisActivityBase implements View.OnClickListener {
	private PullToRefreshExpandableListView	alist;
	public static PbbAuctioningActivity		instance;
	public String							orderString;
	private TextView						auction_auctioning_btn, auction_auctioned_btn;
	private ImageView						canpai_back_about;
	private Pbb_Auction_Adapter				pbb_Auction_Adapter;
	public static String	ids				= "0";					// 默认第一个选项卡购物车加
	/**
	 * POST target for MageCart, copied once from InnerContacts when the class is initialised.
	 */
	public static String	insertsString	= InnerContacts.getinsertcartString;

	/**
	 * Shared by all callers: each MageCart response overwrites it.
	 */
	public static MakeCartBean	makeCartBean = new MakeCartBean();
	/**
	 * Mirrors the selected tab, 0 or 1; onPause resets it to 0.
	 */
	public static int			f	= 0;
	private Context				mContext;
	/**
	 * Raw body of the latest list response, written by doInBackground off the UI thread.
	 */
	public String				Jsonstring	= "";
	/**
	 * Request code for the login screen; onActivityResult maps it to the member page.
	 */
	public static final int		REQUEST_CODE_BACK_LOGIN_L		= 21000;					// 返回登录界面对应码
	public String				type;

	public Gson					gson;
	public OrderManageBean		orderManageBean	= new OrderManageBean();

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pbb_auction);
		gson = new Gson();
		this.Jsonstring = "";
		// The launching Intent is expected to carry type "0" or "1"; any other value highlights
		// neither tab but is still sent as the type parameter.
		type = this.getIntent().getStringExtra("type");

		instance = this;
		findViewById();
		initView();
		if (type.equals("0")) {
			f = 0;
			auction_auctioned_btn.setBackgroundResource(android.R.color.white);
			auction_auctioning_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
		} else if (type.equals("1")) {
			f = 1;
			auction_auctioning_btn.setBackgroundResource(android.R.color.white);
			auction_auctioned_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
		}

		// With the initial page of 1 and pagesize of 20, tab 0 ends this URL in
		// &type=0&page=1&pagesize=20.
		orderString = InnerContacts.getauctionString + userid + "&type=" + type+"&page="+page+"&pagesize="+pagesize;
		// Without a network no adapter is attached here; the first non-empty page from a later
		// pull-up attaches one in onPostExecute.
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			auctionListBeans.clear();
			pbb_Auction_Adapter = new Pbb_Auction_Adapter(this);
			pbb_Auction_Adapter.setData(auctionListBeans);
			list.setAdapter(pbb_Auction_Adapter);
			auctioniedTask = new AuctionTask();
			auctioniedTask.execute(orderString);
		}
		
	}

	private void initView() {
		auction_auctioning_btn.setOnClickListener(this);
		auction_auctioned_btn.setOnClickListener(this);
		canpai_back_about.setOnClickListener(this);
		alist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
				// page already points at the next unloaded page, because onPostExecute increments
				// it after each non-empty result; once a response said isNex false, the refresh
				// indicator is stopped through the handler instead.
				if(isHasMore){
					ToastUtil.show(instance, "正在加载第" + page + "页！", 0);
					auctioniedTask = new AuctionTask();
					auctioniedTask.execute(InnerContacts.getauctionString + userid + "&type=" + type+"&page="+page+"&pagesize="+pagesize);
				}else{
					ToastUtil.show(instance, "没有更多了!", 0);
					Message msg = Message.obtain();
					msg.arg1 = Not_HAVE_MORE_CODE;
					handler.sendMessage(msg);
				}
			}
		});
	}

	private void findViewById() {
		alist = (PullToRefreshExpandableListView) findViewById(R.id.list);
		alist.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		list = alist.getRefreshableView();
		auction_auctioning_btn = (TextView) findViewById(R.id.auction_auctioning_btn);
		auction_auctioned_btn = (TextView) findViewById(R.id.auction_auctioned_btn);
		canpai_back_about = (ImageView) findViewById(R.id.canpai_back_about);
	}


	/**
	 * Posts the given form params to insertsString through the shared Volley queue and reports the
	 * outcome with toasts on the static instance. On success, meaning a flag containing "true", it
	 * opens YxqOrderInfoActivity with the returned cart id and user id.
	 */
	public static void MageCart(final Context mContext, final Map<String, String> params) {

		StringRequest mStringRequest4Params = new StringRequest(Request.Method.POST, insertsString, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				Log.d("TAG", response);
				Gson gson = new Gson();
				String flag = null;
				String cartid = null;
				String uid = null;
				try {
					makeCartBean = gson.fromJson(response, MakeCartBean.class);
					if (makeCartBean != null) {
						flag = makeCartBean.getFlag();
						cartid = makeCartBean.getCartid();
						uid = makeCartBean.getUid();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				DialogUtil.hideLoadingGif();
				// A body that is not JSON, or one without a flag, counts as a failed submit.
				if (flag != null && flag.contains("true")) {
					ToastUtil.showShort(instance, "提交成功!");
					Intent intent = new Intent(instance, YxqOrderInfoActivity.class);
					intent.putExtra("cid", cartid);
					intent.putExtra("uid", uid);
					instance.startActivity(intent);

				} else {
					ToastUtil.showShort(instance, "提交失败!");
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil.showShort(instance, "提交失败!");
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {

				// Volley reads the form body from this map when it sends the request; the handler
				// fills it with uid, aucid and oid.
				return params;
			};

		};
		// 设置超时和重试次数
		mStringRequest4Params.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.0f));
		LouisVolley.addToRequestQueue(mStringRequest4Params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.canpai_back_about:
			finish();
			break;
		case R.id.auction_auctioning_btn:
			type = "0";
			// Switching tabs resets paging and content, because the tabs share auctionListBeans,
			// page and isHasMore.
			auctionListBeans.clear();
			page = 1;
			isHasMore = true;
			f = 0;
			auction_auctioned_btn.setBackgroundResource(android.R.color.white);

			// 判断某个任务是否存在
			if (auctioningTask != null && auctioningTask.getStatus() == AsyncTask.Status.RUNNING) {
				// cancel(true) makes AsyncTask skip onPostExecute, so a page still loading for the
				// old tab cannot be appended to the list just cleared.
				auctioningTask.cancel(true);
			}
			if (auctioniedTask != null && auctioniedTask.getStatus() == AsyncTask.Status.RUNNING) {
				auctioniedTask.cancel(true);
			}
			pbb_Auction_Adapter = null;

			// The list, just emptied, gets its adapter also without a network.
			pbb_Auction_Adapter = new Pbb_Auction_Adapter(this);
			pbb_Auction_Adapter.setData(auctionListBeans);
			list.setAdapter(pbb_Auction_Adapter);
			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
				auctioningTask = new AuctionTask();
				// Unlike the initial load, tab 0 uses auctioningTask; both task fields are checked
				// on every switch.
				auctioningTask.execute(InnerContacts.getauctionString + userid + "&type=" + "0"+"&page="+page+"&pagesize="+pagesize);
			}
			auction_auctioning_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
			break;
		case R.id.auction_auctioned_btn:
			// Mirrors the tab 0 branch with type "1" and auctioniedTask, the same task field that
			// pull-up and onCreate use.
			type = "1";
			auctionListBeans.clear();
			page = 1;
			isHasMore = true;
			f = 1;
			auction_auctioning_btn.setBackgroundResource(android.R.color.white);
			// 判断某个任务是否存在
			if (auctioningTask != null && auctioningTask.getStatus() == AsyncTask.Status.RUNNING) {
				auctioningTask.cancel(true);
			}
			if (auctioniedTask != null && auctioniedTask.getStatus() == AsyncTask.Status.RUNNING) {
				auctioniedTask.cancel(true);
			}
			pbb_Auction_Adapter = null;
			pbb_Auction_Adapter = new Pbb_Auction_Adapter(this);
			pbb_Auction_Adapter.setData(auctionListBeans);
			list.setAdapter(pbb_Auction_Adapter);
			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
				auctioniedTask = new AuctionTask();
				auctioniedTask.execute(InnerContacts.getauctionString + userid + "&type=" + "1"+"&page="+page+"&pagesize="+pagesize);
			}
			auction_auctioned_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
			break;
		}
	}

	// 处理接收过来的msg消息
	@SuppressLint("HandlerLeak")
	public Handler					handler	= new Handler() {

												@Override
												public void handleMessage(Message msg) {
													// arg1 selects the action; what carries the auction
													// id and obj a string id. For example arg1 1, what
													// 12, obj "34" posts uid, aucid=12 and oid=34 to
													// MageCart.
													switch (msg.arg1) {
													case 1:
														String offerid = msg.obj.toString();
														int auctionid = msg.what;
														// An empty offer id or an auction id of 0 or less
														// sends nothing.
														if (!offerid.equals("") && auctionid > 0) {

															Map<String, String> params = new HashMap<String, String>();
															params.put("uid", userid + "");
															params.put("aucid", auctionid + "");
															params.put("oid", offerid);
															MageCart(mContext, params);
														}
														break;
													case 2:
														String cartid = msg.obj.toString();
														int cauctionid = msg.what;
														Intent intent = new Intent(PbbAuctioningActivity.this, ZLPaiOfferDetailActivity.class);
														// obj must hold a decimal integer string here, or
														// Integer.parseInt throws.
														intent.putExtra("id", Integer.parseInt(cartid));
														intent.putExtra("aucid", cauctionid);
														PbbAuctioningActivity.this.startActivity(intent);
														break;
													case Not_HAVE_MORE_CODE:
														// Sent from the pull-up callback when there is
														// nothing left, only to stop the refresh spinner.
														alist.onRefreshComplete();
														break;
													}
												}
											};

	public AuctionTask				auctioniedTask;
	public AuctionTask				auctioningTask;
	/**
	 * Copied from LouisApplication.UserID when the activity object is constructed, so a later
	 * change there is not seen by this screen.
	 */
	public int						userid			= LouisApplication.UserID;
	
	private List<AuctionListBean> auctionListBeans = new ArrayList<AuctionListBean>();
	private ExpandableListView list;
	private int pagesize = 20;
	private int page = 1;
	/**
	 * True until the first task finishes; only that first load shows and hides the loading GIF.
	 */
	private Boolean isShowMore = true;
	/**
	 * Set false once a response's isNex is "false"; reset to true on each tab switch.
	 */
	private Boolean isHasMore = true;
	/**
	 * Distinct from the arg1 action codes 1 and 2 that the handler also handles.
	 */
	public static final int Not_HAVE_MORE_CODE = 10003;
	// 订单管理列表加载网络连接类
	public class AuctionTask extends AsyncTask<String, Void, OrderManageBean> {

		@Override
		protected void onPreExecute() {
			// 正在加载
			if (isShowMore) {
				DialogUtil.showLoadingGif(PbbAuctioningActivity.this, "");
				super.onPreExecute();
			}

		}

		@Override
		protected void onPostExecute(OrderManageBean result) {
			super.onPostExecute(result);
			List<AuctionListBean> pageBeans = new ArrayList<AuctionListBean>();
			// A null result gives a null list and is skipped below.
			pageBeans = result == null ? null : result.getList();
			// Only a non-empty page is appended and advances page: with 20 items on page 1, page
			// becomes 2. An empty or null result leaves page unchanged, so the next pull asks for
			// the same page again.
			if(pageBeans != null && pageBeans.size() > 0){
				auctionListBeans.addAll(pageBeans);
				// Covers the case where onCreate ran without a network and attached no adapter.
				if (pbb_Auction_Adapter == null) {
					pbb_Auction_Adapter = new Pbb_Auction_Adapter(PbbAuctioningActivity.this);
					pbb_Auction_Adapter.setData(auctionListBeans);
					list.setAdapter(pbb_Auction_Adapter);
				}
				pbb_Auction_Adapter.notifyDataSetChanged();
				// Every group, old and new, is expanded after each page so the auctions' child
				// rows are open.
				for (int i = 0; i < pbb_Auction_Adapter.getGroupCount(); i++) {
					list.expandGroup(i);
				}
				page++;
			}
			// A null result keeps isHasMore as it was, so a failed load can be retried by pulling
			// again.
			if (result != null && result.getIsNex().equals("false")) {
			    isHasMore = false;
			}
			
			// 去掉Group的指示箭头
			list.setGroupIndicator(null);
			list.setDivider(null);
			// Stops the pull-up indicator for every result, including null.
			alist.onRefreshComplete();
			
			if (isShowMore) {
				isShowMore = false;
				// 正在加载
				DialogUtil.hideLoadingGif();
			}
		}

		@Override
		protected OrderManageBean doInBackground(String... params) {
			OrderManageBean bean = null;
			try {
				// The response string is stored in a field; a failed load returns null.
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				// An empty body is treated as a failure and leaves bean null.
				if (Jsonstring != "" && Jsonstring.length() > 0) {
					LogUtil.i(Jsonstring);
					bean = gson.fromJson(Jsonstring, OrderManageBean.class);
					// Also kept in orderManageBean; onPostExecute uses the returned value.
					orderManageBean = bean;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bean;
		}

		

	}

	public void goToUserInfo() {
		Intent intent = new Intent(this, YxqMemberActivity.class);
		this.startActivity(intent);
		ActivityAnimTool.setAnim(PbbAuctioningActivity.this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
	}

	/**
	 * description: 使用 字符串 跳转到登录页面
	 */
	public void goToLoginAtyWithStr(String str, final int requestCode) {
		// Shows the message, then starts the login screen for a result under requestCode.
		ToastUtil.showShort(PbbAuctioningActivity.this, str);
		LogUtil.i(str);
		goToLoginAtyForResult(requestCode);
	}

	public void goToLoginAtyForResult(final int requestCode) {
		Intent intent = new Intent(PbbAuctioningActivity.this, ZLLoginActivity.class);
		startActivityForResult(intent, requestCode);
		ActivityAnimTool.setAnim(PbbAuctioningActivity.this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
		LogUtil.i("louis==app==goToLoginAtyForResult==requestCode:" + requestCode);
	}

	/**
	 * description: 返回到登录后执行的Activity
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode 0 is RESULT_CANCELED, so a cancelled login does nothing; any other result
		// with request code 21000 opens the member page.
		if (0 != resultCode) {// 过滤resultCode,当resultCode不为0时执行
			switch (requestCode) {
			case PbbAuctioningActivity.REQUEST_CODE_BACK_LOGIN_L:
				LogUtil.i("louis==app==REQUEST_CODE_BACK_LOGIN_L");
				goToUserInfo();// 登录成功后跳转
				break;
			default:
				break;
			}
		}
	}
	
	// 界面被退出时执行
	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen for any reason resets the tab marker and finishes the activity held
		// in instance, so coming back needs a fresh launch with a type extra.
		f = 0;
		instance.finish();
	}

}
