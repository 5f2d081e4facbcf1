/*
 * Shows the signed-in user's orders for one of four states (1, 2, 3 or 5) in an expandable list,
 * with one tab button per state. onCreate reads the starting state from the intent, highlights the
 * matching tab and starts an OrderTask. The task fetches the list URL in the background, parses
 * the JSON into an OrderJsonBean and hands the orders to a fresh adapter built with the current
 * flag. Each tab click cancels the other tabs' running tasks, rebuilds the adapter and loads that
 * state. The handler turns messages into actions: opening order details, paying, cancelling or
 * confirming receipt. Cancel and confirm-receipt post form requests through Volley and, on
 * success, relaunch this activity at a fixed tab. The static methods depend on static fields
 * (instance, insertsString, qxsString) that onCreate sets, so an instance must have been created
 * before they run.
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
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.adapter.YxqMiaoPaiOrderExpandableListAdapter;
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

public class PbbMiaoPaiActivity extends LouisActivityBase implements View.OnClickListener {

	/**
	 * Created in onCreate and used by OrderTask.doInBackground to parse each list reply.
	 */
	public Gson gson;

	public static final int ALL_SELECTED_CHECK = 0;
	public static final int NOT_ALL_SELECTED_CHECK = 1;
	public static final int UPDATE_ALL_CHECKBOX = 2;
	public static final int REQUEST_CODE_BACK_LOGIN_L = 10001;

	/**
	 * Raw body of the latest list reply, written on the task's background thread.
	 */
	public String Jsonstring = "";
	/**
	 * Points at the most recently created instance; the static request methods use it for toasts,
	 * relaunching and finishing.
	 */
	public static PbbMiaoPaiActivity instance;
	/**
	 * Reset to "0" on every tab switch and when starting at state 3; message 1 on the handler
	 * overwrites it with msg.obj.
	 */
	public static String ids = "0";
	/**
	 * Total taken from the last reply that held at least one order; an empty reply leaves the old
	 * value.
	 */
	public static int count = 0;
	/**
	 * Current state tab (1, 2, 3 or 5), passed to each new adapter; being static, it keeps its
	 * value across instances.
	 */
	public static int flag = 1;
	public String orderString;

	private static Context mContext;
	/**
	 * Shared by both Volley response listeners and replaced by each reply; set to null when the
	 * reply is not valid JSON.
	 */
	private static OrderBackBean orderBackBean = new OrderBackBean();
	/**
	 * Confirm-receipt endpoint, built in onCreate from ZLHomeActivity.webAppBaseUrl.
	 */
	private static String insertsString;
	/**
	 * Cancel endpoint; onCreate sets the base form, and the cancel dialog rewrites it with the
	 * order id just before OrderQx reads it.
	 */
	private static String qxsString;
	/**
	 * Copied from LouisApplication.UserID when the activity is constructed; it feeds the list URLs
	 * and the confirm-receipt "uid" parameter.
	 */
	public int userid = LouisApplication.UserID;
	/**
	 * Comes from the "state" intent extra; onCreate calls equals on it, so the extra must be
	 * present.
	 */
	public String state;
	public OrderJsonBean orderJsonBean = new OrderJsonBean();
	private boolean updateAllCheckBox = true;
	private List<OrderBean> lstOrderBeans = new ArrayList<OrderBean>();

	private ExpandableListView list;
	private ImageView miaopai_back_about;
	private Button miaopai_daifukuan_btn;
	private Button miaopai_daifahuo_btn;
	private Button miaopai_daishouhuo_btn;
	private Button miaopai_jiaoyichenggong_btn;

	/**
	 * Replaced on every tab switch; OrderTask.onPostExecute fills whichever adapter this field
	 * holds when the task finishes.
	 */
	private YxqMiaoPaiOrderExpandableListAdapter miaoPaiOrderExpandableListAdapter;
	/**
	 * One task slot per tab (pay, ship, receive, done); the first load in onCreate uses this slot
	 * whatever the starting state.
	 */
	public OrderTask mpdfkTask;
	public OrderTask mpdfhTask;
	public OrderTask mpdshTask;
	public OrderTask mpywcTask;

	/**
	 * Dispatches on msg.what: 1 stores msg.obj in ids, 2 opens order detail, 4 asks before
	 * cancelling, 5 pays or confirms receipt depending on arg1; other codes are ignored.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 点击子项
				ids = msg.obj.toString();

				break;
			case 2:// 跳转到详情
				Intent intent = new Intent(PbbMiaoPaiActivity.this, PbbOrderDetailActivity.class);
				intent.putExtra("id", msg.obj.toString());

				startActivity(intent);
				break;
			case 4:// 取消订单
				// Made final so the dialog's click listener can capture it.
				final String orderid = msg.obj.toString();
				new AlertDialog.Builder(PbbMiaoPaiActivity.instance).setTitle("系统提示").setMessage("确定取消吗？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// For order "88" this yields base +
								// "/order/CancelOrderJs?OrderID=88"; the POST body is empty, so
								// the id travels only in the URL.
								qxsString = ZLHomeActivity.webAppBaseUrl + "/order/CancelOrderJs?OrderID=" + orderid;

								Map<String, String> paams = new HashMap<String, String>();
								OrderQx(mContext,paams);
							}
						})
						.setNegativeButton("取消", null).show();

				break;
			case 5:

				// arg1 1 opens payment-type selection with msg.obj as "ids", arg1 3 confirms
				// receipt, and any other arg1 does nothing.
				if (msg.arg1 == 1) {
					Intent qurenddfk = new Intent(PbbMiaoPaiActivity.this, ZLSelectPayTypeActivity.class);
					qurenddfk.putExtra("ids", msg.obj.toString());
					startActivity(qurenddfk);

				} else if (msg.arg1 == 3) {
					// 确认收货
					Map<String, String> params = new HashMap<String, String>();
					params.put("ids", msg.obj.toString());
					// Volley form params are strings, so the int id is concatenated with "".
					params.put("uid", userid + "");
					OrderShouhuo(mContext,params);

				}

				break;

			default:
				break;
			}

		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pbb_miaopai);

		gson = new Gson();
		Jsonstring = "";
		instance = this;
		Intent intent = getIntent();
		state = intent.getStringExtra("state");
		// Both endpoints are set here, before any handler message can trigger a request.
		insertsString = ZLHomeActivity.webAppBaseUrl + "/order/ConfirmOrderJs";
		qxsString = ZLHomeActivity.webAppBaseUrl + "/order/CancelOrderJs?OrderID=";

		// Must run before initView and the highlight code below, since both use the view fields it
		// fills.
		findViewById();

		initView();

		// Each branch sets flag and highlights one tab. A state outside 1, 2, 3 and 5 leaves flag
		// at its previous static value and no tab highlighted, yet the list request below still
		// sends that raw state.
		if (state.equals("1")) {

			flag = 1;
			miaopai_daishouhuo_btn.setBackgroundResource(0);
			miaopai_daifahuo_btn.setBackgroundResource(0);
			miaopai_jiaoyichenggong_btn.setBackgroundResource(0);
			miaopai_daifukuan_btn.setBackgroundResource(R.drawable.paimai_btn_focus);

		} else if (state.equals("2")) {

			flag = 2;
			miaopai_daifukuan_btn.setBackgroundResource(0);
			miaopai_daishouhuo_btn.setBackgroundResource(0);
			miaopai_jiaoyichenggong_btn.setBackgroundResource(0);
			miaopai_daifahuo_btn.setBackgroundResource(R.drawable.paimai_btn_focus);

		} else if (state.equals("3")) {

			flag = 3;
			miaopai_daifukuan_btn.setBackgroundResource(0);
			miaopai_daifahuo_btn.setBackgroundResource(0);
			miaopai_jiaoyichenggong_btn.setBackgroundResource(0);
			miaopai_daishouhuo_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
			// Only the state-3 start clears ids; the other starting states keep whatever value the
			// static field held.
			ids = "0";
		} else if (state.equals("5")) {

			flag = 5;
			miaopai_daishouhuo_btn.setBackgroundResource(0);
			miaopai_daifahuo_btn.setBackgroundResource(0);
			miaopai_daifukuan_btn.setBackgroundResource(0);
			miaopai_jiaoyichenggong_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
		}

		// Built after flag is chosen so the adapter gets the state being shown.
		miaoPaiOrderExpandableListAdapter = new YxqMiaoPaiOrderExpandableListAdapter(this,flag);

		// With no network no task starts, the list stays empty and no message is shown.
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {

			// For user 12 and state "2" the URL is InnerContacts.getMpOrderString + "12&state=2".
			orderString = InnerContacts.getMpOrderString + userid + "&state=" + state;

			mpdfkTask = new OrderTask();
			mpdfkTask.execute(orderString);
		}

	}

	private void initView() {
		miaopai_back_about.setOnClickListener(this);
		miaopai_daifukuan_btn.setOnClickListener(this);
		miaopai_daifahuo_btn.setOnClickListener(this);
		miaopai_daishouhuo_btn.setOnClickListener(this);
		miaopai_jiaoyichenggong_btn.setOnClickListener(this);
		// A child row opens offer detail only when both its offer id and auction id are positive;
		// otherwise it shows a "deleted" toast.
		list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				ProductInfoBean productInfoBean = (ProductInfoBean) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
				if (productInfoBean.getOfferID() > 0 && productInfoBean.getAuctionID() > 0) {
					Intent intent = new Intent(PbbMiaoPaiActivity.this, ZLMiaoOfferDetailActivity.class);
					intent.putExtra("id", productInfoBean.getOfferID());
					intent.putExtra("aucid", productInfoBean.getAuctionID());
					startActivity(intent);
				} else {
					ToastUtil.show(getApplicationContext(), "当前产品或专场已被删除！", 1);
				}

				// Returning false leaves the click unconsumed by this listener.
				return false;
			}
		});
	}

	private void findViewById() {
		list = (ExpandableListView) findViewById(R.id.list);
		miaopai_back_about = (ImageView) findViewById(R.id.miaopai_back_about);
		miaopai_daifukuan_btn = (Button) findViewById(R.id.miaopai_daifukuan_btn);
		miaopai_daifahuo_btn = (Button) findViewById(R.id.miaopai_daifahuo_btn);
		miaopai_daishouhuo_btn = (Button) findViewById(R.id.miaopai_daishouhuo_btn);
		miaopai_jiaoyichenggong_btn = (Button) findViewById(R.id.miaopai_jiaoyichenggong_btn);
	}

	@Override
	public void onClick(View v) {
		// The four tab cases follow the same order: reset ids and flag, clear the other
		// highlights, cancel other running tasks, rebuild the adapter, load the state and
		// highlight this tab.
		switch (v.getId()) {
		case R.id.miaopai_back_about:
			finish();
			break;
		case R.id.miaopai_daifukuan_btn:
			ids = "0";
			flag = 1;
			miaopai_daifahuo_btn.setBackgroundResource(0);
			miaopai_daishouhuo_btn.setBackgroundResource(0);
			miaopai_jiaoyichenggong_btn.setBackgroundResource(0);

			// Only RUNNING tasks are cancelled; a cancelled AsyncTask skips onPostExecute, so its
			// late result cannot overwrite the new tab's list.
			if (mpdfhTask != null && mpdfhTask.getStatus() == AsyncTask.Status.RUNNING) {
				mpdfhTask.cancel(true);
			}
			if (mpdshTask != null && mpdshTask.getStatus() == AsyncTask.Status.RUNNING) {
				mpdshTask.cancel(true);
			}
			if (mpywcTask != null && mpywcTask.getStatus() == AsyncTask.Status.RUNNING) {
				mpywcTask.cancel(true);
			}

			miaoPaiOrderExpandableListAdapter = null;

			// A new adapter is needed because flag is fixed at construction.
			miaoPaiOrderExpandableListAdapter = new YxqMiaoPaiOrderExpandableListAdapter(this,flag);

			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
				mpdfkTask = new OrderTask();
				// The state is a literal here, unlike onCreate, which sends the intent's value.
				mpdfkTask.execute(InnerContacts.getMpOrderString + userid + "&state=" + "1");
			}
			// The highlight is applied even when offline and nothing loads.
			miaopai_daifukuan_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
			break;
		case R.id.miaopai_daifahuo_btn:
			ids = "0";
			flag = 2;
			miaopai_daifukuan_btn.setBackgroundResource(0);
			miaopai_daishouhuo_btn.setBackgroundResource(0);
			miaopai_jiaoyichenggong_btn.setBackgroundResource(0);

			if (mpdfkTask != null && mpdfkTask.getStatus() == AsyncTask.Status.RUNNING) {
				mpdfkTask.cancel(true);
			}
			if (mpdshTask != null && mpdshTask.getStatus() == AsyncTask.Status.RUNNING) {
				mpdshTask.cancel(true);
			}
			if (mpywcTask != null && mpywcTask.getStatus() == AsyncTask.Status.RUNNING) {
				mpywcTask.cancel(true);
			}

			miaoPaiOrderExpandableListAdapter = null;
			miaoPaiOrderExpandableListAdapter = new YxqMiaoPaiOrderExpandableListAdapter(this,flag);

			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
				mpdfhTask = new OrderTask();
				mpdfhTask.execute(InnerContacts.getMpOrderString + userid + "&state=" + "2");
			}
			miaopai_daifahuo_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
			break;
		case R.id.miaopai_daishouhuo_btn:
			ids = "0";
			flag = 3;
			miaopai_daifukuan_btn.setBackgroundResource(0);
			miaopai_daifahuo_btn.setBackgroundResource(0);
			miaopai_jiaoyichenggong_btn.setBackgroundResource(0);

			if (mpdfkTask != null && mpdfkTask.getStatus() == AsyncTask.Status.RUNNING) {
				mpdfkTask.cancel(true);
			}
			if (mpdfhTask != null && mpdfhTask.getStatus() == AsyncTask.Status.RUNNING) {
				mpdfhTask.cancel(true);
			}
			if (mpywcTask != null && mpywcTask.getStatus() == AsyncTask.Status.RUNNING) {
				mpywcTask.cancel(true);
			}

			miaoPaiOrderExpandableListAdapter = null;
			miaoPaiOrderExpandableListAdapter = new YxqMiaoPaiOrderExpandableListAdapter(this,flag);
			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
				mpdshTask = new OrderTask();
				mpdshTask.execute(InnerContacts.getMpOrderString + userid + "&state=" + "3");
			}
			miaopai_daishouhuo_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
			break;
		case R.id.miaopai_jiaoyichenggong_btn:
			ids = "0";
			flag = 5;

			miaopai_daifukuan_btn.setBackgroundResource(0);
			miaopai_daifahuo_btn.setBackgroundResource(0);
			miaopai_daishouhuo_btn.setBackgroundResource(0);

			if (mpdfkTask != null && mpdfkTask.getStatus() == AsyncTask.Status.RUNNING) {
				mpdfkTask.cancel(true);
			}
			if (mpdfhTask != null && mpdfhTask.getStatus() == AsyncTask.Status.RUNNING) {
				mpdfhTask.cancel(true);
			}
			if (mpdshTask != null && mpdshTask.getStatus() == AsyncTask.Status.RUNNING) {
				mpdshTask.cancel(true);
			}

			miaoPaiOrderExpandableListAdapter = null;

			miaoPaiOrderExpandableListAdapter = new YxqMiaoPaiOrderExpandableListAdapter(this,flag);
			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
				mpywcTask = new OrderTask();
				mpywcTask.execute(InnerContacts.getMpOrderString + userid + "&state=" + "5");
			}
			miaopai_jiaoyichenggong_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
			break;
		default:
			break;
		}

	}

	// 确认收货方法 POST
	public static void OrderShouhuo(Context mContext,final Map<String, String> params) {

		// POSTs the map returned by getParams to the confirm-receipt endpoint.
		StringRequest mStringRequest4Params = new StringRequest(Request.Method.POST, insertsString,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d("TAG", response);
						try {
							orderBackBean = new Gson().fromJson(response, OrderBackBean.class);
						} catch (JsonParseException e) {
							orderBackBean = null;
						}

						// Reads the reply's flag; a failed parse or a missing flag gives null,
						// which is counted as failure below.
						String flag = orderBackBean != null ? orderBackBean.getFlag() : null;
						DialogUtil.hideLoadingGif();

						// contains rather than equals, so any flag text holding "true" counts as
						// success; a response without a flag is treated as a failure.
						if (flag != null && flag.contains("true")) {
							ToastUtil.showShort(instance, "确认收货成功!");
							// On success the activity restarts on the state-3 tab and the current
							// instance finishes; the new onCreate reassigns instance.
							Intent intent = new Intent(instance, PbbMiaoPaiActivity.class);
							intent.putExtra("state", "3");
							instance.startActivity(intent);
							instance.finish();

						} else {
							ToastUtil.showShort(instance, "提交失败!");
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network errors are only printed; the user gets no toast.
						error.printStackTrace();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};
		// 20-second timeout with one retry; the 1.0 backoff multiplier keeps the retry at 20
		// seconds as well.
		mStringRequest4Params.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.0f));

		LouisVolley.addToRequestQueue(mStringRequest4Params);
	}

	// 取消订单 POST
	public static void OrderQx(Context mContext,final Map<String, String> params) {

		// Reads qxsString at call time, so it must already hold the order id set by the dialog.
		StringRequest mStringRequest4Params = new StringRequest(Request.Method.POST, qxsString,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d("TAG", response);
						try {
							orderBackBean = new Gson().fromJson(response, OrderBackBean.class);
						} catch (JsonParseException e) {
							orderBackBean = null;
						}

						String flag = orderBackBean != null ? orderBackBean.getFlag() : null;
						DialogUtil.hideLoadingGif();
						// Uses the same contains("true") rule as confirm-receipt.
						if (flag != null && flag.contains("true")) {
							ToastUtil.showShort(instance, "订单取消成功!");
							Intent intent = new Intent(instance, PbbMiaoPaiActivity.class);
							// A successful cancel relaunches on the state-1 tab.
							intent.putExtra("state", "1");
							instance.startActivity(intent);
							instance.finish();

						} else {
							ToastUtil.showShort(instance, "订单取消失败!");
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
		mStringRequest4Params.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.0f));

		LouisVolley.addToRequestQueue(mStringRequest4Params);
	}

	/**
	 * Each instance runs once; tab clicks create a new task rather than reusing one.
	 */
	public class OrderTask extends AsyncTask<String, Void, OrderJsonBean> {

		@Override
		protected void onPreExecute() {
			// The loading dialog shown here is hidden in onPostExecute. If the task is cancelled,
			// it is hidden by whichever task completes next.
			DialogUtil.showLoadingGif(PbbMiaoPaiActivity.this, "");
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(OrderJsonBean result) {
			super.onPostExecute(result);
			List<OrderBean> orderBean = new ArrayList<OrderBean>();
			// A null result or a null list both lead to the empty branch below.
			if (result == null) {
				orderBean = null;
			} else {
				orderBean = result.getList();
			}

			// Only a non-empty list updates count and expands groups.
			if (orderBean != null && orderBean.size() > 0) {

				count = result.getCount();

				miaoPaiOrderExpandableListAdapter.setData(orderBean);

				list.setAdapter(miaoPaiOrderExpandableListAdapter);
				miaoPaiOrderExpandableListAdapter.notifyDataSetChanged();

				// With three groups, this expands groups 0, 1 and 2.
				for (int i = 0; i < miaoPaiOrderExpandableListAdapter.getGroupCount(); i++) {

					list.expandGroup(i);// 初始化时，将ExpandableListView以展开的方式呈现
				}
			} else {
				// Resets the adapter with the null or empty list so the previous tab's rows
				// disappear.
				miaoPaiOrderExpandableListAdapter.setData(orderBean);

				list.setAdapter(miaoPaiOrderExpandableListAdapter);
				miaoPaiOrderExpandableListAdapter.notifyDataSetChanged();
			}
			// Group indicator and dividers are cleared after every load because setAdapter runs on
			// every load.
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
				// params[0] is the full list URL passed to execute.
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				// The != compare checks reference, not content; the length test is what actually skips
				// an empty body.
				if (Jsonstring != "" && Jsonstring.length() > 0) {
					LogUtil.i(Jsonstring);
					// If parsing throws, the catch below keeps the empty-list bean created above.
					orderJsonBean = gson.fromJson(Jsonstring, OrderJsonBean.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Returns the shared field, which later tasks of this activity replace.
			return orderJsonBean;
		}

	}

}
