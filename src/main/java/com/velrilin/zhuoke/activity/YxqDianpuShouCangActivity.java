/*
 * Shows the signed-in user's favourited shops in a grid. onCreate builds a request string from a
 * prefix plus the user id. When the network is available, it runs DpShoucangTask, which posts that
 * string off the UI thread, parses the JSON reply with Gson into a list bean, and back on the UI
 * thread hands the list to the shop adapter. Messages sent to generalHandler carry a shop id in
 * msg.obj, and their code picks which detail screen opens. A login started with
 * REQUEST_CODE_BACK_LOGIN_L opens the member screen when it returns with any result other than
 * cancelled.
 */
package com.velrilin.zhuoke.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.adapter.Yxq_DianPuShoucang_Adapter;
import com.velrilin.zhuoke.adapter.Yxq_Shoucang_Adapter;
import com.velrilin.zhuoke.bean.CompanyInfoBean;
import com.velrilin.zhuoke.bean.DianPuShoucangListBean;
import com.velrilin.zhuoke.bean.ShoucangJsonBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.info.InnerContacts;
import com.velrilin.zhuoke.tools.ActivityAnimTool;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.LogUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;
import com.velrilin.zhuoke.utils.ToastUtil;

import java.util.List;

public class YxqDianpuShouCangActivity extends LouisActivityBase implements View.OnClickListener {

