/*
 * Shows the signed-in user's saved contact addresses and lets the user add, edit, delete or choose
 * a default address. With launch extra f equal to 1, it also lets the user pick an address for an
 * order. onCreate loads the list through ContactAsynTask, and handler receives row actions with
 * the contact id in msg.obj. Default and delete run through static Volley POST methods that read
 * the static instance, f and cid fields, so onCreate must set those first. On success each method
 * shows a dialog whose button starts a fresh copy of this activity, which reloads the list.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.adapter.Yxq_Contact_Adapter;
import com.velrilin.zhuoke.bean.ContactInfoBean;
import com.velrilin.zhuoke.bean.ContactInfoJsonBean;
import com.velrilin.zhuoke.bean.ResultBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.info.InnerContacts;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;
import com.velrilin.zhuoke.utils.ToastUtil;
import com.velrilin.zhuoke.volley.LouisVolley;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YxqContactListActivity extends LouisActivityBase implements View.OnClickListener {

	/**
	 * Static reference to the most recently created activity. The static request callbacks and the
	 * handler use it to build dialogs and start activities, so it must be assigned before any of
	 * them run.
	 */
	public static YxqContactListActivity instance = null;
	private static Context mContext;
	private ImageView contact_back_about;
	/**
	 * Cart id taken from the launch intent and forwarded to the order, area and modify screens and
	 * to the reloaded list, so the order flow keeps its cart.
	 */
	public static String cid;
	
	private ListView contact_list;
	private Button contact_insert_btn;
	private Yxq_Contact_Adapter contact_Adapter;
	
	private Gson gson;
	/**
	 * Starts as an empty bean so doInBackground returns a non-null object even when the response
	 * is empty or parsing fails. Only a successful parse replaces it.
	 */
	public ContactInfoJsonBean contactinfoBean = new ContactInfoJsonBean();
	public ContactAsynTask contactAsynTask;
	private String Jsonstring = "";
	/**
	 * Read once when the activity object is constructed, so a later change to
	 * LouisApplication.UserID is not seen by the list or delete requests.
	 */
	public int userid = LouisApplication.UserID;
	/**
	 * Number of contacts from the last load. onClick uses it to cap new addresses at 20.
	 */
	private int count = 0;
	
	//handler 消息码
	public static final int shezhicode = 1000;//设置默认
	public static final int modifycode = 1001;//修改
	public static final int deletecode = 1002;//删除
	public static final int xzcode = 1003;//选这地址
	public static final int REQUEST_CODE_BACK_LOGIN_L = 10001;
	public static String insertsString;
	public static ResultBean resultBean = new ResultBean();
	/**
	 * Launch mode from the intent. A value of 1 means the screen was opened to choose an address
	 * for an order and enables the xzcode branch.
	 */
	public static int f = 0;
	
    public static final int NOTICE_BTN_VISBILE = 10000;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yxq_contact);

		gson = new Gson();
		instance = this;
		contact_Adapter = new Yxq_Contact_Adapter(this);
		Intent intent = getIntent();
		// A missing extra yields 0, so plain management mode is the default.
		f = intent.getIntExtra("f", 0);
		cid = intent.getStringExtra("cid");
		findViewById();
		initView();
		// Must be set before any default request, because GetReult posts to this static URL.
		insertsString = InnerContacts.getcontactmorenString;
		// With no network nothing is loaded and count stays 0, so the 20-address limit never
		// blocks the add button.
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			contactAsynTask = new ContactAsynTask();
			// The user id is appended directly to the list URL; an id of 42 gives the list URL
			// followed by 42.
			String url = InnerContacts.getcontactlistString+userid;
			contactAsynTask.execute(url);
		}
	}
	
	private void initView() {
		contact_back_about.setOnClickListener(this);
		contact_insert_btn.setOnClickListener(this);
	}

	private void findViewById() {
		contact_back_about = (ImageView) findViewById(R.id.contact_back_about);
		contact_list = (ListView) findViewById(R.id.contact_list);
		contact_insert_btn = (Button) findViewById(R.id.contact_insert_btn);
	}
	
	public Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case shezhicode:
					//设置默认
					if ((msg.obj!=null)) {
						final String id = msg.obj.toString();
						AlertDialog.Builder builder = new AlertDialog.Builder(instance);  
						builder.setTitle("系统提示").setMessage("确定修改吗？")  
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										Moren(id);
									}
								})
						.setNegativeButton("取消", null)  
						.show();  
					}
					break;
				
			case modifycode:
				Tiaozhuan(msg.obj.toString());
				break;
				
			case deletecode:
				if ((msg.obj!=null)) {
					final String id = msg.obj.toString();
					AlertDialog.Builder builder = new AlertDialog.Builder(instance);  
					builder.setTitle("系统提示").setMessage("确定删除吗？")  
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
									// Delete sends the same ContactID and uid form fields as
									// setting a default, but takes uid from this activity's userid
									// field.
									Map<String, String> params = new HashMap<String, String>();
									params.put("ContactID", id);
									params.put("uid", ""+userid);
									GetDeleteReult(mContext, params);
								}
							})
					.setNegativeButton("取消", null)  
					.show();  
				}
				break;
				
			case xzcode:
				// In management mode, where f is not 1, selecting a row does nothing.
				if (f==1) {
					//f为1时将选中的地址传给订单页
					Intent intent = new Intent(instance, YxqOrderInfoActivity.class);
					intent.putExtra("coid", msg.obj.toString());
					intent.putExtra("cid", cid);
					instance.startActivity(intent);
					// Finishing removes the list from the back stack, so backing out of the order
					// page skips it.
					finish();
				}
				break;
		
			default:
				break;
			}
		};
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回
		case R.id.contact_back_about:
			finish();
			break;
		//新建地址
		case R.id.contact_insert_btn:
			// count holds the loaded entries. With 20 saved addresses the toast is shown; with 19
			// the area screen still opens.
			if (count<20) {
				Intent intent = new Intent(this, YxqAreaActivity.class);
				intent.putExtra("flag", 0);
				intent.putExtra("f", f);
				intent.putExtra("cartid", cid);
				startActivity(intent);
			} else {
				Toast.makeText(getApplicationContext(), "最多可以保存20个有效地址！", Toast.LENGTH_LONG).show();
			}
			break;
			
		default:
			break;
		}
	}
	
	// 修改
		public void Tiaozhuan(String cid) {
			Intent intent = new Intent(instance, YxqContactModifyActivity.class);
			intent.putExtra("cid", cid);
			intent.putExtra("fl", f);
			// The parameter cid shadows the static cart id, so the cart id is read through the
			// class name here.
			intent.putExtra("cartid", YxqContactListActivity.cid);
			instance.startActivity(intent);
		}
		
	/*
	 * 设置默认
	 * 
	 * @Param ContactID,uid
	 */
	public static void Moren(String id) {
		// The user id comes straight from the application rather than the userid field.
		Map<String, String> params = new HashMap<String, String>();
		params.put("ContactID", id);
		params.put("uid",
				String.valueOf(LouisApplication.UserID));
		GetReult(mContext, params);
	}

	/**
	 * The request sends params as form fields through the getParams override. Volley delivers both
	 * callbacks on the main thread, so they can show dialogs and toasts directly.
	 */
	public static void GetReult(Context mContext, Map<String, String> params) {
		StringRequest mStringRequest4Params = new StringRequest(Request.Method.POST,
				insertsString, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d("TAG", response);
						String flag = null;
						try {
							resultBean = new Gson().fromJson(response,
									ResultBean.class);
							flag = resultBean == null ? null : resultBean.getFlag();
						} catch (Exception e) {
							e.printStackTrace();
						}
						DialogUtil.hideLoadingGif();
						// Success is any flag text containing "true"; a response that is not JSON
						// or has no flag counts as a failure.
						if (flag != null && flag.contains("true")) {
							// A finishing activity cannot host a dialog, so the result is dropped
							// in that case.
							if (instance.isFinishing()) {
								return;
							}
							AlertDialog.Builder builder = new AlertDialog.Builder(instance);  
							builder.setTitle("修改成功").setPositiveButton("确定", new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Starting a new copy with the same f and cid reloads
											// the list. The current copy is not finished and stays
											// underneath.
											Intent intent = new Intent(instance, YxqContactListActivity.class);
											intent.putExtra("f", f);
											intent.putExtra("cid", cid);
											instance.startActivity(intent);
										}
									}).show();
						} else {
							ToastUtil.showShort(instance, "修改失败!");
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
						// Errors are only logged and reported to generalHandler as
						// NOTICE_BTN_VISBILE.
						if (instance != null) {
							instance.generalHandler
									.sendEmptyMessage(NOTICE_BTN_VISBILE);

						}
					}
				}) {

			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};
		//设置超时及重新连接 
		mStringRequest4Params.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)); 
		LouisVolley.addToRequestQueue(mStringRequest4Params);
	}

	/*
	 * 删除
	 * 
	 * @Param ContactID,uid
	 */
	public static void GetDeleteReult(Context mContext,
			Map<String, String> params) {
		// Mirrors GetReult but posts to the delete URL and reports with deletion texts.
		StringRequest mStringRequest4Params = new StringRequest(
				Request.Method.POST, InnerContacts.getcontactdeleteString,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d("TAG", response);
						String flag = null;
						try {
							resultBean = new Gson().fromJson(response,
									ResultBean.class);
							flag = resultBean == null ? null : resultBean.getFlag();
						} catch (Exception e) {
							e.printStackTrace();
						}
						DialogUtil.hideLoadingGif();
						if (flag != null && flag.contains("true")) {
							if (instance.isFinishing()) {
								return;
							}
							AlertDialog.Builder builder = new AlertDialog.Builder(instance);  
							builder.setTitle("删除成功").setPositiveButton("确定", new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											Intent intent = new Intent(instance, YxqContactListActivity.class);
											intent.putExtra("f", f);
											intent.putExtra("cid", cid);
											instance.startActivity(intent);
										}
									}).show();
						} else {
							ToastUtil.showShort(instance, "删除失败!");
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
						if (instance != null) {
							instance.generalHandler
									.sendEmptyMessage(NOTICE_BTN_VISBILE);

						}
					}
				}) {

			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};
		//设置超时及重新连接 
		mStringRequest4Params.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)); 
		LouisVolley.addToRequestQueue(mStringRequest4Params);
	}
	
	public class ContactAsynTask extends AsyncTask<String, Void, ContactInfoJsonBean>{
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(ContactInfoJsonBean result) {
			super.onPostExecute(result);
			// A null result or null list gives count 0. An empty list leaves the ListView without
			// an adapter, so it shows nothing.
			List<ContactInfoBean> list = result==null?null:result.getList();
			count = list==null?0:list.size();
			if (list!=null && list.size()>0) {
				contact_Adapter.setData(list);
				contact_list.setAdapter(contact_Adapter);
				contact_Adapter.notifyDataSetChanged();
			}
			// Runs whether or not data arrived, so the loading indicator is always hidden after a
			// load.
			DialogUtil.hideLoadingGif();
		}

		@Override
		protected ContactInfoJsonBean doInBackground(String... params) {
			try {
				// Runs off the main thread. Any exception is logged and the existing
				// contactinfoBean is returned instead.
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				if (!Jsonstring.equals("") && Jsonstring.length() > 0) {
					// Reuses the activity's Gson, which onCreate created before the task started.
					contactinfoBean = gson.fromJson(Jsonstring, ContactInfoJsonBean.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return contactinfoBean;
		}
	}
	
	/**
	 * Both branches only call the base Handler, so NOTICE_BTN_VISBILE messages from the request
	 * error callbacks cause no visible change here.
	 */
	public Handler generalHandler = new Handler() {
		public void handleMessage(android.os.Message message) {
			switch (message.what) {
			case NOTICE_BTN_VISBILE:
				super.handleMessage(message);
				break;

			default:
				super.handleMessage(message);
			}
		}
	};
}
