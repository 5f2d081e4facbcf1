/*
 * Shows the signed-in user's auction orders in an expandable list, split into four tabs by a state
 * value of 1, 2, 3 or 5. onCreate reads the starting state from the launching intent, highlights
 * that tab and starts an OrderTask, which fetches and parses the orders off the main thread and
 * then binds them to a new adapter. Tapping a tab cancels the other tabs' running tasks, builds a
 * fresh adapter for that state and fetches again. Row actions arrive as Messages on handler.
 * Confirming receipt or cancelling an order posts through Volley, and on success the activity
 * relaunches itself on the matching tab and finishes. Static fields (instance, flag, ids, the
 * endpoint URLs, the last reply) are shared between the instance code and the static request
 * methods.
 */
package com.velrilin.zhuoke.activity;

import android.annotation.SuppressLint;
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
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.adapter.YxqPaiMaiOrderExpandableListAdapter;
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

public class PbbPaiMaiActivity extends LouisActivityBase implements View.OnClickListener {

	private ImageView paimai_back_about;

	// 全局上下文引用
	public static PbbPaiMaiActivity instance;

	/**
	 * Holds the value the last row sent with message 1. Every tab tap resets it to "0", and so
	 * does starting on state 3. Being static, it outlives this instance.
	 */
	public static String ids = "0";
	private Button paimai_daifukuan_btn;
	private Button paimai_daishouhuo_btn;
	private Button paimai_daifahuo_btn;
	private Button paimai_jiaoyichenggong_btn;

	private ExpandableListView list;
	public String orderString;

	private YxqPaiMaiOrderExpandableListAdapter paiMaiOrderExpandableListAdapter;

	public String Jsonstring = "";
	public OrderJsonBean orderJsonBean = new OrderJsonBean();
	public Gson gson;
	public int userid = LouisApplication.UserID;
	/**
	 * Set from the reply only when the reply has at least one order; otherwise it keeps its
	 * earlier value, also across instances because it is static.
	 */
	public static int count = 0;
	/**
	 * One task per tab, so a tab tap can cancel the other tabs' loads that are still running.
	 * pmdfkTask also carries the first load started in onCreate.
	 */
	public OrderTask pmdfkTask, pmdfhTask, pmdshTask, pmywcTask;

	private boolean updateAllCheckBox = true;
	public static final int ALL_SELECTED_CHECK = 0;
	public static final int NOT_ALL_SELECTED_CHECK = 1;
	public static final int UPDATE_ALL_CHECKBOX = 2;
	public static final int REQUEST_CODE_BACK_LOGIN_L = 10001;

	public String state;

