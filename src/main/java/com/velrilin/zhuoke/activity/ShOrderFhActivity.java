/*
 * Marks an order as shipped. onCreate reads the order id and number from the intent and titles the
 * screen. When online, SendTypeTask loads the shipping methods into the spinner, and a selection
 * stores its id in pcid. The ship button checks the order id and tracking number, asks for
 * confirmation, writes the request URL into the static insertsString, and calls OrderFh, which
 * queues a Volley POST. On a success flag it opens ShOrderManageActivity with state 2 and closes
 * this screen and the earlier manage screen. The static fields insertsString and instance carry
 * state from the activity into the static request method, so OrderFh relies on both being set
 * first.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.adapter.ShSendSelectAdapter;
import com.velrilin.zhuoke.bean.FhResultBean;
import com.velrilin.zhuoke.bean.ShSendTypeBean;
import com.velrilin.zhuoke.bean.ShSendTypeJsonBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.info.InnerContacts;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.LogUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;
import com.velrilin.zhuoke.utils.ToastUtil;
import com.velrilin.zhuoke.volley.LouisVolley;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShOrderFhActivity extends LouisActivityBase implements View.OnClickListener{
	
	
	private ShSendSelectAdapter sendSelectAdapter;
	private Spinner spinnercolor;
	private String Jsonstring="";
	private SendTypeTask sendTypeTask;
	private Gson gson;
	private ShSendTypeJsonBean sendTypeJsonBean=new ShSendTypeJsonBean();
	/**
	 * Sent as SendType. It stays 1 until the spinner listener reports a selection.
	 */
	private int pcid=1;
	private ImageView order_back_about;
	private TextView order_title;
	private EditText order_yundanno;
	private Button order_fh_btn;
	/**
	 * Stays 0 when the intent has no "id" extra. The click handler treats 0 as "no order chosen".
	 */
	private int orderid=0;
	private String orderno="";
	private Context mContext;
	/**
	 * Replaced by each parsed shipping response.
	 */
	private static FhResultBean fhResultBean = new FhResultBean();
	/**
	 * Request URL, built in the confirm callback just before OrderFh reads it.
	 */
	private static String insertsString;
	/**
	 * Message code that generalHandler answers by enabling the ship button and restoring its
	 * label.
	 */
	public static final int NOTICE_BTN_VISBILE = 10000;

	/**
	 * Set in onCreate so the static Volley callbacks can reach the live activity for toasts,
	 * navigation and its handler.
	 */
	private static ShOrderFhActivity instance;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sh_orderfh);
		Intent intent = this.getIntent();
		orderid= intent.getIntExtra("id", 0);
		orderno=intent.getStringExtra("orderno");
		sendSelectAdapter=new ShSendSelectAdapter(this);
		instance=this;
		gson=new Gson();
		findViewById();
		initView();
		
		// For example, order number "A100" gives "您正在为订单A100发货".
		order_title.setText("您正在为订单"+orderno+"发货");
		
		if(NetWorkUtil.isNetworkAvailable(getApplicationContext())){
			sendTypeTask=new SendTypeTask();
			// The server base comes from the "zhuoke.server" system property, with a built-in
			// default.
			sendTypeTask.execute(System.getProperty("zhuoke.server", "http://api.store.example")+"/Order/SendTypeListJs");
		}
	}
	private void findViewById() {
		order_back_about=(ImageView)findViewById(R.id.order_back_about);
		spinnercolor=(Spinner)findViewById(R.id.spinnercolor);
		order_title=(TextView)findViewById(R.id.order_title);
		order_yundanno=(EditText)findViewById(R.id.order_yundanno);
		order_fh_btn=(Button)findViewById(R.id.order_fh_btn);
		
	}
	private void initView() {
		order_back_about.setOnClickListener(this);
		// The ship listener is attached only if the network was up at creation. Otherwise taps on
		// the button do nothing.
		if(NetWorkUtil.isNetworkAvailable(getApplicationContext())){
			order_fh_btn.setOnClickListener(this);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_back_about:
			this.finish();
			break;
			case R.id.order_fh_btn:
				// Read at tap time and declared final so the dialog callback can capture it. Only
				// an exactly empty string is rejected.
				final String expressno=order_yundanno.getText().toString();
				if(orderid==0){
					ToastUtil.showLong(this, "请选择要发货的订单！");
				}else if(expressno.equals("")){
					ToastUtil.showLong(this, "请输入运单号！");
				}else{
					new AlertDialog.Builder(this) .setTitle("确认发货吗?")
					.setIcon(android.R.drawable.ic_dialog_info)
			 
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			 
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							// For example, order 12, tracking "SF1" and pcid 3 give the constant +
							// "?OrderID=12&ExpressNo=SF1&SendType=3". No encoding is applied.
							insertsString = InnerContacts.getshorderfhString
									+ "?OrderID=" + orderid 
									+"&ExpressNo="+expressno
									+"&SendType="+pcid;
							// Left empty: every value travels in the query string, and getParams
							// hands this map to Volley as the POST body.
							Map<String, String> params = new HashMap<String, String>();
							OrderFh(mContext, params);
						}
					})
					.setNegativeButton("取消", null)
					.show();
				}
			break;
		default:
			break;
		}
	}
	
	public static void OrderFh(final Context mContext,
			final Map<String, String> params) {
		StringRequest mStringRequest4Params = new StringRequest(
				Request.Method.POST, insertsString,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d("TAG", response);
						// A body that is not valid JSON, or one without a flag, counts as a
						// failed submit.
						String flag = null;
						try {
							fhResultBean = new Gson().fromJson(response, FhResultBean.class);
							flag = fhResultBean == null ? null : fhResultBean.getFlag();
						} catch (Exception e) {
							e.printStackTrace();
						}
						DialogUtil.hideLoadingGif();
						// The flag must contain the lowercase text "true", so "true" passes and
						// "false" or a parse failure does not.
						if (flag != null && flag.contains("true")) {
							ToastUtil.showShort(instance,"发货成功!");
							Intent intent=new Intent(instance,ShOrderManageActivity.class);
							// State 2 is passed to the manage screen that opens after shipping.
							intent.putExtra("state", 2);
							instance.startActivity(intent);
							instance.finish();
							// Closes the manage screen reached through its static instance, so the
							// one just started takes its place.
							ShOrderManageActivity.instance.finish();
						} else {
							ToastUtil.showShort(instance,"提交失败!");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
						// The handler message is sent only when an activity instance exists.
						if (instance != null) {
							instance.generalHandler.sendEmptyMessage(NOTICE_BTN_VISBILE);
						}
					}
				})
				// Set up the post parameters
		{
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};
		// Timeout of 20000 ms, with Volley's default retry count and backoff multiplier.
		mStringRequest4Params.setRetryPolicy(new DefaultRetryPolicy(20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		LouisVolley.addToRequestQueue(mStringRequest4Params);
	}
	
	/**
	 * 发货方式
	 * 
	 */
	public class SendTypeTask extends AsyncTask<String, Void, ShSendTypeJsonBean> {

		@Override
		protected void onPreExecute() {
			// The loading dialog shows before the fetch, and onPostExecute hides it on every
			// outcome.
			DialogUtil.showLoadingGif(ShOrderFhActivity.this, "");
			super.onPreExecute();
		}
		@Override
		protected void onPostExecute(ShSendTypeJsonBean result) {
			super.onPostExecute(result);
				List<ShSendTypeBean> list=result==null?null:result.getList();
				// A missing or empty list leaves the spinner without an adapter, and pcid keeps
				// its default.
				if (list!=null&&list.size()>0) {
					sendSelectAdapter.setData(list);
					// 加载适配器
					spinnercolor.setAdapter(sendSelectAdapter);
					// Picks the first method before the listener is attached.
					spinnercolor.setSelection(0,true);
					spinnercolor.setOnItemSelectedListener(new SpinnerOnSelectedListener());
				}
					DialogUtil.hideLoadingGif();
			
			}

		@Override
		protected ShSendTypeJsonBean doInBackground(String... Url) {
			try {
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(Url[0]);
				// A blank body skips parsing and returns the bean held so far.
				if (Jsonstring != "" && Jsonstring.length() > 0) {
					//将json转化为ShSendTypeJsonBean对象
					LogUtil.i(Jsonstring);
					sendTypeJsonBean = gson.fromJson(Jsonstring, ShSendTypeJsonBean.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return sendTypeJsonBean;
		}
	}
	class SpinnerOnSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			switch (parent.getId()) {
			case R.id.spinnercolor:
				// The adapter item at the chosen position supplies the id sent as SendType.
				ShSendTypeBean fenleiBean = (ShSendTypeBean)sendSelectAdapter.getItem(position);
				pcid = fenleiBean.getId();
				break;
			
			default:
				break;
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			System.out.println("selected===========>Nothing");
		}
	}

	/**
	 * Created with the activity on its thread. It only handles NOTICE_BTN_VISBILE and passes other
	 * codes to the base Handler.
	 */
	public Handler generalHandler = new Handler () {
		public void handleMessage(Message msg) {
			switch(msg.what) {
				case NOTICE_BTN_VISBILE:
					order_fh_btn.setEnabled(true);
					order_fh_btn.setText("确认发货");
					break;
				default:
					super.handleMessage(msg);
					break;
			}
		}
	};
}
