/*
 * Android screen that loads one saved contact address for editing, checks the user's changes and
 * posts them back. onCreate reads the launch extras, binds the views, and, when the network is up,
 * starts AreaAsynTask to fetch the contact's details; when f is 1 it also starts AreaNameAsynTask
 * to resolve an area name. The submit button checks the input, builds a form map and hands it to
 * the static Contact, which queues a Volley POST. Static fields (instance, contact_tijiao_btn,
 * insertsString, bid, fl, cartid) carry state into the static callbacks, so Contact relies on
 * onCreate having run first.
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
import android.widget.EditText;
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
import com.velrilin.zhuoke.bean.ContactDetailBean;
import com.velrilin.zhuoke.bean.ContactDetailJsonBean;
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

public class YxqContactModifyActivity extends LouisActivityBase implements View.OnClickListener{
	private ImageView contact_back_about;
	private Button contact_shezhiisno_btn;
	private TextView contact_area;
	//输入框
	private EditText contact_name, contact_mobile,contact_code,contact_address;
	/**
	 * Static so the static Contact callbacks and the handler can enable it again; it holds the
	 * button of the most recently created screen.
	 */
	static Button contact_tijiao_btn;
	
	private Context mContext;
	
	//返回请求数据，判断信息是否添加成功的实体bean
	public static ResultBean resultBean = new ResultBean();
	
	//获取地址名称的实体bean
	public static GetAreaNameBean areaBean = new GetAreaNameBean();
	//取详细信息的json实体bean
	public static ContactDetailJsonBean detailBean = new ContactDetailJsonBean();
	//地址栏目点击，获取地址ID
	public String id;//省市县的地址ID；
	
	/**
	 * Set from the "f" extra; a value of 1 adds the area-name lookup in onCreate.
	 */
	public static int f = 0;
	//地址名称的获取url；
	public String areasString = ZLHomeActivity.webAppBaseUrl+"/UserManage/GetAddressLvJs?Area_ID=";
	public static String areaname = "";
	//是否默认地址，1为否
	public int isno = 1;
	/**
	 * Read once, when the activity object is built; it goes into the detail URL and the "uid" form
	 * field.
	 */
	public int userid = LouisApplication.UserID;
	private Gson gson;
	/**
	 * Shared by both tasks' doInBackground to hold the raw response text.
	 */
	private String Jsonstring = "";
	//调用接口
	public static String insertsString ;
	
	/**
	 * Area ID taken from the loaded details; submit sends it as Area when no "id" extra was given.
	 */
	public static String bid;//记录省市名称的ID号
	
	/**
	 * Message code the error listener sends to generalHandler so the submit button is enabled
	 * again.
	 */
	public static final int NOTICE_BTN_VISBILE = 10000;
	public static final int REQUEST_CODE_BACK_LOGIN_L = 10001;
	//记录地址详细信息，联系人名称或修改时的ID值，cid
	public String cid = "0";
	
	/**
	 * fl and cartid come from the extras and are only passed on to the area picker and the contact
	 * list.
	 */
	public static int fl = 0;
	public static String cartid = "0";
	
	//异步加载网络
	public AreaNameAsynTask areaNameAsynTask;
	public AreaAsynTask areaAsynTask;
	
	public String name,monbile ,code,adderss;
	
	/**
	 * Built with the no-argument Handler constructor while the activity is created, so it is tied
	 * to that thread's Looper and the Volley error path can change the button there.
	 */
	public Handler generalHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			switch( msg.what){
			case NOTICE_BTN_VISBILE:
				contact_tijiao_btn.setEnabled(true);
				contact_tijiao_btn.setText("确定");
				break;
				default:
					super.handleMessage(msg);
			}
			
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yxq_contactmodify);
		Intent it = getIntent();
		id = it.getStringExtra("id");//获取省市县的值；
		f  = it.getIntExtra("f", 0);//从哪个activiy 跳转过来
		cid = it.getStringExtra("cid");//取详情的值，传递给地址列表
		cartid = it.getStringExtra("cartid");//取cartid的值
		fl = it.getIntExtra("fl", 0);
		gson = new Gson();
		// Must be set before any submit, since the static Contact callbacks reach the screen only
		// through instance.
		instance = this;
		insertsString = InnerContacts.getcontmodifyString;
		findViewById();
		initView();
		if( NetWorkUtil.isNetworkAvailable( getApplicationContext()) ){
			//异步加载网络请求，获取地址名称和地址信息名称
			areaAsynTask = new AreaAsynTask();
			// With userid 5 and cid "12" the URL becomes getcontdetailString +
			// "?uid=5&ContactID=12".
			areaAsynTask.execute( new String[] { InnerContacts.getcontdetailString+"?uid="+userid+"&ContactID="+cid });
			// Both tasks write contact_area, so whichever finishes last decides the text shown.
			if(f == 1){
				areaNameAsynTask = new AreaNameAsynTask();
				areaNameAsynTask.execute( new String[] {  areasString+id});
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
		contact_shezhiisno_btn = ( Button ) findViewById(R.id.contact_shezhiisno_btn );
		contact_tijiao_btn = (Button) findViewById(R.id.contact_tijiao_btn);
		contact_back_about = (ImageView) findViewById(R.id.contact_back_about);
		
		contact_name = ( EditText ) findViewById(R.id.contact_name);
		contact_mobile = (EditText) findViewById(R.id.contact_mobile);
		contact_code = (EditText) findViewById(R.id.contact_code);
		contact_address = (EditText) findViewById(R.id.contact_address);
		contact_area = (TextView) findViewById(R.id.contact_area);
	}

	@Override
	public void onClick(View v) {
		switch( v.getId() ){
		case R.id.contact_back_about://返回按钮事件
			finish();
			break;
		case R.id.contact_area:
			// The area picker gets flag 1 plus cid, cartid and fl (sent under the key "f").
			Intent it2 = new Intent(YxqContactModifyActivity.this,YxqAreaActivity.class);
			it2.putExtra("flag", 1);
			it2.putExtra("cid", cid);
			it2.putExtra("f", fl);
			it2.putExtra("cartid", cartid);
			startActivity( it2);
			break;
		case R.id.contact_shezhiisno_btn://是否设置为默认地址
			// isno 1 means not default and 0 means default; the value is sent as C_PriorityID.
			if(isno == 1){
				contact_shezhiisno_btn.setBackgroundResource(R.drawable.contact_mryes_image);
				isno = 0;
			}else{
				contact_shezhiisno_btn.setBackgroundResource(R.drawable.contact_mrno_image);
				isno = 1;
			}
			break;
		case R.id.contact_tijiao_btn:
				name = contact_name.getText().toString();
				monbile = contact_mobile.getText().toString();
				code = contact_code.getText().toString();
				adderss = contact_address.getText().toString();
// Checks run as name, mobile, address, then mobile format, and zip is optional; each break leaves
// the switch before the button is disabled, so the user can retry.
if(name.length() == 0){
    
    Toast.makeText( getApplicationContext(),"请输入姓名！", Toast.LENGTH_LONG).show();
    break;
}
if(monbile.length() == 0){
    Toast.makeText( getApplicationContext(), "请输入手机号！", Toast.LENGTH_LONG).show();
    break;
}
if(adderss.length() == 0){
    Toast.makeText( getApplicationContext(), "请输入详细地址！", Toast.LENGTH_LONG).show();
    break;
}
Boolean flag = YxqContactModifyActivity.isMobileNum(monbile);
if(flag == false){
    Toast.makeText( getApplicationContext(), "手机格式不正确！", Toast.LENGTH_LONG).show();
    break;
}
	// Disabling the button blocks duplicate submits while the request is in flight. Only the error
	// listener, a failed response or the success dialog enables it again.
	contact_tijiao_btn.setEnabled(false);
	Map<String,String> params = new HashMap<String, String>();
	params.put("Name", name);
	params.put("Mobile", monbile);
	params.put("Zip", code );
	params.put("Address", adderss);
	// The "id" extra wins when present; otherwise the Area ID from the loaded details is used.
	if(id==null){
		params.put("Area", bid);
	}else{
		params.put("Area", id);
	}
	params.put("C_PriorityID", isno+"");
	params.put("uid", userid+"");
	params.put("ContactID", cid+"");
			// The callbacks inside Contact reach the screen through instance, not through the
			// context passed here.
			Contact(mContext, params);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Posts the area lookup off the main thread and shows the returned address name in
	 * contact_area.
	 */
	public class AreaNameAsynTask extends AsyncTask<String,Void, GetAreaNameBean >{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(GetAreaNameBean result) {
			super.onPostExecute(result);
			// A null result (a failed or empty lookup) or a null address is skipped.
			String s = result == null ? null : result.getAddress();
			if( s != null && s.length() > 0 ){
				contact_area.setText(s+"");
			}
			DialogUtil.hideLoadingGif();
		}

		@Override
		protected GetAreaNameBean doInBackground(String... params) {
			// Cleared first so that a failed or empty response returns null, not the static bean
			// from an earlier run.
			areaBean = null;
			try {
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				if( !Jsonstring.equals("") && Jsonstring.length() > 0 ){
					areaBean = gson.fromJson(Jsonstring, GetAreaNameBean.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return areaBean;
		}
		
	}
	/**
	 * Fetches the contact's saved details and copies them into the form fields and the
	 * default-address toggle.
	 */
	public class AreaAsynTask extends AsyncTask<String,Void, ContactDetailJsonBean >{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(ContactDetailJsonBean result) {
			super.onPostExecute(result);
			ContactDetailBean b = result == null ? null : result.getList();
			if( b != null ){
				// The area text comes from the outer result's address, while the other fields come
				// from the nested list bean.
				areaname = result.getAddress();
				bid = b.Area;
				contact_area.setText(areaname);
				contact_address.setText( b.Address);
				contact_name.setText(b.Name);
				contact_mobile.setText(b.Mobile);
				if(b.Zip == null){
					contact_code.setText("");
				}else{
					contact_code.setText(b.Zip);
				}
				String ci = b.C_PriorityID;
				// "0" marks a default address and shows the yes image; any other value sets isno
				// to 1.
				if( ci.equals("0") ){
					contact_shezhiisno_btn.setBackgroundResource(R.drawable.contact_mryes_image);
					isno = 0;
				}else{
					contact_shezhiisno_btn.setBackgroundResource(R.drawable.contact_mrno_image);
					isno = 1;
				}
			}
			DialogUtil.hideLoadingGif();
		}

		@Override
		protected ContactDetailJsonBean doInBackground(String... params) {
			try {
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				if( !Jsonstring.equals("") && Jsonstring.length() > 0 ){
					detailBean = gson.fromJson(Jsonstring, ContactDetailJsonBean.class);//解释在实体bean中
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// detailBean is static and not cleared here, so when a response is empty or fails to
			// parse, the bean from an earlier parse is returned.
			return detailBean;
		}
		
	}
	
	/** 
	 * 手机号验证 
	 *  
	 * @param  mobile 
	 * @return 验证通过返回true 
	 */  
	public static boolean isMobileNum(String mobile) {  
	    // Accepts exactly 11 digits starting with 13, 14, 15, 17 or 18; for example "13812345678"
	    // matches, while "16812345678" or a 10-digit number does not.
	    Pattern p = Pattern.compile("^(13[\\d]{9}|15[\\d]{9}|18[\\d]{9}|17[\\d]{9}|14[\\d]{9})$");  
	    Matcher m = p.matcher(mobile);  
	    return m.matches();  
	} 
	/**
	 * 提交联系人信息
	 */
	public static void Contact(final Context mContext,final Map<String, String> params ){
		// Posts params as form fields to insertsString, which onCreate sets, so Contact must not
		// run before a screen has been created.
		StringRequest mStringRequest4Params = new StringRequest(Request.Method.POST, insertsString, 
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d("TAG", response);
						
						String flag = null;
						try {
							//用gson框架把字符串解析成对象
							resultBean = new Gson().fromJson( response, ResultBean.class);
							//把值赋给自己定义的对象；
							flag = resultBean == null ? null : resultBean.getFlag();
						} catch (Exception e) {
							e.printStackTrace();
						}
						DialogUtil.hideLoadingGif();
						// Success is detected by substring, so any flag text containing "true"
						// counts. On failure a toast is shown and the submit button is enabled
						// again.
						if(flag != null && flag.contains("true")){
							// When the screen is already closing, no dialog is built, and the
							// button is left disabled.
							if (instance.isFinishing()) {
								return;
							}
							new AlertDialog.Builder(instance)
							.setTitle("提交成功")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Confirming enables the button again, opens the contact list
									// with f = fl and cid = cartid, then closes this screen and
									// the list screen already open.
									contact_tijiao_btn.setEnabled(true);
									Intent it = new Intent(instance,YxqContactListActivity.class);
									it.putExtra("f", fl);
									it.putExtra("cid", cartid);
									instance.startActivity(it);
									instance.finish();
									YxqContactListActivity.instance.finish();
								}
							}).show();
						}else{
							ToastUtil.showShort( instance, "提交失败!");
							contact_tijiao_btn.setEnabled(true);
						}
					}
				}, 
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
						// A network error routes through the handler, whose NOTICE_BTN_VISBILE
						// case enables the button and sets its text back to "确定".
						if(instance!=null)
							instance.generalHandler.sendEmptyMessage(NOTICE_BTN_VISBILE);
					}
				}){ 
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			};
		};
		
		// 设置请求超时
		mStringRequest4Params.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		
		// 添加到请求队列并开始请求
		LouisVolley.addToRequestQueue(mStringRequest4Params);
	}
	
	/**
	 * Assigned in onCreate, so it always points at the most recently created screen.
	 */
	public static YxqContactModifyActivity instance ;
}
