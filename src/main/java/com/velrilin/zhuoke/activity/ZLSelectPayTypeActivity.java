/*
 * Loads the order number, total and balance for the given ids with PayInfoTask, then offers two
 * ways to pay. Balance payment fills payBean with func, uid and password and posts it through the
 * static Pay method. Pay's Volley callbacks reach back through the static instance to re-enable
 * the button, show the result and open the success page. Online payment passes ids, the loaded
 * AllPrice, ext2 "2" and the user id to OutsidePay.pay. Both paths read OrderNo, Deposits and
 * AllPrice from the payBean that PayInfoTask put in place.
 */
package com.velrilin.zhuoke.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.bean.ResultBean;
import com.velrilin.zhuoke.bean.SelectPayJsonBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.ToastUtil;
import com.velrilin.zhuoke.volley.LouisVolley;

import java.util.HashMap;
import java.util.Map;

import zhuoke.pay.OutsidePay;

/**
 * 选择支付方式（订单支付）：extra "ids" 为要支付的订单编号（逗号分隔）。
 * 余额支付：以支付密码提交 SelectPayJsonBean；在线支付：交给外部支付服务（ext2 = "2" 商品订单）。
 */
public class ZLSelectPayTypeActivity extends LouisActivityBase implements View.OnClickListener {
	/**
	 * Set in onCreate; the static Pay callbacks and the online-pay toast reach the screen only
	 * through it.
	 */
	public static ZLSelectPayTypeActivity instance;
	/**
	 * onCreate completes the query as uid then &ids=, e.g. user 12 and ids "3,5" give
	 * ...PayInfoJs?uid=12&ids=3,5.
	 */
	public static String payInfoString = ZLHomeActivity.webAppBaseUrl + "/order/PayInfoJs?uid=";// +uid&ids=
	public static String payString = ZLHomeActivity.webAppBaseUrl + "/order/PayOrderJs";// POST SelectPayJsonBean
	/**
	 * Indexed by ResultBean.getError(); code 0 maps to an empty message.
	 */
	private static final String[] ERRORS = { "", "请先设置支付密码！", "支付密码错误！", "余额不足！", "订单已支付或已取消！" };
	/**
	 * Read once when the screen is created, so later changes to LouisApplication.UserID do not
	 * reach this screen.
	 */
	public int userid = LouisApplication.UserID;
	private String ids;
	/**
	 * Starts as a fresh bean and is replaced in PayInfoTask.onPostExecute; both pay paths read
	 * from it.
	 */
	private SelectPayJsonBean payBean = new SelectPayJsonBean();
	private TextView selectpay_ids, selectpay_money, selectpay_yue;
	private EditText selectpay_pwd;
	private Button selectpay_yue_btn, selectpay_online_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zl_selectpaytype);
		instance = this;
		ids = getIntent().getStringExtra("ids");
		selectpay_ids = (TextView) findViewById(R.id.selectpay_ids);
		selectpay_money = (TextView) findViewById(R.id.selectpay_money);
		selectpay_yue = (TextView) findViewById(R.id.selectpay_yue);
		selectpay_pwd = (EditText) findViewById(R.id.selectpay_pwd);
		selectpay_yue_btn = (Button) findViewById(R.id.selectpay_yue_btn);
		selectpay_online_btn = (Button) findViewById(R.id.selectpay_online_btn);
		((ImageView) findViewById(R.id.selectpay_back_about)).setOnClickListener(this);
		selectpay_yue_btn.setOnClickListener(this);
		selectpay_online_btn.setOnClickListener(this);
		new PayInfoTask().execute(payInfoString + userid + "&ids=" + ids);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.selectpay_back_about:
			finish();
			break;
		case R.id.selectpay_yue_btn:
			String pwd = selectpay_pwd.getText().toString();
			// An empty password is rejected locally and no request is sent.
			if (pwd.length() == 0) {
				ToastUtil.showShort(this, "请输入支付密码！");
				break;
			}
			// The remaining fields, OrderNo, Deposits and AllPrice, are the ones PayInfoTask
			// loaded.
			payBean.setFunc("pay");
			payBean.setUid(userid);
			payBean.setBondPwd(pwd);
			// Re-enabled in both Volley callbacks.
			selectpay_yue_btn.setEnabled(false);
			Pay(payBean);
			break;
		case R.id.selectpay_online_btn:
			selectpay_online_btn.setEnabled(false);
			// Uses the AllPrice loaded by PayInfoTask; until that finishes, payBean is still the
			// fresh one made at construction.
			OutsidePay.pay(ids, String.valueOf(payBean.getAllPrice()), "2", userid + "", new OutsidePay.Callback() {
				@Override
				public void onResult(boolean paid) {
					selectpay_online_btn.setEnabled(true);
					if (paid) {
						goToSuccess();
					} else {
						ToastUtil.showShort(instance, "支付未完成，订单仍为待付款");
					}
				}
			});
			break;
		}
	}

	private void goToSuccess() {
		startActivity(new Intent(this, ZLSuccesPayActivity.class));
		finish();
	}

	/** 余额支付：提交 SelectPayJsonBean 的各字段，回复 ResultBean（error 见 ERRORS） */
	public static void Pay(final SelectPayJsonBean bean) {
		// Each bean field becomes one form parameter, with numbers converted to text. Volley takes
		// this map through getParams when it builds the POST body.
		final Map<String, String> params = new HashMap<String, String>();
		params.put("func", bean.getFunc());
		params.put("uid", bean.getUid() + "");
		params.put("OrderNo", bean.getOrderNo());
		params.put("Deposits", String.valueOf(bean.getDeposits()));
		params.put("BondPwd", bean.getBondPwd());
		params.put("AllPrice", String.valueOf(bean.getAllPrice()));
		StringRequest request = new StringRequest(Request.Method.POST, payString, new Response.Listener<String>() {
			@Override
			public void onResponse(String json) {
				ResultBean result = new Gson().fromJson(json, ResultBean.class);
				instance.selectpay_yue_btn.setEnabled(true);
				// Success is tested with contains, so any flag text holding "true" counts.
				if (result.getFlag().contains("true")) {
					ToastUtil.showShort(instance, "支付成功!");
					instance.goToSuccess();
				} else {
					// Otherwise the error code picks the message, e.g. 2 shows the wrong-password
					// text.
					ToastUtil.showShort(instance, ERRORS[result.getError()]);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network failure only logs and re-enables the button; no message is shown.
				error.printStackTrace();
				instance.selectpay_yue_btn.setEnabled(true);
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};
		// 20 second timeout with one retry. With multiplier 1.0, Volley adds the current timeout
		// times 1.0, so the retry waits up to 40 seconds.
		request.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.0f));
		LouisVolley.addToRequestQueue(request);
	}

	/** 取订单号、应付总额和账户余额 */
	public class PayInfoTask extends AsyncTask<String, Void, SelectPayJsonBean> {
		@Override
		protected void onPreExecute() {
			DialogUtil.showLoadingGif(ZLSelectPayTypeActivity.this, "");
		}

		@Override
		protected SelectPayJsonBean doInBackground(String... params) {
			// Runs off the main thread. A null or empty reply keeps the current payBean instead of
			// being parsed.
			String json = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
			return json != null && json.length() > 0 ? new Gson().fromJson(json, SelectPayJsonBean.class) : payBean;
		}

		@Override
		protected void onPostExecute(SelectPayJsonBean result) {
			// Replacing payBean here is what gives both pay buttons the order number and total.
			payBean = result;
			DialogUtil.hideLoadingGif();
			selectpay_ids.setText("订单编号：" + result.getOrderNo());
			selectpay_money.setText("应付金额：￥" + result.getAllPrice());
			selectpay_yue.setText("账户余额：￥" + result.getDeposits());
		}
	}
}