	public static YxqDianpuShouCangActivity instance;
	private Button shoucang_chanpin_btn, shoucang_dianpu_btn;
	public GridView shangjia_gview;
	private Yxq_Shoucang_Adapter shoucangAdapter;
	private ImageView dpshoucang_back_about;
	public static final int REQUEST_CODE_BACK_LOGIN_L = 10001;
	public String Jsonstring = "";
	public ShoucangJsonBean shoucangJsonBean = new ShoucangJsonBean();
	/**
	 * Starts as an empty bean and is replaced only when a non-empty reply is parsed;
	 * doInBackground returns this field either way.
	 */
	public DianPuShoucangListBean dianPuShoucangListBean = new DianPuShoucangListBean();
	/**
	 * Read once when the activity object is constructed, so a later change to
	 * LouisApplication.UserID does not reach dianpuString.
	 */
	public int userid = LouisApplication.UserID;
	public String dianpuString;
	public DpShoucangTask dinappushoucangTask;
	private Yxq_DianPuShoucang_Adapter dianpushoucangAdapter;
	public Gson gson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yxq_dpshoucang);
		gson = new Gson();
		Jsonstring = "";
		// The user id is appended as text, so user 42 gives the prefix followed by "42".
		dianpuString = InnerContacts.getDianpuShoucangString + userid;
		dianpushoucangAdapter = new Yxq_DianPuShoucang_Adapter(this);
		instance = this;
		findViewById();
		initView();
		// Without a network no task runs, no loading dialog appears, and the grid never gets an
		// adapter.
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			dinappushoucangTask = new DpShoucangTask();
			dinappushoucangTask.execute(dianpuString); // 显示点铺收藏
		}
	}

	private void initView() {
		shoucang_chanpin_btn.setOnClickListener(this);
		shoucang_dianpu_btn.setOnClickListener(this);
		dpshoucang_back_about.setOnClickListener(this);
	}

	private void findViewById() {
		shoucang_chanpin_btn = (Button) findViewById(R.id.shoucang_chanpin_btn);
		shoucang_dianpu_btn = (Button) findViewById(R.id.shoucang_dianpu_btn);
		shangjia_gview = (GridView) findViewById(R.id.shangjia_gview);
		dpshoucang_back_about = (ImageView) findViewById(R.id.dpshoucang_back_about);
		// The shop tab starts highlighted and the product tab cleared, because this screen is the
		// shop side of the favourites pair.
		shoucang_chanpin_btn.setBackgroundResource(0);
		shoucang_dianpu_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
	}

	@Override
	public void onClick(View v) {
		Intent itent = null;
		switch (v.getId()) {
		case R.id.dpshoucang_back_about:
			finish();
			break;
		case R.id.shoucang_chanpin_btn:
			// Opening the product favourites screen leaves this one on the back stack; the
			// highlight swap below is what the user sees on coming back.
			itent = new Intent(YxqDianpuShouCangActivity.this, YxqShouCangActivity.class);
			startActivity(itent);
			shoucang_dianpu_btn.setBackgroundResource(0);
			shoucang_chanpin_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
			break;

		default:
			break;
		}
	}

	public Handler generalHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Codes 0, 1 and 2 all open the shop detail screen with iswang "0", and codes 3 and 4
			// open the other detail screen; a null obj or any other code does nothing.
			switch (msg.what) {
			case 0:
				if (null != msg.obj) {
					goToWangPuDetail(msg.obj.toString(), "0");
				}
				break;
			case 1:
				if (null != msg.obj) {
					goToWangPuDetail(msg.obj.toString(), "0");

				}
				break;
			case 2:
				if (null != msg.obj) {
					goToWangPuDetail(msg.obj.toString(), "0");
				}
				break;
			case 3:
				if (null != msg.obj) {
					goToJiGouDetail(msg.obj.toString());
				}
				break;
			case 4:
				if (null != msg.obj) {
					goToJiGouDetail(msg.obj.toString());
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 跳转到机构详情
	 */
	public void goToJiGouDetail(String shopidString) {
		Intent itent = new Intent(this, ZLShopDetailActivity.class);
		itent.putExtra("shopid", shopidString);
		startActivity(itent);
	}

	public void goToWangPuDetail(String shopidString, String iswang) {
		Intent itent = new Intent(this, ZLWangShopDetailActivity.class);
		itent.putExtra("shopid", shopidString);
		itent.putExtra("iswang", iswang);
		startActivity(itent);
	}

	/**
	 * 去UserInfo
	 */
	public void goToUserInfo() {
		Intent intent = new Intent(this, YxqMemberActivity.class);
		startActivity(intent);
		ActivityAnimTool.setAnim(this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
	}

	/**
	 * 返回登录界面，并且带str提示
	 * 
	 * @param str
	 * @param requestcode
	 */
	public void goToLoginAtyWithStr(String str, int requestcode) {
		ToastUtil.showShort(this, str);
		LogUtil.i(str);

		goToLoginAtyForResult(requestcode);
	}

	/**
	 * 去login
	 */
	public void goToLoginAtyForResult(int requestCode) {
		Intent intent = new Intent(this, ZLLoginActivity.class);
		startActivityForResult(intent, requestCode);
		ActivityAnimTool.setAnim(this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
		LogUtil.i("louis==app==goToLoginAtyForResult==requestCode:" + requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result, such as backing out of login, returns before any request code is
		// checked.
		if (RESULT_CANCELED == resultCode) {
			return;
		}
		switch (requestCode) {
		// Any non-cancelled result for this code opens the member screen, whatever data came back.
		case REQUEST_CODE_BACK_LOGIN_L:
			LogUtil.i("louis==app==REQUEST_CODE_BACK_LOGIN_L");
			goToUserInfo();
			break;
		}
	}

	public class DpShoucangTask extends
			AsyncTask<String, Void, DianPuShoucangListBean> {
		@Override
		protected void onPreExecute() {
			// The loading dialog shown here is hidden in onPostExecute on every outcome, including
			// an empty or failed load.
			DialogUtil.showLoadingGif(YxqDianpuShouCangActivity.this, "");
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(DianPuShoucangListBean result) {
			// A null result or an empty list leaves the grid unchanged, so an earlier adapter and
			// its data stay visible.
			List<CompanyInfoBean> list = result == null ? null : result.getList();
			super.onPostExecute(result);
			if (null != list && list.size() > 0) {
				dianpushoucangAdapter.setData(list);
				shangjia_gview.setAdapter(dianpushoucangAdapter);
				dianpushoucangAdapter.notifyDataSetChanged();
			}
			DialogUtil.hideLoadingGif();
		}

		protected DianPuShoucangListBean doInBackground(String... params) {
			try {
				// Runs off the UI thread and writes the activity's shared Jsonstring field.
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				if (Jsonstring != "" && Jsonstring.length() > 0) {
					LogUtil.i(Jsonstring);
					dianPuShoucangListBean = gson.fromJson(Jsonstring, DianPuShoucangListBean.class);
				}
			} catch (Exception e) {
				// Request and parse exceptions are printed and swallowed, so the caller gets
				// whatever bean the field already held.
				e.printStackTrace();
			}
			return dianPuShoucangListBean;
		}
	}
}
