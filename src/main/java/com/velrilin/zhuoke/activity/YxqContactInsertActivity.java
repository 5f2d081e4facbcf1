/*
 * Collects a new contact's name, mobile, optional zip, address and area, checks them, and posts
 * them to the server, then opens the contact list on success. When started with f equal to 1 and a
 * network is available, AreaAsynTask first looks up the name for the area id passed in the intent
 * and shows it in the area field. The static members instance, contact_tijiao_btn, insertsString,
 * cartid and fl are filled in onCreate so that the static Contact method and its Volley callbacks
 * can reach this screen. The submit button is disabled while a request is pending and is enabled
 * again by the response, the error path or the success dialog.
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.bean.GetAreaNameBean;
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
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YxqContactInsertActivity extends  LouisActivityBase implements OnClickListener{

	private ImageView contact_back_about;
	/**
	 * Set in onCreate, so it points to the most recently created screen; the static callbacks
	 * below show dialogs, start activities and finish through it.
	 */
	public static YxqContactInsertActivity instance = null;
	
	private EditText contact_name;
	private EditText contact_mobile;
	private EditText contact_code;
	private EditText contact_address;
	private Button contact_shezhiisno_btn;
	private TextView contact_area;
	/**
	 * Static so the listeners inside the static Contact method can enable it again.
	 */
	static Button contact_tijiao_btn;
	
	/**
	 * Starts at 1, and each click on the default button flips it between 1 and 0. The current
	 * value is sent as C_PriorityID.
	 */
	public int isno=1;
	public String name;
	public String monbile;
	public String code;
	public String adderss;
	public String id;
	/**
	 * Only the value 1 triggers the area name lookup in onCreate.
	 */
	public int f=0;
	public static String insertsString;
	public static  ResultBean resultBean =new ResultBean();
	public static  GetAreaNameBean  areaBean =new GetAreaNameBean();
	/**
	 * cartid and fl are only passed on: to YxqAreaActivity as "cartid" and "f", and to
	 * YxqContactListActivity as "cid" and "f".
	 */
	public static String cartid="0";
	
	public static int fl=0; 
	
	private String Jsonstring="";
	public int userid=LouisApplication.UserID;

	private Gson gson;
	private Context mContext;
	public AreaAsynTask areaAsynTask;
	
	/**
	 * The area id is appended directly, so an id of "12" gives a URL ending in "Area_ID=12".
	 */
	public String areasString=ZLHomeActivity.webAppBaseUrl+"/UserManage/GetAddressLvJs?Area_ID=";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yxq_contactinsert);
		Intent intent=getIntent();
		id=intent.getStringExtra("id");
		f=intent.getIntExtra("f", 0);
		// getStringExtra returns null when the extra is absent, which replaces the "0" default.
		cartid=intent.getStringExtra("cartid");
		fl=intent.getIntExtra("fl", 0);
		
		gson = new Gson();
		instance=this;
		// Contact reads this static URL, so it must be set before any submit.
		insertsString=InnerContacts.getcontactinsertString;
		
		// Views must be found first, because initView attaches listeners to these fields.
		findViewById();
		initView();
		
		// Without a network no lookup runs, and the area field keeps its layout text.
		if(NetWorkUtil.isNetworkAvailable(getApplicationContext())){
			areaAsynTask = new AreaAsynTask();
			if(f==1){
				areaAsynTask.execute(new String[]{areasString+id});
			}
			}
		
	}
	private void initView() {
		contact_shezhiisno_btn.setOnClickListener(this);
		contact_tijiao_btn.setOnClickListener(this);
		contact_back_about.setOnClickListener(this);
		contact_area.setOnClickListener(this);
	}
	private void findViewById() {
		contact_shezhiisno_btn = (Button) findViewById(R.id.contact_shezhiisno_btn);
		contact_tijiao_btn = (Button) findViewById(R.id.contact_tijiao_btn);
		contact_back_about = (ImageView) findViewById(R.id.contact_back_about);
		contact_name=(EditText) findViewById(R.id.contact_name);
		contact_mobile=(EditText) findViewById(R.id.contact_mobile);
		contact_code=(EditText) findViewById(R.id.contact_code);
		contact_address=(EditText) findViewById(R.id.contact_address);
		contact_area=(TextView) findViewById(R.id.contact_area);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.contact_shezhiisno_btn:
			if (isno == 1) {
				contact_shezhiisno_btn.setBackgroundResource(R.drawable.contact_mryes_image);
				isno = 0;
			} else {
				contact_shezhiisno_btn.setBackgroundResource(R.drawable.contact_mrno_image);
				isno = 1;
			}
			break;
			case R.id.contact_tijiao_btn:
				name=contact_name.getText().toString();
				monbile=contact_mobile.getText().toString();
				code=contact_code.getText().toString();
				adderss=contact_address.getText().toString();
				
				// Checks run in order name, mobile, address, area, then mobile format; only the first
				// failure is shown. Zip is optional and may be empty.
				if(name.length()==0){
					Toast.makeText(getApplicationContext(),"请输入姓名！", Toast.LENGTH_LONG).show();
				}else if(monbile.length()==0){
					Toast.makeText(getApplicationContext(),"请输入手机号！", Toast.LENGTH_LONG).show();
				}else if(adderss.length()==0){
					Toast.makeText(getApplicationContext(),"请输入详细地址！", Toast.LENGTH_LONG).show();
				}else if(id==null){
					Toast.makeText(getApplicationContext(),"请选择所在地区！", Toast.LENGTH_LONG).show();
				}else{
					Boolean isMobile = isMobileNum(monbile);
					if(!isMobile){
						Toast.makeText(getApplicationContext(),"手机格式不正确！", Toast.LENGTH_LONG).show();
					}else{
						//设置确定按钮不可用
						contact_tijiao_btn.setEnabled(false);
						Map <String ,String>params=new HashMap<String,String>();
						params.put("Name", name);
						params.put("Mobile", monbile);
						params.put("Zip", code);
						params.put("Address", adderss);
						// id is the area id passed in the starting intent; it is sent as is.
						params.put("Area", id);
						params.put("C_PriorityID",isno+"");
						params.put("uid",userid+"");						
						Contact(mContext,params);
					}
				}
				break;
				case R.id.contact_back_about:
					finish();
					break;
			case R.id.contact_area:
				// This screen stays open underneath; YxqAreaActivity gets flag 0 plus the
				// pass-through values.
				Intent intent=new Intent(YxqContactInsertActivity.this, YxqAreaActivity.class);
				intent.putExtra("flag", 0);
				intent.putExtra("f", fl);
				intent.putExtra("cartid", cartid);
				startActivity(intent);
				break;
		default:
			break;
		}
	}
	/**
	  * 验证手机格式
	  */
	 public static boolean isMobileNum(String mobiles) {
	   // 11位手机号，以13、14、15、17、18开头
	   String regex = "^(13[\\d]{9}|15[\\d]{9}|18[\\d]{9}|17[\\d]{9}|14[\\d]{9})$";
	 
	   // The pattern is compiled on each call. For example, "13812345678" (prefix 13 plus 9
	   // digits) matches, while "12345678901" and the 10-digit "1381234567" do not.
	   Pattern p = Pattern.compile(regex);
	   Matcher m = p.matcher(mobiles);
	   return m.matches();
	 }
	 
	/**
	 * 联系人添加提交异步
	 * 
	 * @param mContext
	 * @param params
	 */
	public static void Contact(Context mContext, final Map<String, String> params) {
		// The POST body comes from getParams below, which returns the map built in onClick.
		StringRequest mStringRequest4Params = new StringRequest(Method.POST, insertsString,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d("TAG", response);

						String flag = null;
						try {
							// A parse exception is caught and leaves flag null, so malformed JSON
							// falls into the failure branch.
							resultBean = new Gson().fromJson(response, ResultBean.class);
							flag = resultBean == null ? null : resultBean.getFlag();
						} catch (Exception e) {
							e.printStackTrace();
						}

						// 隐藏Gif加载提示
						DialogUtil.hideLoadingGif();

						// The server reports success as a flag string; any flag containing "true"
						// counts as success, and a missing flag counts as failure.
						if (flag != null && flag.contains("true")) {
							
							// The dialog is skipped when the screen is already closing.
							if (instance.isFinishing()) {
								return;
							}
							new AlertDialog.Builder(instance).setTitle("提交成功")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The button was disabled before sending; it is enabled again
									// on success confirmation, on a failure flag, or through
									// generalHandler on a network error.
									contact_tijiao_btn.setEnabled(true);
									//页面跳转到联系人列表界面
									Intent intent = new Intent(instance, YxqContactListActivity.class);
									intent.putExtra("f", fl);
									intent.putExtra("cid", cartid);
									instance.startActivity(intent);
									
									instance.finish();
									// This closes the list screen that was open before, so that
									// only the newly started list remains; it relies on
									// YxqContactListActivity.instance being set.
									YxqContactListActivity.instance.finish();
								}
							}).show();

						} else {
							ToastUtil.showShort(instance, "提交失败!");
							contact_tijiao_btn.setEnabled(true);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
						// Network errors go through the handler, which also resets the button text
						// to "确定".
						if (instance != null)
							instance.generalHandler.sendEmptyMessage(NOTICE_BTN_VISBILE);
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				
				return params;
			}

			
		};
		// The first attempt gets a 20000 ms timeout and one retry is allowed. With a backoff
		// multiplier of 1.0 the retry also waits 20000 ms, so the worst case is about 40 seconds.
		mStringRequest4Params.setRetryPolicy(new DefaultRetryPolicy(
				20000,
				1,
				1.0f));
		LouisVolley.addToRequestQueue(mStringRequest4Params);
	}
	
	/**
	 * Created as an instance field, so it runs on the thread that built the activity, normally the
	 * main thread, where touching the button is allowed.
	 */
	public Handler generalHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case NOTICE_BTN_VISBILE :
				{
					// 错误提示后让提交按钮重新可点击
					contact_tijiao_btn.setEnabled(true);
					contact_tijiao_btn.setText("确定");
					break;
				}
				default :{
				 super.handleMessage(msg);
				break;
				}
			}
		};
	};
	/**
	 * The message code that generalHandler treats as "enable submit again"; any other code goes to
	 * the default Handler handling.
	 */
	public static final int NOTICE_BTN_VISBILE = 10000;
	public static final int REQUEST_CODE_BACK_LOGIN_L = 10001;
	
	
	//获取城市--异步任务
	public class AreaAsynTask extends AsyncTask<String, Void, GetAreaNameBean>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected void onPostExecute(GetAreaNameBean result) {
			super.onPostExecute(result);
			// A null result, or a bean whose address is null, is skipped.
			if(result!=null){
				String nameString = result.getAddress();
				if (nameString != null && nameString.length() > 0) {
					contact_area.setText(nameString + "");
				}
			}
			// 隐藏 加载提示
			DialogUtil.hideLoadingGif();
		}
		
		@Override
		protected GetAreaNameBean doInBackground(String... params) {
			
			// A failed or empty lookup returns null, so no earlier area name is shown again.
			areaBean = null;
			try {
				// params[0] is the full lookup URL, built as areasString plus the area id. A null
				// reply would throw in the check below, and the catch turns that into a null
				// result.
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				if (!Jsonstring.equals("") && Jsonstring.length() > 0) {
					// The static areaBean is overwritten on each lookup.
					areaBean = gson.fromJson(Jsonstring, GetAreaNameBean.class);
				} 

			} catch (Exception e) {
				e.printStackTrace();
			}

			return areaBean;
		}
		
		
		
	}
}
