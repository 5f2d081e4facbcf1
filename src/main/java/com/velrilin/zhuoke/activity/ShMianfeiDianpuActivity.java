/*
 * Lets the user apply for a shop by entering a name and picking a category, then posts the
 * application to the server. When the network is up at creation, onCreate starts two AsyncTasks:
 * SmrzTask fetches user info to prefill the applicant field, and FenleiTask fills the spinner with
 * categories and sets pcid. Submit builds a parameter map and hands it to the static Wangpu, which
 * posts it with Volley to a URL built from userid in onCreate. Wangpu's callbacks are static, so
 * they reach the screen through the static instance field; on success they open
 * ShMianfeiSuccessActivity. Both tasks write the shared Jsonstring field and show the loading
 * dialog.
 */
package com.velrilin.zhuoke.activity;

import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.adapter.Yxq_Send_Adapter;
import com.velrilin.zhuoke.bean.FenleiBean;
import com.velrilin.zhuoke.bean.FenleiJsonBean;
import com.velrilin.zhuoke.bean.ResultBackBean;
import com.velrilin.zhuoke.bean.SmrzJsonBean;
import com.velrilin.zhuoke.bean.SmrzUserInfoBean;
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

public class ShMianfeiDianpuActivity extends LouisActivityBase implements
		View.OnClickListener {

	/**
	 * Message code that the Volley error listener sends to generalHandler.
	 */
	public static final int NOTICE_BTN_VISBILE = 100001;
	private Context mContext;

	private EditText mianfei_dianpuname, mianfei_shenqingren;
	private Button mianfei_tijiao_btn;
	public Spinner spinnercolor;
	/**
	 * Category id sent as ObjectCategory. It stays 127 until categories load, so a submit before
	 * categories load sends 127.
	 */
	private int pcid = 127;
	private FenleiTask fenleiTask;
	public Gson gson;
	// 接收服务器返回信息的bean
	public FenleiJsonBean fenleiJsonBean = new FenleiJsonBean();
	public SmrzTask smrzTask;

	/**
	 * Raw response text written by both tasks on their background threads; it holds whichever
	 * response was written last.
	 */
	public String Jsonstring = "";
	// 接收服务器返回信息的bean
	public SmrzJsonBean smrzJsonBean = new SmrzJsonBean();
	private Yxq_Send_Adapter send_Adapter;
	private ImageView mianfei_back_about;

	private LinearLayout sh_footer_layout_gohome, sh_footer_layout_gobuyer,
			sh_footer_layout_goseller;

	/**
	 * Read once when the activity is constructed, so a later change to LouisApplication.UserID is
	 * not seen by either URL built from it.
	 */
	public int userid = LouisApplication.UserID;
	/**
	 * Static and replaced by each parsed submit response.
	 */
	private static ResultBackBean resultBackBean = new ResultBackBean();
	/**
	 * Static submit URL set in onCreate; Wangpu reads it, so an activity must have been created
	 * before Wangpu runs.
	 */
	private static String insertsString = "";

	/**
	 * Static link from the static Volley callbacks to the screen; each onCreate overwrites it, so
	 * the most recently created instance receives toasts and navigation.
	 */
	public static ShMianfeiDianpuActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sh_mianfeidianpu);

		gson = new Gson();
		send_Adapter = new Yxq_Send_Adapter(this, 0);
		// Must be set before any submit, since the success and failure branches use instance
		// directly.
		instance = this;

		// The user id is appended straight onto the base string, e.g. id 42 gives the base
		// followed by "42".
		insertsString = InnerContacts.getwangpuString + userid;
		findViewById();
		initView();

		// With no network neither task runs, so the applicant field stays empty, the spinner has
		// no adapter and pcid keeps its default.
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			smrzTask = new SmrzTask();
			smrzTask.execute(InnerContacts.getSmrzString + userid);
			fenleiTask = new FenleiTask();
			fenleiTask.execute(InnerContacts.getfenleiString);
		}

	}

	private void initView() {
		mianfei_back_about.setOnClickListener(this);
		// Without network at creation only the back button is wired, so taps on submit and the
		// footer do nothing.
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			mianfei_tijiao_btn.setOnClickListener(this);

			// 底部切换导航
			this.sh_footer_layout_gohome.setOnClickListener(this);
			this.sh_footer_layout_gobuyer.setOnClickListener(this);
			this.sh_footer_layout_goseller.setOnClickListener(this);
		}
	}

	private void findViewById() {

		spinnercolor = (Spinner) findViewById(R.id.spinnercolor);
		mianfei_dianpuname = (EditText) findViewById(R.id.mianfei_dianpuname);
		mianfei_shenqingren = (EditText) findViewById(R.id.mianfei_shenqingren);
		mianfei_back_about = (ImageView) findViewById(R.id.mianfei_back_about);
		mianfei_tijiao_btn = (Button) findViewById(R.id.mianfei_tijiao_btn);

		sh_footer_layout_gohome = (LinearLayout) findViewById(R.id.sh_footer_layout_gohome);
		sh_footer_layout_gobuyer = (LinearLayout) findViewById(R.id.sh_footer_layout_gobuyer);
		sh_footer_layout_goseller = (LinearLayout) findViewById(R.id.sh_footer_layout_goseller);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// footer
		case R.id.sh_footer_layout_gohome:
			goToHome();
			break;
		case R.id.sh_footer_layout_gobuyer:
			goToBuyer();
			break;
		case R.id.sh_footer_layout_goseller:
			// The seller tab does not navigate; it only shows a toast.
			ToastUtil.showShort(ShMianfeiDianpuActivity.this, "你还未申请店铺功能!");
			break;
		case R.id.mianfei_back_about:
			finish();
			break;
		case R.id.mianfei_tijiao_btn:
			String name = mianfei_dianpuname.getText().toString();
			// Only an exactly empty string is rejected; a name of spaces passes.
			if (name.equals("")) {
				ToastUtil.showLong(ShMianfeiDianpuActivity.this, "请输入店铺名称！");
			} else {
				Map<String, String> parms = new HashMap<String, String>();
				// IsOrgan is always sent as "2" from this screen.
				parms.put("IsOrgan", "2");
				parms.put("Name", name);
				// pcid is whichever category was last selected, or the first loaded one if the
				// user never changed it.
				parms.put("ObjectCategory", pcid + ""); // 经营类型
				Wangpu(mContext, parms);
			}
			break;

		}
	}

	public void goToBuyer() {
		Intent intent = new Intent(ShMianfeiDianpuActivity.this,
				YxqMemberActivity.class);
		startActivity(intent);
	}

	public void goToHome() {
		Intent intent = new Intent(ShMianfeiDianpuActivity.this,
				ZLHomeActivity.class);
		startActivity(intent);
	}

	public class SmrzTask extends AsyncTask<String, Void, SmrzJsonBean> {

		@Override
		protected SmrzJsonBean doInBackground(String... params) {

			try {
				// Blocking POST on the background thread; any exception is printed and the
				// previous bean is returned instead.
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				if (!Jsonstring.equals("") && Jsonstring.length() > 0) {
					smrzJsonBean = gson.fromJson(Jsonstring,
							SmrzJsonBean.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// On failure this returns the field's earlier value, first the empty bean built at
			// construction, so onPostExecute still runs and hides the dialog.
			return smrzJsonBean;
		}

		@Override
		protected void onPostExecute(SmrzJsonBean result) {

			super.onPostExecute(result);

			// A bean without user info leaves the applicant field empty.
			SmrzUserInfoBean userinfo = (result == null ? null : result
					.getUserinfo());
			if (userinfo != null) {
				mianfei_shenqingren.setText(userinfo.Name);
			}

			DialogUtil.hideLoadingGif();

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			DialogUtil.showLoadingGif(ShMianfeiDianpuActivity.this, "");
		}
	}

	public class FenleiTask extends AsyncTask<String, Void, FenleiJsonBean> {

		@Override
		protected FenleiJsonBean doInBackground(String... params) {
			try {
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				if (Jsonstring != "" && Jsonstring.length() > 0) {
					LogUtil.i(Jsonstring);
					fenleiJsonBean = gson.fromJson(Jsonstring,
							FenleiJsonBean.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return fenleiJsonBean;
		}

		@Override
		protected void onPostExecute(FenleiJsonBean result) {

			super.onPostExecute(result);
			// A null or empty list leaves the spinner without an adapter and pcid unchanged.
			List<FenleiBean> list = (result == null ? null : result.getList());
			if (list != null && list.size() > 0) {

				send_Adapter.setData(list);
				spinnercolor.setAdapter(send_Adapter);
				spinnercolor.setPrompt("请选择类别");
				// The second argument true animates the move to the first item. The listener is
				// attached afterwards, so pcid is set here to the first item and later updated
				// whenever the spinner reports a selection.
				spinnercolor.setSelection(0, true);
				pcid = list.get(0).getPcid();
				spinnercolor
						.setOnItemSelectedListener(new SpinnerOnSelectedListener());
			}
			DialogUtil.hideLoadingGif();

		}

		@Override
		protected void onPreExecute() {

			DialogUtil.showLoadingGif(ShMianfeiDianpuActivity.this, "");
			super.onPreExecute();
		}

	}

	class SpinnerOnSelectedListener implements AdapterView.OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> adapterView, View view, int position,
				long id) {
			if (adapterView.getId() == R.id.spinnercolor) {
				// Position indexes the same list given to the adapter in FenleiTask, so getItem
				// returns that category bean.
				FenleiBean bean = (FenleiBean) send_Adapter.getItem(position);
				pcid = bean.getPcid();
			}
		}

		public void onNothingSelected(AdapterView<?> adapterView) {
			// pcid keeps its last value when nothing is selected.
			System.out.println("selected===========>Nothing");
		}
	}

	/**
	 * Static, so it can only reach the screen through instance. Volley calls getParams to build
	 * the form-encoded POST body from the given map.
	 */
	public static void Wangpu(Context mContext, final Map<String, String> params) {

		StringRequest mStringRequest4Params = new StringRequest(Request.Method.POST,
				insertsString, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						Log.d("TAG", response);
						// A response that fails to parse, or has no flag, is treated as a failure.
						DialogUtil.hideLoadingGif();
						String backflag = null;
						try {
							resultBackBean = new Gson().fromJson(response,
									ResultBackBean.class);
							backflag = resultBackBean.getFlag();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// A substring match: a flag containing "true" counts as success; a null
						// flag or a parse failure shows the failure toast.
						if (backflag != null && backflag.contains("true")) {
							ToastUtil.showShort(instance, "提交成功!");
							Intent intent = new Intent(instance,
									ShMianfeiSuccessActivity.class);
							instance.startActivity(intent);
						} else {
							ToastUtil.showShort(instance, "提交失败!");
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						volleyError.printStackTrace();
						// 通知指导按钮可见
						if (instance != null) {
							instance.generalHandler
									.sendEmptyMessage(NOTICE_BTN_VISBILE);
						}
					}
				}) {
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				return params;
			}
		};
		// 20000 ms initial timeout, one retry, multiplier 1.0; Volley grows the timeout by timeout
		// times multiplier, so the retry waits 40000 ms and the worst case is about 60 s.
		mStringRequest4Params.setRetryPolicy(new DefaultRetryPolicy(20000,
				1, 1.0f));
		LouisVolley.addToRequestQueue(mStringRequest4Params);
	}

	/**
	 * Created during activity construction on the main thread, so it is bound to the main looper
	 * and messages from the Volley error listener are handled on the UI thread.
	 */
	public Handler generalHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NOTICE_BTN_VISBILE:
				break;
			default:
				break;
			}
		}
	};

}
