/*
 * Shows the order confirmation screen for a cart and submits the order. onCreate starts
 * OrderInfoTask, which loads the default address, goods total and company groups into the views
 * and expandable list; if a contact ID came in the intent, AreaAsynTask then loads that contact
 * and overwrites the address views. The adapter reports each group's shipping choice through
 * handler, which rebuilds the fee total, displayed price and SendData string. Submitting checks
 * coid and sendString, then the static OrderTijiao posts the form with Volley and uses the static
 * instance to toast and open the payment screen.
 */
package com.velrilin.zhuoke.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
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
import com.velrilin.zhuoke.adapter.Yxq_OrderInfoExpandableList_Adapter;
import com.velrilin.zhuoke.bean.AddressBean;
import com.velrilin.zhuoke.bean.CartCompanyBean;
import com.velrilin.zhuoke.bean.ContactDetailBean;
import com.velrilin.zhuoke.bean.ContactDetailJsonBean;
import com.velrilin.zhuoke.bean.OrderBackJsonBean;
import com.velrilin.zhuoke.bean.OrderInfoJsonBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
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

/**
 *  订单信息界面
 */
public class YxqOrderInfoActivity extends   LouisActivityBase implements View.OnClickListener {

	/**
	 * Message code that the submit error listener posts to generalHandler.
	 */
	public static final int  NOTICE_BTN_VISBILE     = 10000;

	public static final int REQUEST_CODE_BACK_LOGIN_L = 10001;

	private ImageView orderinfo_back_about;
	private TextView  orderinfo_sendfei;
	public  Gson            gson;
	public  OrderInfoTask   orderInfoTask;
	public  AreaAsynTask    areaAsynTask;
	/**
	 * Shared result of OrderInfoTask; when the request or parsing fails, this previous or empty
	 * bean is what gets rendered.
	 */
	public  OrderInfoJsonBean orderInfoJsonBean = new OrderInfoJsonBean();
	private ExpandableListView list;
	private Yxq_OrderInfoExpandableList_Adapter orderInfoExpandableList_Adapter;
	private Button orderinfo_qita;
	private TextView orderinfo_address;
	private TextView orderinfo_mobile;
	private TextView orderinfo_name;
	private TextView orderinfo_price;
	/**
	 * Raw response text, overwritten by whichever background task ran last.
	 */
	public  String Jsonstring = "";
	/**
	 * Holds the latest submit response; static because OrderTijiao is static.
	 */
	public  static OrderBackJsonBean orderBackJsonBean = new OrderBackJsonBean();
	private Context mContext;


	/**
	 * Read once when the activity object is built, so a later change to LouisApplication.UserID is
	 * not seen by this screen.
	 */
	public int userid = LouisApplication.UserID;
	/**
	 * Set in onCreate so the static submit callbacks can show toasts and start the payment screen.
	 */
	public static YxqOrderInfoActivity instance;
	/**
	 * Returned by AreaAsynTask; if its request fails it still holds the last parsed contact.
	 */
	public static ContactDetailJsonBean detailBean = new ContactDetailJsonBean();
	/**
	 * Goods total as text from the order info response; handler parses it and adds shipping, so it
	 * starts as "0" to parse before the response arrives.
	 */
	private String money = "0";

