/*
 * Shows the user's bank card and lets them withdraw part of their balance. On create, an AsyncTask
 * fetches the user's real-name record by user ID and fills the card fields, the available balance
 * and the payment password. The submit button checks the amount, asks for the password in a dialog
 * and compares both with those fetched values before calling the static Tixian, which sends a
 * Volley request. Tixian reaches the screen only through the static instance and ex fields, so
 * onCreate must have set them first; on success a dialog leads to one of two screens chosen by ex.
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
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.bean.BackResultBean;
import com.velrilin.zhuoke.bean.SmrzJsonBean;
import com.velrilin.zhuoke.bean.SmrzUserInfoBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.info.InnerContacts;
import com.velrilin.zhuoke.tools.ActivityAnimTool;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.LogUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;
import com.velrilin.zhuoke.utils.ToastUtil;
import com.velrilin.zhuoke.volley.LouisJsonObjectRequest4Params;
import com.velrilin.zhuoke.volley.LouisVolley;
import com.velrilin.zhuoke.volley.LouisVolleyErrorHelper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class YxqYueTixianActivity extends LouisActivityBase implements
		OnClickListener {
	private TextView tixian_blankno, tixian_chikaren, tixian_kaihuhang;
	private ImageView yuetixian_back_about;
	private Button yue_ok_btn;
	private Context mContext;
	private EditText yue_money_edit;
	private String Jsonstring = "";
	private Gson gson;
	/**
	 * Starts as an empty bean, so doInBackground still returns an object when the request throws
	 * or answers with nothing.
	 */
	public SmrzJsonBean smrzJsonBean = new SmrzJsonBean();
	public String jgString, jiekouurlString;
	public int userid = LouisApplication.UserID;
	public YueTixianAsynTask tixianAsynTask;
	/**
	 * Set in onCreate; the static Tixian callbacks use it to show dialogs, start the next screen
	 * and finish this one.
	 */
	public static YxqYueTixianActivity instance = null;
	public static BackResultBean resultBean = new BackResultBean();
	public static String flag = "false";
	/**
	 * Available balance as text; it stays "0" until the fetch succeeds, so until then any positive
	 * amount is refused as over balance.
	 */
	public String decString = "0";
	public String money;
	/**
	 * Payment password from the fetched record, matched against the dialog input; a null here
	 * means none is set, and before the fetch any non-empty entry counts as wrong.
	 */
	public static String pwd = "";
	/**
	 * Read from the launching intent's "ex" extra (0 if absent); it picks the screen opened after
	 * a successful withdrawal.
	 */
	public static int ex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yxq_yuetixian);
		ex = getIntent().getIntExtra("ex", 0);
		instance = this;
		gson = new Gson();
		findViewById();
		initView();
		// Without a network the fetch never runs, so the card fields stay blank and the balance
		// stays "0".
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			// The user ID is appended to the endpoint, e.g. ID 25 gives the base string followed
			// by "25".
			jiekouurlString = InnerContacts.getSmrzString + userid;
			tixianAsynTask = new YueTixianAsynTask();
			tixianAsynTask.execute(jiekouurlString);

		}

	}

	private void initView() {
		yuetixian_back_about.setOnClickListener(this);
		yue_ok_btn.setOnClickListener(this);
	}

	private void findViewById() {
		tixian_blankno = (TextView) findViewById(R.id.tixian_blankno);
		tixian_chikaren = (TextView) findViewById(R.id.tixian_chikaren);
		tixian_kaihuhang = (TextView) findViewById(R.id.tixian_kaihuhang);
		yuetixian_back_about = (ImageView) findViewById(R.id.yuetixian_back_about);
		yue_ok_btn = (Button) findViewById(R.id.yue_ok_btn);
		yue_money_edit = (EditText) findViewById(R.id.yue_money_edit);
	}

	/**
	 * Fetches the record JSON off the main thread and parses it with Gson; onPostExecute then
	 * copies card number, holder, bank, deposits and password into the views and fields and hides
	 * the loading gif.
	 */
	public class YueTixianAsynTask extends
			AsyncTask<String, Void, SmrzJsonBean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(SmrzJsonBean result) {
			super.onPostExecute(result);
			SmrzUserInfoBean smus = result.getUserinfo();
			if (smus != null) {
				// Concatenating with "" turns a null field into the text "null" instead of passing
				// null to setText.
				tixian_blankno.setText(smus.BankNo + "");
				tixian_chikaren.setText(smus.Name + "");
				tixian_kaihuhang.setText(smus.Bankdeposit + "");
				decString = smus.Deposits;
				pwd = smus.BondPassword;
			}
			DialogUtil.hideLoadingGif();
		}

		@Override
		protected SmrzJsonBean doInBackground(String... params) {
			try {
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				// Only a non-empty response is parsed; otherwise the bean held before is returned
				// unchanged.
				if (!Jsonstring.equals("") && Jsonstring.length() > 0) {
					smrzJsonBean = gson.fromJson(Jsonstring,
							SmrzJsonBean.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return smrzJsonBean;
		}

	}

	public static final int REQUEST_CODE_BACK_LOGIN_L = 0x2711; // 返回登录的code
	/**
	 * Message code the handler uses to re-enable the submit button and restore its label.
	 */
	public static final int NOCITE_BTN_ENABLE_TRUE = 1948892;

	/**
	 * 进入个人信息界面
	 */
	public void goToUserInfo() {
		Intent intent = new Intent(this, YxqMemberActivity.class);
		startActivity(intent);
		ActivityAnimTool.setAnim(this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
	}

	/**
	 * 进入登录界面有返回，并吐司提示消息
	 * 
	 * @param msg
	 * @param requestcode
	 *            请求码
	 * 
	 */
	public void goToLoginAtyWithStr(String msg, int requestcode) {
		ToastUtil.showShort(YxqYueTixianActivity.this, msg);
		LogUtil.i(msg);
		goToLoginAtyForResult(requestcode);
	}

	/**
	 * 进入登录界面有返回
	 * 
	 * @param requestCode
	 */
	public void goToLoginAtyForResult(int requestCode) {
		Intent intent = new Intent(this, ZLLoginActivity.class);// 登录界面
		startActivityForResult(intent, requestCode);
		ActivityAnimTool.setAnim(this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
		LogUtil.i("louis==app==goToLoginAtyForResult==requestCode:"
				+ requestCode);
	}

	/**
	 * Built with the activity, so it handles messages on the main thread; the Volley error
	 * callback posts here to re-enable the button.
	 */
	public Handler generalHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NOCITE_BTN_ENABLE_TRUE:
				yue_ok_btn.setEnabled(true);
				yue_ok_btn.setText("立即提交");
				break;

			default:
				super.handleMessage(msg);
				break;
			}
		}

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled login returns nothing; a completed one with REQUEST_CODE_BACK_LOGIN_L opens
		// the member info screen.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case REQUEST_CODE_BACK_LOGIN_L:
				LogUtil.i("louis==app==REQUEST_CODE_BACK_LOGIN_L");
				goToUserInfo();
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yuetixian_back_about:
			finish();
			break;
		case R.id.yue_ok_btn:

			money = yue_money_edit.getText().toString();

			// The decimal field also takes a lone point, which is no amount either.
			if (money.equals("") || money.equals(".")) {
				Toast.makeText(getApplicationContext(), "请输入提现金额！",
						Toast.LENGTH_LONG).show();
				break;
			}
			// Null only when the fetched record carried no password.
			if (pwd == null) {
				Toast.makeText(getApplicationContext(), "您尚未设置支付密码!",
						Toast.LENGTH_LONG).show();
				break;
			}
			// 弹出支付密码输入框，密码正确且余额足够时提交提现申请
			EditText et = new EditText(this);
			// Plain text input with password masking.
			et.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			new AlertDialog.Builder(this).setTitle("支付密码")
					.setIcon(android.R.drawable.ic_dialog_info).setView(et)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							String input = et.getText().toString();
							if (input.equals("")) {
								Toast.makeText(getApplicationContext(), "请输入密码!",
										Toast.LENGTH_LONG).show();
							} else if (!input.equals(pwd)) {
								Toast.makeText(getApplicationContext(), "密码错误！",
										Toast.LENGTH_LONG).show();
							} else {
								 // The amount is read again and compared as doubles with the
								 // fetched balance, e.g. 150 against "100" is refused while 100
								 // against "100" is submitted.
								 money = yue_money_edit.getText().toString();
									if (Double.parseDouble(money) > Double
											.parseDouble(decString)) {
										Toast.makeText(getApplicationContext(), "余额不足！",
												Toast.LENGTH_LONG).show();
									} else 
										Tixian(YxqYueTixianActivity.this, money, userid + "");
									}
							}
					}).setNegativeButton("取消",null).show();;
			break;
		default:
			break;
		}
	}

	/**
	 * Sends uid and Money both in the query string and as request params; the response is parsed
	 * into BackResultBean, and only a result of "true" counts as success.
	 */
	public static void Tixian(final Context mContext, String Money,
			final String userid) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("Money", Money);
		params.put("uid", userid);
		// E.g. uid 25 and Money 100 give the base string followed by "?uid=25&Money=100".
		String urlString = InnerContacts.getInsetString + "?uid=" + userid
				+ "&Money=" + Money;
		LouisJsonObjectRequest4Params mJsonObjectRequest4Params = new LouisJsonObjectRequest4Params(
				urlString, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d("TAG", response.toString());
						String jsonStr = response.toString();
						resultBean = new Gson().fromJson(jsonStr,
								BackResultBean.class);
					
						String code = resultBean.getResult();
						DialogUtil.hideLoadingGif();
						if ("true".equals(code)) {
							// If the screen is already finishing, no dialog is shown on it.
							if (instance.isFinishing()) {
								return;
							}
							AlertDialog.Builder builder = new AlertDialog.Builder(
									instance);
							builder.setTitle("提现申请成功");
							builder.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// ex 0 opens the balance guide with flag "true", ex 1
											// opens PbbYuEActivity, any other value opens nothing;
											// in all cases this screen finishes.
											if (ex == 0) {
												Intent intent = new Intent(instance,YxqYueYindaoActivity.class);
												// 能提现的会员已实名认证
												intent.putExtra("flag", "true");
												instance.startActivity(intent);
											} else if (ex == 1) {
												Intent intent = new Intent(instance,PbbYuEActivity.class);
												instance.startActivity(intent);
											}
											instance.finish();
										}

									});
							builder.show();
						} else {
							ToastUtil.showShort(instance, "提交申请失败!");
						}
						System.out.println("LOUIS==QQQ==" + jsonStr);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
						LouisVolleyErrorHelper.doErrorShow(mContext, error);
						// Guarded because the error may arrive when no screen has been created.
						if (instance != null)
							instance.generalHandler
									.sendEmptyMessage(NOCITE_BTN_ENABLE_TRUE);
					}
				}, params);
		// A 20 s timeout with one retry; with multiplier 1.0 Volley adds the timeout to itself, so
		// the retry waits up to 40 s.
		mJsonObjectRequest4Params.setRetryPolicy(new DefaultRetryPolicy(20000,
				1, 1.0f));
		LouisVolley.addToRequestQueue(mJsonObjectRequest4Params);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing resets ex, so a success dialog confirmed after the screen was paused takes the
		// ex 0 route.
		ex = 0;
	}
}
