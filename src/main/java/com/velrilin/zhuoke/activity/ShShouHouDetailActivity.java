/*
 * Shows one after-sales refund request and lets the seller refuse or agree to it. onCreate reads
 * "sid" from the intent, builds the detail URL from the user id and sid, and, only when the
 * network is available, runs ShDetailTask. That task fetches and parses the JSON off the main
 * thread, then fills the views and stores orderid in onPostExecute. The refuse and agree buttons
 * write the static tijiaoString with tk=-1 or tk=1 and then call the static ShTijiao. ShTijiao
 * posts through the shared Volley queue and reaches this screen only through the static instance
 * field set in onCreate; on success it opens the list screen and closes both this screen and the
 * existing list.
 */
package com.velrilin.zhuoke.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.adapter.ShShouHouAdapter;
import com.velrilin.zhuoke.bean.OrderBackBean;
import com.velrilin.zhuoke.bean.ShShouHouDetailBean;
import com.velrilin.zhuoke.bean.ShShouHouDetailJsonBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.info.InnerContacts;
import com.velrilin.zhuoke.tools.ImageTool;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;
import com.velrilin.zhuoke.utils.ToastUtil;
import com.velrilin.zhuoke.volley.LouisVolley;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 售后申诉处理详情
 */
public class ShShouHouDetailActivity extends LouisActivityBase implements
		View.OnClickListener {
	private ImageView shouhoudetail_back_about;
	private TextView shouhoudetail_name;
	private TextView shouhoudetail_money;
	private TextView shouhoudetail_time;
	private TextView shouhoudetail_tuikuan;
	private View shouhoudetail_dingdan;
	private TextView shouhoudetail_orderno;
	private TextView shouhoudetail_offername;
	private TextView shouhoudetail_offerprice;
	private TextView shouhoudetail_offercount;
	private ImageView shouhoudetail_offerimage;
	private TextView shouhoudetail_yuanyin;
	private TextView shouhoudetail_jujue;
	private TextView shouhoudetail_tongyi;
	/**
	 * Set in onCreate; ShTijiao's static callbacks use it to show toasts, start the list screen,
	 * finish this screen and reach generalHandler.
	 */
	public static ShShouHouDetailActivity instance = null;
	private ShShouHouAdapter shShouHouAdapter;
	private Gson gson;
	private int sid;
	/**
	 * Starts empty; doInBackground parses only a non-empty response, so an empty reply keeps the
	 * previous bean.
	 */
	private String Jsonstring = "";
	public Context context;
	public String jiekouurlString;
	public int userid = LouisApplication.UserID;
	public ShShouHouDetailBean detailBean;
	/**
	 * Pre-built so that doInBackground still returns an object when the fetch or parse fails,
	 * instead of null.
	 */
	public ShShouHouDetailJsonBean detailJsonBean = new ShShouHouDetailJsonBean();
	private ShDetailTask detailTask;
	/**
	 * Static because ShTijiao is static; onClick must write it before each call, since the request
	 * reads it when it is built.
	 */
	private static String tijiaoString;
	/**
	 * Stays 0 until details load; onClick treats any value of 0 or less as a missing order.
	 */
	public int orderid = 0;
	private static OrderBackBean orderBackBean = new OrderBackBean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sh_shouhouchuli);
		gson = new Gson();
		instance = this;
		shShouHouAdapter = new ShShouHouAdapter(this);
		sid = getIntent().getIntExtra("sid", 0);
		findViewById();
		initView();
		// Example: with userid 12 and sid 5 the URL is the base string followed by "12&sid=5"; sid
		// falls back to 0 when the intent has no extra.
		jiekouurlString = InnerContacts.getshshouhoudetailString + userid
				+ "&sid=" + sid;
		// Without a network nothing loads, so the views keep their layout text and orderid stays
		// 0.
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			detailTask = new ShDetailTask();
			detailTask.execute(jiekouurlString);
		}
	}

	// 绑定监听器
	private void initView() {
		shouhoudetail_back_about.setOnClickListener(this);
		shouhoudetail_jujue.setOnClickListener(this);
		shouhoudetail_tongyi.setOnClickListener(this);
		shouhoudetail_dingdan.setOnClickListener(this);
	}

	// 找到控件的ID
	private void findViewById() {
		shouhoudetail_back_about = (ImageView) findViewById(R.id.shouhoudetail_back_about);
		shouhoudetail_name = (TextView) findViewById(R.id.shouhoudetail_name);
		shouhoudetail_money = (TextView) findViewById(R.id.shouhoudetail_money);
		shouhoudetail_time = (TextView) findViewById(R.id.shouhoudetail_time);
		shouhoudetail_tuikuan = (TextView) findViewById(R.id.shouhoudetail_tuikuan);
		shouhoudetail_dingdan = findViewById(R.id.shouhoudetail_dingdan);
		shouhoudetail_orderno = (TextView) findViewById(R.id.shouhoudetail_orderno);
		shouhoudetail_offername = (TextView) findViewById(R.id.shouhoudetail_offername);
		shouhoudetail_offerprice = (TextView) findViewById(R.id.shouhoudetail_offerprice);
		shouhoudetail_offercount = (TextView) findViewById(R.id.shouhoudetail_offercount);
		shouhoudetail_offerimage = (ImageView) findViewById(R.id.shouhoudetail_offerimage);
		shouhoudetail_yuanyin = (TextView) findViewById(R.id.shouhoudetail_yuanyin);
		shouhoudetail_jujue = (TextView) findViewById(R.id.shouhoudetail_jujue);
		shouhoudetail_tongyi = (TextView) findViewById(R.id.shouhoudetail_tongyi);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.shouhoudetail_back_about:
			ShShouHouDetailActivity.this.finish();
			break;
		case R.id.shouhoudetail_dingdan://订单详情
			if (orderid > 0) {
				Intent intent1 = new Intent(ShShouHouDetailActivity.this,
						PbbOrderDetailActivity.class);
				// The order screen receives the id as a String, e.g. 42 becomes "42".
				intent1.putExtra("id", orderid + "");
				ShShouHouDetailActivity.this.startActivity(intent1);
			} else {
				Toast.makeText(ShShouHouDetailActivity.this, "该订单不存在!",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.shouhoudetail_jujue://拒绝
			// Left empty because all data travels in the URL query; getParams returns this map, so
			// the POST body has no fields.
			Map<String, String> params1 = new HashMap<>();
			tijiaoString = InnerContacts.getshshouhoutijiaoString + userid
					+ "&sid=" + sid + "&tk=-1";
			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
				ShTijiao(context, params1);
			}
			break;
		case R.id.shouhoudetail_tongyi://同意
			Map<String, String> params = new HashMap<>();
			tijiaoString = InnerContacts.getshshouhoutijiaoString + userid
					+ "&sid=" + sid + "&tk=1";
			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
				ShTijiao(context, params);
			}
		default:
			break;
		}
	}

	/**
	 * Fetches the detail JSON on a worker thread and fills the views on the main thread.
	 */
	public class ShDetailTask extends
			AsyncTask<String, Void, ShShouHouDetailJsonBean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected void onPostExecute(ShShouHouDetailJsonBean result) {
			super.onPostExecute(result);
			// A null result or a null list leaves every view and orderid untouched; only the
			// loading indicator is hidden.
			detailBean = result == null ? null : result.getList();
			if (detailBean != null) {
				if (detailBean.getName() != null) {
					shouhoudetail_name.setText(detailBean.getName());
				} else {
					shouhoudetail_name.setText("商品不存在");
				}
				// Always shows this label, whatever the response holds.
				shouhoudetail_tuikuan.setText("申请退款");
				if (detailBean.getMoney() != null) {
					shouhoudetail_money.setText(detailBean.getMoney());
				} else {
					// A missing amount shows "0.00"; other missing text fields show an empty
					// string.
					shouhoudetail_money.setText("0.00");
				}
				if (detailBean.getInsertTime() != null) {
					shouhoudetail_time.setText(detailBean
							.getInsertTime());
				} else {
					shouhoudetail_time.setText("");
				}

				if (detailBean.getOrderCode() != null) {
					shouhoudetail_orderno.setText(detailBean
							.getOrderCode());
				} else {
					shouhoudetail_orderno.setText("");
				}
				if (detailBean.getOfferName() != null) {
					shouhoudetail_offername.setText(detailBean
							.getOfferName());
				} else {
					shouhoudetail_offername.setText("");
				}
				if (detailBean.getPrice() != null) {
					shouhoudetail_offerprice.setText(detailBean
							.getPrice());
				} else {
					shouhoudetail_offerprice.setText("0.00");
				}
				// A count of zero or below is shown as "0".
				if (detailBean.getCount() > 0) {
					shouhoudetail_offercount.setText(detailBean
							.getCount() + "");
				} else {
					shouhoudetail_offercount.setText("0");
				}
				if (detailBean.getContent() != null) {
					shouhoudetail_yuanyin.setText(detailBean
							.getContent());
				} else {
					shouhoudetail_yuanyin.setText("");
				}

				// If the image URL cannot be parsed, the exception is only printed and the image
				// stays empty; orderid below is still set because the catch sits inside this
				// block.
				try {
					ImageTool.onLoadImage(new URL(detailBean
							.getImageUrl()),
							new ImageTool.OnLoadImageListener() {

						@Override
						public void OnLoadImage(Bitmap bitmap,
												String bitmapPath) {
							if (bitmap != null) {
								shouhoudetail_offerimage
										.setImageBitmap(bitmap);
							}
						}
					});
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
				// Set last, once the views are filled; from here on the order row opens the order
				// detail.
				orderid = detailBean.getOrderID();
			}

			// Runs whether or not data arrived, so the indicator is cleared on every outcome of
			// the task.
			DialogUtil.hideLoadingGif();
		}

		@Override
		protected ShShouHouDetailJsonBean doInBackground(String... params) {
			try {
				// params[0] is the detail URL that onCreate built.
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				if (!Jsonstring.equals("") && Jsonstring.length() > 0) {
					detailJsonBean = gson.fromJson(Jsonstring,
							ShShouHouDetailJsonBean.class);
				}
			} catch (Exception e) {
				// Any failure, including a null response string, is only printed; the method then
				// returns the existing bean.
				e.printStackTrace();
			}
			// Returns the shared field, either freshly parsed or left as it was before.
			return detailJsonBean;
		}
	}

	/**
	 * 提交处理结果
	 */
	public static void ShTijiao(final Context mContext,
							   final Map<String, String> params) {
		// Sends the decision to the URL currently held in tijiaoString; its tk value selects
		// refuse (-1) or agree (1).
		StringRequest mStringRequest4Params = new StringRequest(Request.Method.POST,tijiaoString, // 地址
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d("TAG", response);
						String flag = null;
						try {
							// If parsing throws, flag stays null and the reply counts as a
							// failure.
							orderBackBean = new Gson().fromJson(response,OrderBackBean.class);
							flag = orderBackBean == null ? null : orderBackBean.getFlag();
						} catch (Exception e) {
							e.printStackTrace();
						}
						DialogUtil.hideLoadingGif();
						// Succeeds when the flag contains "true" anywhere, e.g. "true"; a null
						// flag or any other text shows the failure toast.
						if(flag != null && flag.contains("true")){
							ToastUtil.showShort(instance,"提交成功!");
							Intent intent = new Intent(instance,
									ShShouHouActivity.class);
							// "check" = "1" opens the new list on its handled tab; the old list closes.
							intent.putExtra("check", "1");
							instance.startActivity(intent);
							instance.finish();
							// Closes the existing list screen so that only the newly started one
							// remains.
							ShShouHouActivity.instance.finish();
						}else{
							ToastUtil.showShort(instance,"提交失败!");
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
						// A network error only posts message 100001 to generalHandler; nothing is
						// shown to the user on this path.
						if (null != instance) {
							instance.generalHandler
									.sendEmptyMessage(100001);
						}
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};
		// 20 s timeout, one retry and a backoff multiplier of 1.0, so each of the two possible
		// attempts gets 20 s.
		mStringRequest4Params.setRetryPolicy(new DefaultRetryPolicy(20000,
				1, 1.0F));
		LouisVolley.addToRequestQueue(mStringRequest4Params);
	}

	/**
	 * Receives the error message from ShTijiao; handleMessage takes no action, so such messages
	 * are dropped.
	 */
	public Handler generalHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
		}
	};
}