	/**
	 * The three maps are keyed by group index as text: list_num holds "fee,name", sendname
	 * "index,name" for the adapter, sendmap "index,type"; a new choice for a group replaces its
	 * entry, so each group counts once.
	 */
	private HashMap<String, String> list_num = new HashMap<String, String>();
	private HashMap<String, String> sendmap=new HashMap<String, String>();
	private HashMap<String, String> sendname=new HashMap<String, String>();
	/**
	 * SendData value, entries joined by "%"; while empty, submit is refused.
	 */
	private String sendString="";
	public  String cid ;
	/**
	 * Contact ID from the intent, or filled from the default address by OrderInfoTask.
	 */
	public  String coid;
	/**
	 * Submit URL read by the static OrderTijiao, so it must be set here before any submit.
	 */
	public static  String insertsString ;
	private TextView orderinfo_jiesuan;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yxq_orderinfo);
		gson=new Gson();
		Jsonstring = "";
		instance = this;
		Intent intent=getIntent();
		cid = intent.getStringExtra("cid");
		coid = intent.getStringExtra("coid");
		orderInfoExpandableList_Adapter = new Yxq_OrderInfoExpandableList_Adapter(YxqOrderInfoActivity.this);
		insertsString =InnerContacts.getordertijiaoString;
		findViewById();
		initView();
		// Without a network no task runs and the screen stays empty with no message.
		if(NetWorkUtil.isNetworkAvailable(getApplicationContext())){
			orderInfoTask=new OrderInfoTask();
			// The URL is the base string followed by the user id and the cart id; for userid 7 and
			// cid "3" it ends in 7&cid=3.
			orderInfoTask.execute(InnerContacts.getorderinfoString+userid+"&cid="+cid);
			// Under AsyncTask's default serial executor this task runs after OrderInfoTask, so the
			// chosen contact replaces the default address in the views.
			if(coid != null){
				areaAsynTask = new AreaAsynTask();
				areaAsynTask.execute(InnerContacts.getcontdetailString + "?uid=" + userid + "&ContactID=" + coid);
			}

		}
	}

	private void initView() {
		orderinfo_back_about.setOnClickListener(this);
		orderinfo_qita.setOnClickListener(this);
		orderinfo_jiesuan.setOnClickListener(this);
	}

	private void findViewById() {
		list = (ExpandableListView)findViewById(R.id.list);
		orderinfo_name = (TextView)findViewById(R.id.orderinfo_name);
		orderinfo_mobile = (TextView)findViewById(R.id.orderinfo_mobile);
		orderinfo_address = (TextView)findViewById(R.id.orderinfo_address);
		orderinfo_price = (TextView)findViewById(R.id.orderinfo_price);
		orderinfo_back_about = (ImageView) findViewById(R.id.orderinfo_back_about);
		orderinfo_qita =(Button)findViewById(R.id.orderinfo_qita);
		orderinfo_jiesuan=(TextView)findViewById(R.id.orderinfo_jiesuan);
		orderinfo_sendfei=(TextView)findViewById(R.id.orderinfo_sendfei);
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.orderinfo_back_about:
			finish();
			break;
		case R.id.orderinfo_qita:
			Intent intent=new Intent(YxqOrderInfoActivity.this,YxqContactListActivity.class);
			intent.putExtra("f", 1);
			intent.putExtra("cid", cid);
			startActivity(intent);
			break;
		// Checks run in order: an address is required first, then a shipping choice.
		case R.id.orderinfo_jiesuan:
			if (coid==null) {
				Toast.makeText(getApplicationContext(), "请选择收货地址！", Toast.LENGTH_LONG).show();
			}else {
				if (sendString.equals("")) {
					Toast.makeText(getApplicationContext(), "请选择快递方式！", Toast.LENGTH_LONG).show();
				}else {		
					Map<String, String> params=new HashMap<String, String>();		
					params.put("cid", cid);		
					params.put("uid", userid+"");	
					params.put("ContactID", coid+"");		
					// Points and auction ID are always sent as "0", and the remark as empty.
					params.put("userJF", "0");		
					params.put("auctionID", "0");		
					params.put("SendData", sendString);		
					params.put("Intro", "");	
					// OrderTijiao does not read its Context argument; its toasts use instance.
					OrderTijiao(mContext, params); }
			}break;
		default:
			break;
		}
	}

	/**
	 * Shows the loading animation before the request and hides it once the views are filled.
	 */
	public class OrderInfoTask extends AsyncTask<String, Void, OrderInfoJsonBean> {

		@Override
		protected void onPreExecute() {
			DialogUtil.showLoadingGif(YxqOrderInfoActivity.this, "");
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(OrderInfoJsonBean result) {
			super.onPostExecute(result);
			AddressBean addressBean = result.getAddress();
			if (addressBean !=null) {
				// A contact passed in the intent takes priority; the default address only supplies
				// coid when none was given.
				if (coid == null) {
					coid = addressBean.getContactID();
				}
				orderinfo_name.setText(addressBean.getName());
				orderinfo_mobile.setText(addressBean.getMobile());
				orderinfo_address.setText(addressBean.getAddress());
			}
			// Kept so handler can add shipping fees to this total.
			money = result.getAllprice();
			orderinfo_price.setText(result.getAllprice());

			List<CartCompanyBean> cartCompanyBeans = result.getList();
			orderInfoExpandableList_Adapter.setData(cartCompanyBeans);
			list.setAdapter(orderInfoExpandableList_Adapter);
			orderInfoExpandableList_Adapter.notifyDataSetChanged();
			// Every group is expanded so all items show at once, with no group arrow or dividers.
			for(int i=0; i<orderInfoExpandableList_Adapter.getGroupCount(); i++)
				list.expandGroup(i);
			list.setGroupIndicator(null);
			list.setDivider(null);
			DialogUtil.hideLoadingGif();
		}

		@Override
		protected OrderInfoJsonBean doInBackground(String... params) {
			try {
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				// An empty body skips parsing and returns the previous bean.
				if (Jsonstring != "" && Jsonstring.length() > 0) {
					LogUtil.i(Jsonstring);
					orderInfoJsonBean = gson.fromJson(Jsonstring , OrderInfoJsonBean.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return orderInfoJsonBean;
		}
	}
	public class AreaAsynTask extends AsyncTask<String, Void, ContactDetailJsonBean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(ContactDetailJsonBean result) {
			super.onPostExecute(result);
			// Guards both a null response bean and a missing contact inside it.
			ContactDetailBean bean = result == null ? null : result.getList();
			if (bean != null) {
				// The shown address is the response's own address text followed by the contact's
				// address field.
				orderinfo_address.setText(result.getAddress() + bean.Address);
				orderinfo_name.setText(bean.Name);
				orderinfo_mobile.setText(bean.Mobile);
			}
			// Also hides the loading animation shown by OrderInfoTask.
			DialogUtil.hideLoadingGif();
		}

		@Override
		protected ContactDetailJsonBean doInBackground(String... params) {
			try {

				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);

				if(!Jsonstring.equals("") && Jsonstring.length() > 0){
					detailBean = gson.fromJson(Jsonstring , ContactDetailJsonBean.class);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return detailBean;
		}
	}
	public Handler generalHandler  = new Handler(){

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case NOTICE_BTN_VISBILE:
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		};
	};
	// Receives the chosen shipping option per company group: arg1 is the group index,
	// what is the shipping type, obj is "fee,name".
	public Handler handler=new Handler()
	{
		// For example, group 0 choosing obj "10,EMS" with what 2 and group 1 choosing "5,SF" with
		// what 1 give a fee of 15, a total of money plus 15, and sendString "0,2%1,1".
		public void handleMessage(android.os.Message msg) {
			// An empty choice is ignored; obj must not be null and needs a comma, since the name
			// after it is read.
			if (!msg.obj.toString().equals("")) {
				list_num.remove(msg.arg1+"");
				sendmap.remove(msg.arg1+"");
				sendname.remove(msg.arg1+"");
				// Cleared so the string is rebuilt from all current groups, not appended to.
				sendString="";
				String[] arrs = msg.obj.toString().split(",");
				list_num.put(msg.arg1+"", msg.obj.toString());
				sendname.put(msg.arg1+"", msg.arg1+","+arrs[1]);
				sendmap.put(msg.arg1+"", msg.arg1+","+msg.what);
				double yf =0.00;
				for (String l: list_num.values()) {
					yf+= Double.parseDouble(l.split(",")[0]);
				}
				// Entries follow HashMap iteration order, not group order.
				for (String l: sendmap.values()) {
					if (sendString.equals("")) {
						sendString=l;
					}else {
						sendString+="%"+l;
					}
				}
				orderInfoExpandableList_Adapter.setSendChoices(sendname);
				// The fee is shown with two decimals and a trailing space, while the total uses
				// plain double text such as 115.0.
				String string = String.format("%.2f ", yf);
				double all = Double.parseDouble(money)+yf;			
				orderinfo_price.setText(all+"");
				orderinfo_sendfei.setText("运费:"+string);
			}
		};
	};
	
	/**
	 * Posts the order form; being static, it relies on insertsString, orderBackJsonBean and
	 * instance instead of an activity reference.
	 */
	public static void OrderTijiao(Context mContext, Map<String, String> params) {

		StringRequest mStringRequest4Params = new StringRequest(
				Request.Method.POST,
				insertsString,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {

						Log.d("TAG", response);

						Gson gson = new Gson();

						// Success is judged by the flag text containing "true"; ids is passed on
						// so the payment screen knows which orders to pay. A body that is not
						// JSON, or one without a flag, counts as a failed submit.
						String flag = null;
						String id = null;
						try {
							orderBackJsonBean = gson.fromJson(response,
									OrderBackJsonBean.class);
							if (orderBackJsonBean != null) {
								flag = orderBackJsonBean.getFlag();
								id = orderBackJsonBean.getIds();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// Hidden before the outcome toast, whether or not parsing succeeded.
						DialogUtil.hideLoadingGif();

						if (flag != null && flag.contains("true") ) {
							ToastUtil.showShort(instance, "提交成功!");
							Intent intent = new Intent(instance, ZLSelectPayTypeActivity.class);
							intent.putExtra("ids", id);
							instance.startActivity(intent);

						} else {
							ToastUtil.showShort(instance, "提交失败!");
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
						// instance may be null if no screen of this kind has been created; then
						// only the stack trace is printed.
						if (instance != null) {
							instance.generalHandler.sendEmptyMessage(NOTICE_BTN_VISBILE);
						}
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// The params map is sent as the POST form body.
				return params;
			}
		};

		// A 20 second timeout with zero retries keeps Volley from sending one submit twice.
		mStringRequest4Params
				.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0, 1.0f));
		LouisVolley.addToRequestQueue(mStringRequest4Params);
	}
}
