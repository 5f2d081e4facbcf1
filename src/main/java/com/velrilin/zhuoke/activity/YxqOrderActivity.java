/*
 * Shows the signed-in user's orders for one status in an expandable list, with five tab buttons
 * that each reload the list from the server for their status. onCreate reads the starting status
 * from the intent, builds the adapter and starts an OrderTask. Each tab click cancels the other
 * tabs' running loads, replaces the adapter and starts a new load, whose onPostExecute fills
 * whatever adapter is current at that moment. Messages delivered to handler open detail, review
 * and payment screens, or start the static Volley posts for cancelling an order or confirming
 * receipt. On success, those posts restart this activity on the matching tab. Views, the adapter,
 * task references, URLs and instance are static, so the static methods and statusHandler act on
 * the most recently created activity.
 */
package com.velrilin.zhuoke.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.adapter.ZLOrderExpandableListAdapter;
import com.velrilin.zhuoke.bean.OrderBackBean;
import com.velrilin.zhuoke.bean.OrderBean;
import com.velrilin.zhuoke.bean.OrderJsonBean;
import com.velrilin.zhuoke.bean.ProductInfoBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.info.InnerContacts;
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

public class YxqOrderActivity extends LouisActivityBase implements
		View.OnClickListener {
	/**
	 * Set in onCreate; OrderShouhuo, OrderQx and the cancel dialog use it to show toasts, start
	 * activities and finish, always on the latest created instance.
	 */
	public static YxqOrderActivity instance;
	/**
	 * Message codes for statusHandler: 0 ticks order_qx, 1 unticks it, 2 passes msg.obj to the
	 * adapter's selectAll.
	 */
	public static final int ALL_SELECTED_CHECK = 0;
	public static final int NOT_ALL_SELECTED_CHECK = 1;
	public static final int REQUEST_CODE_BACK_LOGIN_L = 10001;
	public static final int UPDATE_ALL_CHECKBOX = 2;
	private static CheckBox order_qx;
	private static ExpandableListView list;
	private ImageView order_back_about;
	private static Button order_daifukuan_btn;
	private static Button order_daifahuo_btn;
	private static Button order_daishouhuo_btn;
	private static Button order_daipingjia_btn;
	private static Button order_jiaoyichenggong_btn;
	/**
	 * Confirm-receipt endpoint, rebuilt from ZLHomeActivity.webAppBaseUrl in every onCreate.
	 */
	private static String insertsString;
	/**
	 * Cancel endpoint; the cancel dialog rebuilds it with the order id appended just before
	 * OrderQx reads it.
	 */
	private static String qxsString;
	/**
	 * Updated from the server's count only when a load returns at least one order; empty or failed
	 * loads keep the old value.
	 */
	public static int count = 0;
	private static ZLOrderExpandableListAdapter orderExpandableListAdapter;
	/**
	 * Cleared around statusHandler's programmatic setChecked calls and set back to true right
	 * after.
	 */
	private static boolean updateAllCheckBox = true;
	/**
	 * One reference per tab: orderTask for status 1 and the initial load, then dfh 2, dsh 3, dpj
	 * 4, ycg 5. A tab click cancels the running tasks held in the other four.
	 */
	public static OrderTask orderTask;
	public static OrderTask orderdfhTask;
	public static OrderTask orderdshTask;
	public static OrderTask orderdpjTask;
	public static OrderTask orderycgTask;
	/**
	 * Reset to "0" on every tab switch; handler message 1 stores the current selection here.
	 */
	public static String ids = "0";
	public static int flag = 1;// 1.待付款，2.待发货,3.待收货，4.待评价，5.交易成功
	public static int wc = 0;// 为1时直接切换到交易成功页
	private static Context mContext;
	/**
	 * Overwritten by each confirm or cancel reply before its flag is read.
	 */
	private static OrderBackBean orderBackBean = new OrderBackBean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_yxq_order);
		gson = new Gson();
		Jsonstring = "";
		instance = this;
		Intent it = getIntent();
		// Defaults to 1 when the intent carries no "state". The value drives both the tab flag and
		// the query, e.g. state 3 gives a URL ending "&state=3".
		state = it.getIntExtra("state", 1);
		wc = it.getIntExtra("wc", 0);
		flag = state;
		check = 0;
		insertsString = ZLHomeActivity.webAppBaseUrl + "/order/ConfirmOrderJs";
		qxsString = ZLHomeActivity.webAppBaseUrl
				+ "/order/CancelOrderJs?OrderID=";
		// Must run before initView, which attaches listeners to these fields and may call
		// performClick on one of them.
		findViewById();
		initView();
		// Created before any load because OrderTask.onPostExecute writes into this static adapter
		// unconditionally.
		orderExpandableListAdapter = new ZLOrderExpandableListAdapter(this,
				flag);
		// With userid 7 and state 1 this is getOrderString followed by "7&state=1".
		orderString = InnerContacts.getOrderString + userid + "&state=" + state;
		// Without a network no task starts, so no loading dialog appears and the list stays unset.
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			orderTask = new OrderTask();
			orderTask.execute(orderString);
		}
		// The list request above was already sent with this state, so the state 3 branch only
		// changes the highlighted button and the tab fields.
		if (state == 3) {
			order_daifukuan_btn.setBackgroundResource(0);
			order_daifahuo_btn.setBackgroundResource(0);
			order_daipingjia_btn.setBackgroundResource(0);
			order_jiaoyichenggong_btn.setBackgroundResource(0);
			order_daishouhuo_btn
					.setBackgroundResource(R.drawable.paimai_btn_focus);
			flag = 3;
			check = 0;
			ids = "0";
		}
	}

	private void initView() {
		order_back_about.setOnClickListener(this);
		order_daifukuan_btn.setOnClickListener(this);
		order_daifahuo_btn.setOnClickListener(this);
		order_daishouhuo_btn.setOnClickListener(this);
		order_daipingjia_btn.setOnClickListener(this);
		order_jiaoyichenggong_btn.setOnClickListener(this);
		// performClick runs the tab-5 branch of onClick at once: flag becomes 5, a new adapter is
		// built and a state-5 load starts. All of this happens before onCreate continues past
		// initView.
		if (wc == 1) {
			order_jiaoyichenggong_btn.performClick();
			wc = 0;
		}
		list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Children of this adapter are ProductInfoBean items. An offer id above 0 opens
				// its detail screen under "id"; 0 or below shows the deleted-product toast.
				ProductInfoBean productInfoBean = (ProductInfoBean) parent.getExpandableListAdapter()
						.getChild(groupPosition, childPosition);
				if (productInfoBean.getOfferID() > 0) {
					Intent ite = new Intent(YxqOrderActivity.this,
							ZLNormalOfferDetailActivity.class);
					ite.putExtra("id", productInfoBean.getOfferID());
					startActivity(ite);
				} else {
					ToastUtil
							.show(getApplicationContext(), "当前产品已被删除！", 1);
				}
				// Returning false leaves the click unconsumed by this listener.
				return false;
			}
		});
	}

	private void findViewById() {
		list = (ExpandableListView) findViewById(R.id.list);
		order_daifukuan_btn = (Button) findViewById(R.id.order_daifukuan_btn);
		order_daifahuo_btn = (Button) findViewById(R.id.order_daifahuo_btn);
		order_daishouhuo_btn = (Button) findViewById(R.id.order_daishouhuo_btn);
		order_daipingjia_btn = (Button) findViewById(R.id.order_daipingjia_btn);
		order_jiaoyichenggong_btn = (Button) findViewById(R.id.order_jiaoyichenggong_btn);
		order_back_about = (ImageView) findViewById(R.id.order_back_about);
	}

	@Override
	public void onClick(View v) {
		statusHandler.obtainMessage();
		switch (v.getId()) {
		// Leaving resets check so it does not carry over into the next use of the static field.
		case R.id.order_back_about:
			check = 0;
			this.finish();
			break;
		// Every tab branch follows the same order: reset ids, flag and check, clear the other
		// buttons' backgrounds, cancel the others' running loads, build a fresh adapter with the
		// new flag, start the load, highlight this button. The adapter must be replaced before the
		// task runs, since onPostExecute fills whichever adapter is current.
		case R.id.order_daifukuan_btn:
			ids = "0";
			flag = 1;
			check = 0;
			order_daifahuo_btn.setBackgroundResource(0);
			order_daishouhuo_btn.setBackgroundResource(0);
			order_daipingjia_btn.setBackgroundResource(0);
			order_jiaoyichenggong_btn.setBackgroundResource(0);
			if (orderdfhTask != null
					&& orderdfhTask.getStatus() == AsyncTask.Status.RUNNING) {
				// A task cancelled this way calls onCancelled instead of onPostExecute, so its
				// stale result never reaches the new tab's adapter.
				orderdfhTask.cancel(true);
			}
			if (orderdshTask != null
					&& orderdshTask.getStatus() == AsyncTask.Status.RUNNING) {
				orderdshTask.cancel(true);
			}
			if (orderdpjTask != null
					&& orderdpjTask.getStatus() == AsyncTask.Status.RUNNING) {
				orderdpjTask.cancel(true);
			}
			if (orderycgTask != null
					&& orderycgTask.getStatus() == AsyncTask.Status.RUNNING) {
				orderycgTask.cancel(true);
			}
			orderExpandableListAdapter = null;
			orderExpandableListAdapter = new ZLOrderExpandableListAdapter(this,
					flag);
			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
				orderTask = new OrderTask();
				orderTask.execute(InnerContacts.getOrderString + userid
						+ "&state=" + 1);
			}
			order_daifukuan_btn
					.setBackgroundResource(R.drawable.paimai_btn_focus);
			break;
		case R.id.order_daifahuo_btn:
			ids = "0";
			flag = 2;
			check = 0;
			order_daifukuan_btn.setBackgroundResource(0);
			order_daishouhuo_btn.setBackgroundResource(0);
			order_daipingjia_btn.setBackgroundResource(0);
			order_jiaoyichenggong_btn.setBackgroundResource(0);
			if (orderTask != null && orderTask.getStatus() == AsyncTask.Status.RUNNING) {
				orderTask.cancel(true);
			}
			if (orderdshTask != null
					&& orderdshTask.getStatus() == AsyncTask.Status.RUNNING) {
				orderdshTask.cancel(true);
			}
			if (orderdpjTask != null
					&& orderdpjTask.getStatus() == AsyncTask.Status.RUNNING) {
				orderdpjTask.cancel(true);
			}
			if (orderycgTask != null
					&& orderycgTask.getStatus() == AsyncTask.Status.RUNNING) {
				orderycgTask.cancel(true);
			}
			orderExpandableListAdapter = null;
			orderExpandableListAdapter = new ZLOrderExpandableListAdapter(this,
					flag);
			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
				orderdfhTask = new OrderTask();
				orderdfhTask.execute(InnerContacts.getOrderString + userid
						+ "&state=" + 2);
			}
			order_daifahuo_btn
					.setBackgroundResource(R.drawable.paimai_btn_focus);
			break;
		case R.id.order_daishouhuo_btn:
			ids = "0";
			flag = 3;
			check = 0;
			order_daifukuan_btn.setBackgroundResource(0);
			order_daifahuo_btn.setBackgroundResource(0);
			order_daipingjia_btn.setBackgroundResource(0);
			order_jiaoyichenggong_btn.setBackgroundResource(0);
			if (orderTask != null && orderTask.getStatus() == AsyncTask.Status.RUNNING) {
				orderTask.cancel(true);
			}
			if (orderdfhTask != null
					&& orderdfhTask.getStatus() == AsyncTask.Status.RUNNING) {
				orderdfhTask.cancel(true);
			}
			if (orderdpjTask != null
					&& orderdpjTask.getStatus() == AsyncTask.Status.RUNNING) {
				orderdpjTask.cancel(true);
			}
			if (orderycgTask != null
					&& orderycgTask.getStatus() == AsyncTask.Status.RUNNING) {
				orderycgTask.cancel(true);
			}
			orderExpandableListAdapter = null;
			orderExpandableListAdapter = new ZLOrderExpandableListAdapter(this,
					flag);
			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
				orderdshTask = new OrderTask();
				orderdshTask.execute(InnerContacts.getOrderString + userid
						+ "&state=" + 3);
			}
			order_daishouhuo_btn
					.setBackgroundResource(R.drawable.paimai_btn_focus);
			break;
		case R.id.order_jiaoyichenggong_btn:
			ids = "0";
			flag = 5;
			check = 0;
			order_daifukuan_btn.setBackgroundResource(0);
			order_daifahuo_btn.setBackgroundResource(0);
			order_daishouhuo_btn.setBackgroundResource(0);
			order_daipingjia_btn.setBackgroundResource(0);
			if (orderTask != null && orderTask.getStatus() == AsyncTask.Status.RUNNING) {
				orderTask.cancel(true);
			}
			if (orderdfhTask != null
					&& orderdfhTask.getStatus() == AsyncTask.Status.RUNNING) {
				orderdfhTask.cancel(true);
			}
			if (orderdshTask != null
					&& orderdshTask.getStatus() == AsyncTask.Status.RUNNING) {
				orderdshTask.cancel(true);
			}
			if (orderdpjTask != null
					&& orderdpjTask.getStatus() == AsyncTask.Status.RUNNING) {
				orderdpjTask.cancel(true);
			}
			orderExpandableListAdapter = null;
			orderExpandableListAdapter = new ZLOrderExpandableListAdapter(this,
					flag);
			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
				orderycgTask = new OrderTask();
				orderycgTask.execute(InnerContacts.getOrderString + userid
						+ "&state=" + 5);
			}
			order_jiaoyichenggong_btn
					.setBackgroundResource(R.drawable.paimai_btn_focus);
			break;
		// The review tab is the only branch that sets check to 1; every other branch sets 0.
		case R.id.order_daipingjia_btn:
			ids = "0";
			flag = 4;
			check = 1;
			order_daifukuan_btn.setBackgroundResource(0);
			order_daifahuo_btn.setBackgroundResource(0);
			order_daishouhuo_btn.setBackgroundResource(0);
			order_jiaoyichenggong_btn.setBackgroundResource(0);
			if (orderTask != null && orderTask.getStatus() == AsyncTask.Status.RUNNING) {
				orderTask.cancel(true);
			}
			if (orderdfhTask != null
					&& orderdfhTask.getStatus() == AsyncTask.Status.RUNNING) {
				orderdfhTask.cancel(true);
			}
			if (orderdshTask != null
					&& orderdshTask.getStatus() == AsyncTask.Status.RUNNING) {
				orderdshTask.cancel(true);
			}
			if (orderycgTask != null
					&& orderycgTask.getStatus() == AsyncTask.Status.RUNNING) {
				orderycgTask.cancel(true);
			}
			orderExpandableListAdapter = null;
			orderExpandableListAdapter = new ZLOrderExpandableListAdapter(this,
					flag);
			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
				orderdpjTask = new OrderTask();
				orderdpjTask.execute(InnerContacts.getOrderString + userid
						+ "&state=" + 4);
			}
			order_daipingjia_btn
					.setBackgroundResource(R.drawable.paimai_btn_focus);
			break;
		default:
			break;
		}
	}

	private static Handler statusHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case ALL_SELECTED_CHECK:
				updateAllCheckBox = false;
				order_qx.setChecked(true);
				updateAllCheckBox = true;
				break;
			case NOT_ALL_SELECTED_CHECK:
				updateAllCheckBox = false;
				order_qx.setChecked(false);
				updateAllCheckBox = true;
				break;
			case UPDATE_ALL_CHECKBOX:
				// msg.obj is turned into a string and parsed, so Boolean.TRUE or "true" in any
				// case selects all. Anything else clears the selection, including null, which
				// becomes "null" and parses to false.
				ZLOrderExpandableListAdapter adapter = (ZLOrderExpandableListAdapter) list
						.getExpandableListAdapter();
				adapter.selectAll(Boolean.parseBoolean(String.valueOf(msg.obj)));
				break;
			default:
				break;
			}
		};
	};
	public String orderString;

	/**
	 * The loading dialog is shown in onPreExecute; doInBackground fetches and parses on a worker
	 * thread; onPostExecute binds the result on the UI thread and hides the dialog.
	 */
	public class OrderTask extends AsyncTask<String, Void, OrderJsonBean> {
		@Override
		protected void onPreExecute() {
			DialogUtil.showLoadingGif(YxqOrderActivity.this, "");
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(OrderJsonBean result) {
			super.onPostExecute(result);
			List<OrderBean> orderBean = new ArrayList<OrderBean>();
			// A null result yields a null list, which takes the else branch and is passed to
			// setData as null.
			orderBean = result == null ? null : result.getList();
			// Only a non-empty list updates count and expands each group one by one, so every
			// order's products show without tapping.
			if (orderBean != null && orderBean.size() > 0) {
				count = result.getCount();
				orderExpandableListAdapter.setData(orderBean);
				list.setAdapter(orderExpandableListAdapter);
				orderExpandableListAdapter.notifyDataSetChanged();
				for (int i = 0; i < orderExpandableListAdapter.getGroupCount(); i++) {
					list.expandGroup(i);
				}
			} else {
				// Still rebinds the adapter so an empty reply replaces the previous tab's orders
				// on screen.
				orderExpandableListAdapter.setData(orderBean);
				list.setAdapter(orderExpandableListAdapter);
				orderExpandableListAdapter.notifyDataSetChanged();
			}
			// Repeated after every load because setAdapter may have been called with a new
			// adapter.
			list.setGroupIndicator(null);
			list.setDivider(null);
			DialogUtil.hideLoadingGif();
		}

		@Override
		protected OrderJsonBean doInBackground(String... params) {
			// Each load starts from an empty list, so a failed or empty reply shows no orders
			// instead of the previous tab's.
			orderJsonBean = new OrderJsonBean();
			orderJsonBean.setList(new ArrayList<OrderBean>());
			try {
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				// The length check is what rejects an empty reply; the != compares references, not
				// text.
				if (Jsonstring != "" && Jsonstring.length() > 0) {
					LogUtil.i(Jsonstring);
					// A parse failure throws into the catch, leaving the empty bean built above as
					// the result.
					orderJsonBean = gson.fromJson(Jsonstring,
							OrderJsonBean.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return orderJsonBean;

		}
	}

	/**
	 * Set to 1 only when the review tab is selected and reset to 0 by every other tab and by back.
	 */
	public static int check = 0;

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Posts params to insertsString. A reply whose flag contains "true" shows success and reopens
	 * this activity on tab 3; any other reply, or one that cannot be parsed, shows the failure
	 * toast. A Volley error only prints its stack trace.
	 */
	public static void OrderShouhuo(Context mContext,
			final Map<String, String> params) {
		StringRequest mStringRequest4Params = new StringRequest(
				Request.Method.POST, insertsString,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d("TAG", response);
						String flag = null;
						try {
							orderBackBean = new Gson().fromJson(response,
									OrderBackBean.class);
							// Bad JSON throws before this line, so flag stays null and the failure
							// branch runs.
							flag = orderBackBean == null ? null : orderBackBean.getFlag();
						} catch (Exception e) {
							e.printStackTrace();
						}
						DialogUtil.hideLoadingGif();
						// A substring test, case-sensitive: "true" or "istrue" pass, "True" does
						// not.
						if (flag != null && flag.contains("true")) {
							ToastUtil.showShort(YxqOrderActivity.instance,
									"确认收货成功!");
							Intent it = new Intent(YxqOrderActivity.instance,
									YxqOrderActivity.class);
							// Status 3 is the awaiting-receipt tab. The current screen finishes so
							// only the reloaded one remains.
							it.putExtra("state", 3);
							YxqOrderActivity.instance.startActivity(it);
							YxqOrderActivity.instance.finish();
						} else {
							ToastUtil.showShort(YxqOrderActivity.instance,
									"提交失败!");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};
		// Each attempt waits up to 20000 ms, with Volley's default retry count and backoff
		// multiplier.
		mStringRequest4Params.setRetryPolicy(new DefaultRetryPolicy(20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		LouisVolley.addToRequestQueue(mStringRequest4Params);
	}

	/**
	 * Reads qxsString when the request is built, so the order id must be appended to it
	 * beforehand. Success reopens this activity on tab 1; failure shows the cancel-failed toast.
	 */
	public static void OrderQx(Context mContext, final Map<String, String> params) {
		StringRequest mStringRequest4Params = new StringRequest(
				Request.Method.POST, qxsString,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d("TAG", response);
						String flag = null;
						try {
							orderBackBean = new Gson().fromJson(response,
									OrderBackBean.class);
							flag = orderBackBean == null ? null : orderBackBean.getFlag();
						} catch (Exception e) {
							e.printStackTrace();
						}
						DialogUtil.hideLoadingGif();
						if (flag != null && flag.contains("true")) {
							ToastUtil.showShort(YxqOrderActivity.instance,
									"订单取消成功!");
							Intent it = new Intent(YxqOrderActivity.instance,
									YxqOrderActivity.class);
							// Status 1 is the awaiting-payment tab, where cancellable orders are
							// listed.
							it.putExtra("state", 1);
							YxqOrderActivity.instance.startActivity(it);
							YxqOrderActivity.instance.finish();
						} else {
							ToastUtil.showShort(YxqOrderActivity.instance,
									"订单取消失败!");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};
		mStringRequest4Params.setRetryPolicy(new DefaultRetryPolicy(20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		LouisVolley.addToRequestQueue(mStringRequest4Params);
	}

	/**
	 * Written from OrderTask's worker thread and shared by every load of this instance.
	 */
	public String Jsonstring = "";
	public Gson gson;
	public OrderJsonBean orderJsonBean = new OrderJsonBean();
	/**
	 * Copied from LouisApplication.UserID when this activity object is created, not re-read on
	 * later tab clicks.
	 */
	public int userid = LouisApplication.UserID;
	public int state = 1;
	private List<OrderBean> lstOrderBeans = new ArrayList<OrderBean>();
	/**
	 * Message codes: 1 stores the selected ids; 2 opens order detail for msg.obj; 3 opens the
	 * review screen; 4 asks for confirmation and then cancels; 5 either opens payment or confirms
	 * receipt, depending on arg1.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				ids = msg.obj.toString();
				break;
			case 2:
				Intent it = new Intent(YxqOrderActivity.this,
						PbbOrderDetailActivity.class);
				it.putExtra("id", msg.obj.toString());
				startActivity(it);
				break;
			case 3:
				Intent it1 = new Intent(YxqOrderActivity.this,
						YxqPingJiaActivity.class);
				// The order id arrives as an int in arg1 and is sent as a string; the offer id
				// comes from msg.obj.
				it1.putExtra("orderid", msg.arg1 + "");
				it1.putExtra("offerid", msg.obj.toString());
				startActivity(it1);
				break;
			case 4:
				final String orderid = msg.obj.toString();
				// Built on instance rather than this, so the dialog belongs to the latest created
				// activity.
				new AlertDialog.Builder(instance)
						.setTitle("系统提示")
						.setMessage("确定取消吗？")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// OrderQx posts to this address with an empty parameter
										// map, so the id travels only in the query string.
										qxsString = ZLHomeActivity.webAppBaseUrl + "/order/CancelOrderJs?OrderID=" + orderid;
										Map<String, String> paams = new HashMap<String, String>();
										OrderQx(mContext, paams);
									}
								}).setNegativeButton("取消", null).show();
				break;
			case 5:
				// arg1 1 opens payment with the ids string. arg1 3 posts ids and uid to confirm
				// receipt. Any other arg1 does nothing.
				if (msg.arg1 == 1) {
					Intent intent = new Intent(YxqOrderActivity.this,
							ZLSelectPayTypeActivity.class);
					intent.putExtra("ids", msg.obj.toString());
					startActivity(intent);
				} else if (msg.arg1 == 3) {
					final Map<String, String> params = new HashMap<String, String>();
					params.put("ids", msg.obj.toString());
					params.put("uid", userid + "");
					OrderShouhuo(mContext, params);
				}
				break;
			default:
				break;
			}
		}
	};

}