	/**
	 * Current tab (1, 2, 3 or 5), handed to every new adapter. An unknown starting state leaves it
	 * at whatever an earlier instance set.
	 */
	public static int flag = 1;
	private static Context mContext;
	/**
	 * Confirm-receipt endpoint, read by the static OrderShouhuo. qxsString is the cancel endpoint;
	 * it gets an order id appended just before each cancel.
	 */
	private static String insertsString;
	private static String qxsString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_pbb_paimai);

		gson = new Gson();
		Jsonstring = "";

		instance = this;

		Intent intent = getIntent();

		// The launching intent must carry "state"; if it is absent, the equals calls below throw
		// NullPointerException.
		state = intent.getStringExtra("state");

		insertsString = ZLHomeActivity.webAppBaseUrl + "/order/ConfirmOrderJs";
		qxsString = ZLHomeActivity.webAppBaseUrl + "/order/CancelOrderJs?OrderID=";

		// Must run before initView and before the state branches, which use the view fields it
		// fills.
		findViewById();
		initView();

		// The matching button gets the focus drawable and the others get resource 0, which clears
		// their background. A state other than 1, 2, 3 or 5 highlights no button.
		if (state.equals("1")) {
			flag = 1;
			paimai_daishouhuo_btn.setBackgroundResource(0);
			paimai_daifahuo_btn.setBackgroundResource(0);
			paimai_jiaoyichenggong_btn.setBackgroundResource(0);
			paimai_daifukuan_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
		} else if (state.equals("2")) {
			flag = 2;
			paimai_daifukuan_btn.setBackgroundResource(0);
			paimai_daishouhuo_btn.setBackgroundResource(0);
			paimai_jiaoyichenggong_btn.setBackgroundResource(0);
			paimai_daifahuo_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
		} else if (state.equals("3")) {
			flag = 3;
			paimai_daifukuan_btn.setBackgroundResource(0);
			paimai_daifahuo_btn.setBackgroundResource(0);
			paimai_jiaoyichenggong_btn.setBackgroundResource(0);
			paimai_daishouhuo_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
			ids="0";
		} else if (state.equals("5")) {
			flag = 5;
			paimai_daishouhuo_btn.setBackgroundResource(0);
			paimai_daifahuo_btn.setBackgroundResource(0);
			paimai_daifukuan_btn.setBackgroundResource(0);
			paimai_jiaoyichenggong_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
		}

		// Built after the branches so that it receives the flag of the tab just chosen.
		paiMaiOrderExpandableListAdapter = new YxqPaiMaiOrderExpandableListAdapter(PbbPaiMaiActivity.this, flag);

		// For example, userid 7 and state "2" give getPmOrderString followed by "7&state=2".
		orderString = InnerContacts.getPmOrderString + userid + "&state=" + state;

		// Without a network no task runs, so no adapter is ever set on the list and it stays
		// empty.
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			pmdfkTask = new OrderTask();
			pmdfkTask.execute(new String[] { orderString });
		}
		
	}

	/*
	 * 获取拍卖订单列表
	 */
	public class OrderTask extends AsyncTask<String, Void, OrderJsonBean> {

		/**
		 * The loading animation shown here is hidden at the end of onPostExecute.
		 */
		@Override
		protected void onPreExecute() {
			DialogUtil.showLoadingGif(PbbPaiMaiActivity.this, "");
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(OrderJsonBean result) {
			// Both a null result and an empty list still bind the adapter, so the rows of an
			// earlier tab are cleared. Only a non-empty list updates count and expands its groups.
			super.onPostExecute(result);
			List<OrderBean> orderBean = new ArrayList<OrderBean>();

			if (result == null) {
				orderBean = null;
			} else {
				orderBean = result.getList();
			}

			if (orderBean == null || orderBean.size() <= 0) {
				paiMaiOrderExpandableListAdapter.setData(orderBean);
				list.setAdapter(paiMaiOrderExpandableListAdapter);
				paiMaiOrderExpandableListAdapter.notifyDataSetChanged();
			} else if (orderBean != null && orderBean.size() > 0) {
				count = result.getCount();
				paiMaiOrderExpandableListAdapter.setData(orderBean);
				list.setAdapter(paiMaiOrderExpandableListAdapter);
				paiMaiOrderExpandableListAdapter.notifyDataSetChanged();

				// Expands every group so that each order's products show without a tap.
				for (int i = 0; i < paiMaiOrderExpandableListAdapter.getGroupCount(); i++) {
					list.expandGroup(i);
				}
			}
			// Runs on every path, so the list never shows the default group arrow or row dividers.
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
				// Any exception, including a JSON parse error, leaves the empty list set above as
				// the result.
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				if (Jsonstring != "" && Jsonstring.length() > 0) {

					LogUtil.i(Jsonstring);

					// A reply without a list field leaves getList null, which onPostExecute
					// handles like an empty list.
					orderJsonBean = gson.fromJson(Jsonstring, OrderJsonBean.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return orderJsonBean;
		}
	}

	// 处理列表项发来的消息
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {

		// Message codes used here: 1 stores ids, 5 acts on arg1 (1 opens payment, 3 confirms
		// receipt), 2 opens the order detail, and 4 asks for confirmation and then cancels. Each
		// handled case calls msg.obj.toString(), so the sender must set obj. Any other code is
		// ignored.
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:

				// Only stores the value; nothing else on this screen reads it.
				ids = msg.obj.toString();

				break;
			case 5:
				if (msg.arg1 == 1) {
					// 去付款
					Intent intent = new Intent(PbbPaiMaiActivity.this, ZLSelectPayTypeActivity.class);

					intent.putExtra("ids", msg.obj.toString());

					startActivity(intent);
				} else if (msg.arg1 == 3) {

					// 确认收货
					Map<String, String> params = new HashMap<String, String>();
					// Both values go into the POST body through the request's getParams override.
					params.put("ids", msg.obj.toString());
					params.put("uid", userid + "");
					OrderShouhuo(mContext, params);
				}
				break;
			case 2:
				Intent intent2 = new Intent(PbbPaiMaiActivity.this, PbbOrderDetailActivity.class);

				intent2.putExtra("id", msg.obj.toString());

				startActivity(intent2);
				break;
			// 订单取消
			case 4:
				final String orderid = msg.obj.toString();
				// The dialog is built on the static instance, so it appears on the activity most
				// recently created.
				new AlertDialog.Builder(instance).setTitle("系统提示").setMessage("确定取消吗？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The order id travels in the query string rather than in the
								// body. The map passed below is therefore empty, and OrderQx reads
								// this static URL when it builds its request.
								qxsString = ZLHomeActivity.webAppBaseUrl + "/order/CancelOrderJs?OrderID=" + orderid;

								Map<String, String> paams = new HashMap<String, String>();

								OrderQx(mContext, paams);
							}
						}).setNegativeButton("取消", null).show();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 确认收货
	 */
	public static void OrderShouhuo(Context mContext, final Map<String, String> params) {

		// Posts params to insertsString. Success means the reply's flag contains "true". It then
		// opens a new copy of this activity on state 3 and finishes the current one. Toasts and
		// navigation go through instance, so an activity must have been created first.
		StringRequest mStringRequest4Params = new StringRequest(Request.Method.POST, insertsString,

		new Response.Listener<String>() {
			@Override
			public void onResponse(final String response) {
				Log.d("TAG", response);

				// json数据格式解析
				Gson gson = new Gson();
				// A body that is not JSON, or one without "flag", counts as a failure.
				String flag = null;
				try {
					// The parsed reply lands in a static field that OrderQx also writes, so it
					// holds whichever reply arrived last.
					orderBackBean = gson.fromJson(response, OrderBackBean.class);
					flag = orderBackBean == null ? null : orderBackBean.getFlag();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Hidden before the outcome is checked, so the animation stops on both success and
				// failure.
				DialogUtil.hideLoadingGif();

				// Because of contains, for example a flag of "true" or "\"true\"" counts as
				// success.
				if (flag != null && flag.contains("true")) {
					ToastUtil.showShort(instance, "确认收货成功!");
					Intent intent = new Intent(instance, PbbPaiMaiActivity.class);
					intent.putExtra("state", "3");
					instance.startActivity(intent);
					instance.finish();
				} else {
					ToastUtil.showShort(instance, "提交失败!");
				}
			}
		},

		new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network error or timeout only prints the stack trace. No toast appears, and
				// this path does not hide the loading animation.
				error.printStackTrace();
			}
		})

		{
			// 在这里设置需要post的参数
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley calls this to form-encode the POST body.
				return params;
			}
		};

		// 设置超时和重新连接次数，超时设置为20秒
		mStringRequest4Params.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));

		// With the policy above, Volley makes one retry. A multiplier of 1.0 doubles the timeout,
		// so the retry waits up to 40 s, after the first 20 s.
		LouisVolley.addToRequestQueue(mStringRequest4Params);
	}

	/**
	 * Shared by both static request methods and overwritten by each successful parse.
	 */
	private static OrderBackBean orderBackBean = new OrderBackBean();

	/**
	 * 取消订单
	 */
	public static void OrderQx(Context mContext, final Map<String, String> params) {

		// Same flow as OrderShouhuo, but it posts to qxsString, which must already hold the target
		// order's URL. On success it relaunches this activity on state 1.
		StringRequest mStringRequest4Params = new StringRequest(Request.Method.POST, qxsString,

		new Response.Listener<String>() {
			@Override
			public void onResponse(final String response) {
				Log.d("TAG", response);

				// json数据格式解析
				Gson gson = new Gson();
				String flag = null;
				try {
					orderBackBean = gson.fromJson(response, OrderBackBean.class);
					flag = orderBackBean == null ? null : orderBackBean.getFlag();
				} catch (Exception e) {
					e.printStackTrace();
				}

				DialogUtil.hideLoadingGif();

				// The same flag test as for receipt: any flag containing "true" counts as success.
				if (flag != null && flag.contains("true")) {
					ToastUtil.showShort(instance, "订单取消成功!");
					Intent intent = new Intent(instance, PbbPaiMaiActivity.class);
					intent.putExtra("state", "1");
					instance.startActivity(intent);
					instance.finish();
				} else {
					ToastUtil.showShort(instance, "订单取消失败!");
				}
			}
		},

		new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// As in OrderShouhuo, only the stack trace is printed.
				error.printStackTrace();
			}
		})

		{
			// 在这里设置需要post的参数
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};

		// 设置超时和重新连接次数，超时设置为20秒
		mStringRequest4Params.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));

		LouisVolley.addToRequestQueue(mStringRequest4Params);
	}

	/**
	 * Needs the fields set by findViewById. Every button sends its click to onClick, while child
	 * rows get their own listener.
	 */
	private void initView() {

		paimai_back_about.setOnClickListener(this);

		paimai_daifukuan_btn.setOnClickListener(this);
		paimai_daifahuo_btn.setOnClickListener(this);
		paimai_daishouhuo_btn.setOnClickListener(this);
		paimai_jiaoyichenggong_btn.setOnClickListener(this);



		list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

				// The cast assumes the adapter's children are ProductInfoBean. The child is read from
				// the adapter the list shows, which a tab tap replaces only once its orders arrive.
				ProductInfoBean productInfoBean = (ProductInfoBean) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);

				// The offer detail opens only when both ids are positive. A zero or negative id
				// means the product or session is gone, and a toast says so instead.
				if (productInfoBean.getOfferID() > 0 && productInfoBean.getAuctionID() > 0) {

					Intent intent = new Intent(PbbPaiMaiActivity.this, ZLPaiOfferDetailActivity.class);

					intent.putExtra("id", productInfoBean.getOfferID());
					intent.putExtra("aucid", productInfoBean.getAuctionID());

					startActivity(intent);
				} else {
					ToastUtil.show(getApplicationContext(), "当前产品或专场已被删除！", Toast.LENGTH_LONG);
				}

				// Returning false leaves the click unconsumed.
				return false;

			}
		});
	}

	/**
	 * Fills every view field; it must run before initView and before any code touching the buttons
	 * or list.
	 */
	private void findViewById() {
		list = (ExpandableListView) findViewById(R.id.list);

		paimai_back_about = (ImageView) findViewById(R.id.paimai_back_about);
		paimai_daifukuan_btn = (Button) findViewById(R.id.paimai_daifukuan_btn);
		paimai_daifahuo_btn = (Button) findViewById(R.id.paimai_daifahuo_btn);
		paimai_daishouhuo_btn = (Button) findViewById(R.id.paimai_daishouhuo_btn);
		paimai_jiaoyichenggong_btn = (Button) findViewById(R.id.paimai_jiaoyichenggong_btn);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.paimai_back_about:
			finish();
			break;

		// Every tab case runs the same steps: reset ids, set flag, clear the other buttons, cancel
		// the other tabs' running tasks, replace the adapter, fetch that state and highlight the
		// button. A cancelled AsyncTask skips onPostExecute, so a late reply for an old tab cannot
		// overwrite the list.
		case R.id.paimai_daifukuan_btn:
			ids = "0";
			flag = 1;
			paimai_daifahuo_btn.setBackgroundResource(0);
			paimai_daishouhuo_btn.setBackgroundResource(0);
			paimai_jiaoyichenggong_btn.setBackgroundResource(0);

			// The same tab's own task is not cancelled, so tapping the selected tab again starts a
			// second load.
			if (pmdfhTask != null && pmdfhTask.getStatus() == AsyncTask.Status.RUNNING) {
				pmdfhTask.cancel(true);
			}

			if (pmdshTask != null && pmdshTask.getStatus() == AsyncTask.Status.RUNNING) {
				pmdshTask.cancel(true);
			}

			if (pmywcTask != null && pmywcTask.getStatus() == AsyncTask.Status.RUNNING) {
				pmywcTask.cancel(true);
			}

			paiMaiOrderExpandableListAdapter = null;
			// The list keeps showing the old adapter until the new task's onPostExecute calls
			// setAdapter with this one.
			paiMaiOrderExpandableListAdapter = new YxqPaiMaiOrderExpandableListAdapter(PbbPaiMaiActivity.this, flag);

			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {

				pmdfkTask = new OrderTask();
				// The state is written into the URL as a literal; the state field keeps the value
				// from the launching intent.
				pmdfkTask.execute(new String[] { InnerContacts.getPmOrderString + userid + "&state=1" });
			}
			paimai_daifukuan_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
			break;
		// The same steps as the first tab, for state 2.
		case R.id.paimai_daifahuo_btn:
			ids = "0";
			flag = 2;
			paimai_daifukuan_btn.setBackgroundResource(0);
			paimai_daishouhuo_btn.setBackgroundResource(0);
			paimai_jiaoyichenggong_btn.setBackgroundResource(0);

			if (pmdfkTask != null && pmdfkTask.getStatus() == AsyncTask.Status.RUNNING) {
				pmdfkTask.cancel(true);
			}

			if (pmdshTask != null && pmdshTask.getStatus() == AsyncTask.Status.RUNNING) {
				pmdshTask.cancel(true);
			}

			if (pmywcTask != null && pmywcTask.getStatus() == AsyncTask.Status.RUNNING) {
				pmywcTask.cancel(true);
			}

			paiMaiOrderExpandableListAdapter = null;
			paiMaiOrderExpandableListAdapter = new YxqPaiMaiOrderExpandableListAdapter(PbbPaiMaiActivity.this, flag);

			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {

				pmdfhTask = new OrderTask();
				pmdfhTask.execute(new String[] { InnerContacts.getPmOrderString + userid + "&state=2" });
			}
			paimai_daifahuo_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
			break;
		// The same steps for state 3.
		case R.id.paimai_daishouhuo_btn:
			ids = "0";
			flag = 3;
			paimai_daifukuan_btn.setBackgroundResource(0);
			paimai_daifahuo_btn.setBackgroundResource(0);
			paimai_jiaoyichenggong_btn.setBackgroundResource(0);

			if (pmdfkTask != null && pmdfkTask.getStatus() == AsyncTask.Status.RUNNING) {
				pmdfkTask.cancel(true);
			}

			if (pmdfhTask != null && pmdfhTask.getStatus() == AsyncTask.Status.RUNNING) {
				pmdfhTask.cancel(true);
			}

			if (pmywcTask != null && pmywcTask.getStatus() == AsyncTask.Status.RUNNING) {
				pmywcTask.cancel(true);
			}

			paiMaiOrderExpandableListAdapter = null;
			paiMaiOrderExpandableListAdapter = new YxqPaiMaiOrderExpandableListAdapter(PbbPaiMaiActivity.this, flag);

			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {

				pmdshTask = new OrderTask();
				pmdshTask.execute(new String[] { InnerContacts.getPmOrderString + userid + "&state=3" });
			}
			paimai_daishouhuo_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
			break;
		// The same steps for state 5. No tab in this class uses state 4.
		case R.id.paimai_jiaoyichenggong_btn:
			ids = "0";
			flag = 5;
			paimai_daifukuan_btn.setBackgroundResource(0);
			paimai_daifahuo_btn.setBackgroundResource(0);
			paimai_daishouhuo_btn.setBackgroundResource(0);

			if (pmdfkTask != null && pmdfkTask.getStatus() == AsyncTask.Status.RUNNING) {
				pmdfkTask.cancel(true);
			}

			if (pmdfhTask != null && pmdfhTask.getStatus() == AsyncTask.Status.RUNNING) {
				pmdfhTask.cancel(true);
			}

			if (pmdshTask != null && pmdshTask.getStatus() == AsyncTask.Status.RUNNING) {
				pmdshTask.cancel(true);
			}

			paiMaiOrderExpandableListAdapter = null;
			paiMaiOrderExpandableListAdapter = new YxqPaiMaiOrderExpandableListAdapter(PbbPaiMaiActivity.this, flag);

			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {

				pmywcTask = new OrderTask();
				pmywcTask.execute(new String[] { InnerContacts.getPmOrderString + userid + "&state=5" });
			}
			paimai_jiaoyichenggong_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
			break;
		default:
			break;
		}
	}

}
