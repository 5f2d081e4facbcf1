/*
 * Shows the agreement step of a shop application, labelled by the integer "type" extra, and sends
 * the user onward when they tap continue. onCreate reads the type, binds the views, wires the
 * click handlers and, when a network is available, starts MemberTask to fetch the current member's
 * record. The task stores the member's verification value in flag. onClick later reads flag to
 * choose the next screen, so the fetch must finish before continue behaves as verified. The
 * agreement checkbox toggles code, and code decides whether continue is enabled.
 */
package com.velrilin.zhuoke.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.bean.MemberInfoJsonBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.info.InnerContacts;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;
import com.velrilin.zhuoke.utils.ToastUtil;

public class ShMianfeiXieYiActivity extends LouisActivityBase implements View.OnClickListener {

	private LinearLayout sh_footer_layout_gohome;
	private LinearLayout sh_footer_layout_gobuyer;
	private LinearLayout sh_footer_layout_goseller;
	private ImageView xieyi_back_about;
	private ImageView xieyi_agree;
	private Button xieyi_jixun_btn;
	private LinearLayout xieyi_agree_btn;
	private TextView xieyi_type;
	/**
	 * Self reference, used as the Context for the toast in onClick.
	 */
	private ShMianfeiXieYiActivity instance;
	public Gson gson;
	public MemberTask membertask;
	/**
	 * Agreement state: 1001 means agreed with continue enabled, and 1000 means not agreed with
	 * continue disabled. It starts at 1001.
	 */
	public int code = 1001;
	public String Jsonstring = "";
	public MemberInfoJsonBean memberInfojsonBean = new MemberInfoJsonBean();
	public int userid = LouisApplication.UserID;
	/**
	 * Holds the verification value from MemberTask and stays "" until the task finishes. Only the
	 * exact string "true" counts as verified.
	 */
	public String flag = "";
	/**
	 * The values 1 and 2 each pick their own label. The default 0, used when the extra is missing,
	 * and any other value show the default label. The value is passed unchanged to whichever
	 * screen continue opens.
	 */
	private int type = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sh_mianfeixieyi);

		type = this.getIntent().getIntExtra("type", 0);

		gson = new Gson();

		instance = this;

		findViewById();
		initView();
		if (type == 1) {
			xieyi_type.setText("旺铺申请");
		} else if (type == 2) {
			xieyi_type.setText("艺术机构申请");

		} else {
			xieyi_type.setText("免费店铺申请");
		}
		if (NetWorkUtil.isNetworkAvailable(this.getApplicationContext())) {
			membertask = new MemberTask();
			// The member id is appended directly to the endpoint string. Without a network no task
			// runs, flag stays "", and continue takes the verification route.
			membertask.execute(InnerContacts.getMemberString + userid);
		}

	}

	private void initView() {
		xieyi_back_about.setOnClickListener(this);
		// When offline, only back gets a listener, so taps on the other controls do nothing.
		if (NetWorkUtil.isNetworkAvailable(this.getApplicationContext())) {
			xieyi_agree_btn.setOnClickListener(this);
			xieyi_jixun_btn.setOnClickListener(this);
			sh_footer_layout_gohome.setOnClickListener(this);
			sh_footer_layout_gobuyer.setOnClickListener(this);
			sh_footer_layout_goseller.setOnClickListener(this);
		}
	}

	private void findViewById() {
		xieyi_back_about = (ImageView) findViewById(R.id.xieyi_back_about);
		xieyi_agree = (ImageView) findViewById(R.id.xieyi_agree);
		xieyi_jixun_btn = (Button) findViewById(R.id.xieyi_jixun_btn);
		xieyi_agree_btn = (LinearLayout) findViewById(R.id.xieyi_agree_btn);
		xieyi_type = (TextView) findViewById(R.id.xieyi_type);
		// the footbar
		sh_footer_layout_gohome = (LinearLayout) findViewById(R.id.sh_footer_layout_gohome);
		sh_footer_layout_gobuyer = (LinearLayout) findViewById(R.id.sh_footer_layout_gobuyer);
		sh_footer_layout_goseller = (LinearLayout) findViewById(R.id.sh_footer_layout_goseller);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sh_footer_layout_gohome:
			goToHome();
			break;
		case R.id.sh_footer_layout_gobuyer:
			goToBuyer();
			break;
		case R.id.sh_footer_layout_goseller:
			ToastUtil.showShort(this, "你还未申请店铺功能!");
			break;
		case R.id.xieyi_back_about:
			finish();
			break;
		case R.id.xieyi_agree_btn:
			// Toggle example: at 1001 a tap shows the unchecked image, disables continue and sets
			// 1000. The next tap restores both and returns code to 1001.
			if (code == 1001) {
				xieyi_agree.setBackgroundResource(R.drawable.smrz_wxz_image);
				xieyi_jixun_btn
						.setBackgroundResource(R.drawable.smrz_backbtn_image);
				xieyi_jixun_btn.setEnabled(false);
				code = 1000;
			} else {
				xieyi_agree.setBackgroundResource(R.drawable.smrz_xz_image);
				xieyi_jixun_btn
						.setBackgroundResource(R.drawable.zhanghuyue_tixian_btn);
				xieyi_jixun_btn.setEnabled(true);
				code = 1001;
			}
			break;
		case R.id.xieyi_jixun_btn:
			// Both branches pass on type and then finish this screen, so back from the next screen
			// does not return here. The verification screen also receives f=1.
			if ("true".equals(flag)) {
				Intent xieyiintent = new Intent(this,
						ShMianfeiRzxxActivity.class);
				xieyiintent.putExtra("type", type);
				startActivity(xieyiintent);
			} else {

				ToastUtil.show(instance, "你还未实名认证，请实名认证后再来操作", Toast.LENGTH_LONG);

				Intent xieyiintent = new Intent(this, YxqSmrzActivity.class);
				xieyiintent.putExtra("f", 1);
				xieyiintent.putExtra("type", type);
				startActivity(xieyiintent);
			}
			finish();
			break;
		default:
			break;
		}
	}

	public void goToBuyer() {
		Intent intentToBuyer = new Intent(this, YxqMemberActivity.class);
		this.startActivity(intentToBuyer);
	}

	public void goToHome() {
		Intent go = new Intent(this, ZLHomeActivity.class);
		this.startActivity(go);
	}

	public class MemberTask extends AsyncTask<String, Void, MemberInfoJsonBean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			DialogUtil.showLoadingGif(ShMianfeiXieYiActivity.this, "");
		}

		protected void onPostExecute(MemberInfoJsonBean result) {
			super.onPostExecute(result);

			// A null result sets flag to null, which onClick treats the same as unverified.
			if (result == null) {
				flag = null;
			} else {
				flag = result.getSmRz();
			}
			DialogUtil.hideLoadingGif();
		}

		@Override
		protected MemberInfoJsonBean doInBackground(String... params) {
			try {

				// Runs on the background thread and writes the shared fields Jsonstring and
				// memberInfojsonBean.
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);

				// Only a non-empty response is parsed. Otherwise, or after any exception, the
				// default-constructed bean created with the field is returned.
				if (!Jsonstring.equals("") && Jsonstring.length() > 0) {
					memberInfojsonBean = gson.fromJson(Jsonstring,
							MemberInfoJsonBean.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return memberInfojsonBean;
		}

	}
}
