/*
 * Lets the signed-in user change the login password. A click on submit reads three text fields and
 * checks them in a fixed order; only when every check passes does it post the old password, the
 * new password and the user id as form parameters through the shared request queue. The static
 * response listener parses the reply into ResultBean and reaches the screen through the static
 * instance. It then shows either a success dialog that opens YxqShezhiActivity or a failure toast.
 * A network error instead posts a message to generalHandler, which re-enables and relabels the
 * submit button.
 */
package com.velrilin.zhuoke.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.bean.ResultBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.info.InnerContacts;
import com.velrilin.zhuoke.tools.ActivityAnimTool;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.LogUtil;
import com.velrilin.zhuoke.utils.ToastUtil;
import com.velrilin.zhuoke.volley.LouisVolley;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YxqChongzhiLogonPwdActivity extends LouisActivityBase implements OnClickListener  {
	
	/**
	 * Set in onCreate and read by the static request callbacks, which have no other way back to
	 * the screen; it holds whichever instance was created last.
	 */
	public static YxqChongzhiLogonPwdActivity instance;
	public static final int NOTICE_BTN_VISBILE = 10000;
	public static final int REQUEST_CODE_BACK_LOGIN_L = 10001;
	private Context mContext;
	/**
	 * Captured once when the activity object is built, so a later change to
	 * LouisApplication.UserID is not seen by this screen.
	 */
	public  int userid = LouisApplication.UserID;
	private ImageView shezhipwd_back_about;
	private EditText  zhifu_oldpwd_edit,zhifu_pwd_edit,zhifu_qypwd_edit;
	private Button    chongzhipwd_tijiao_btn;

	public String oldpwd;
	public String newpwd;
	public String qrpwd;
	public static ResultBean resultBean = new ResultBean();
	private Gson gson;
	private String Jsonstring="";
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yxq_chongzhilogonpwd);
			
		instance = this;
		// PasswordModify reads this URL, and it is only assigned here, so no request can be built
		// before the first onCreate of this class.
		insertsString = InnerContacts.getpwdchongzhilogonString;
		gson = new Gson();
		findViewById();
		initView();

	}
	
	public static String insertsString;
	
	private void initView() {
		shezhipwd_back_about.setOnClickListener(this);
		chongzhipwd_tijiao_btn.setOnClickListener(this);	
	}


	private void findViewById() {
		shezhipwd_back_about=(ImageView)findViewById(R.id.shezhipwd_back_about);
		zhifu_oldpwd_edit=(EditText)findViewById(R.id.zhifu_oldpwd_edit);
		zhifu_pwd_edit=(EditText)findViewById(R.id.zhifu_pwd_edit);
		zhifu_qypwd_edit=(EditText)findViewById(R.id.zhifu_qypwd_edit);
		chongzhipwd_tijiao_btn=(Button)findViewById(R.id.chongzhipwd_tijiao_btn);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shezhipwd_back_about:  //返回
			finish();
			break;

		case R.id.chongzhipwd_tijiao_btn:  //提交密码
			oldpwd = zhifu_oldpwd_edit.getText().toString();
			newpwd = zhifu_pwd_edit.getText().toString();
			qrpwd  = zhifu_qypwd_edit.getText().toString();
			
			// Checks stop at the first failure in this order. With new "abc" and confirmation
			// "abd", the rule message appears, not the mismatch one. The old password is only
			// checked for being non-empty.
			if(oldpwd.equals("")){
				Toast.makeText(getApplicationContext(), "请输入旧密码！", Toast.LENGTH_LONG).show();
			}else if(newpwd.equals("")){
				Toast.makeText(getApplicationContext(), "请输入新密码！", Toast.LENGTH_LONG).show();
			}else if(qrpwd.equals("")){
				Toast.makeText(getApplicationContext(), "确认密码不能为空！", Toast.LENGTH_LONG).show();
			}else if (!isPwdNum(newpwd)){
				Toast.makeText(getApplicationContext(), "你输入密码不合规则！", Toast.LENGTH_LONG).show();
			}else if(!newpwd.equals(qrpwd)){  //提示密码
				Toast.makeText(getApplicationContext(), "两次密码输入的不一致！", Toast.LENGTH_LONG).show();		
			}else{
				Map<String, String> params = new HashMap<String, String>();
				//密码修改参数
				params.put("Oldpwd", oldpwd);
				params.put("Password", newpwd);
				params.put("uid", ""+userid);
				PasswordModify(mContext, params);
			}
		break;
		}
	}
	
    /**
     * Accepts 6 to 32 characters drawn from ASCII letters, digits and underscore, since Java's \w
     * is not Unicode-aware by default. For example, "abc_12" passes, "abc12" is one character
     * short, and "abc-123" fails on the hyphen.
     */
    public static boolean isPwdNum(String pwd)  {  
        Pattern p =  
            Pattern.compile("^\\w{6,32}$");  
        Matcher m = p.matcher(pwd);  
        return m.matches();  
    } 	
	
	// Post方式
		public static void PasswordModify(Context mContext, final Map<String, String> params) {
			StringRequest mStringRequest4Params = new StringRequest(Request.Method.POST, insertsString,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							Log.d("TAG", response);
							
							String flag = null;
							// Starting at 1 means a parse exception leaves code at 1 and flag
							// null, which lands in the generic failure toast rather than the
							// old-password one.
							int code = 1;
							try {
								// Replaces the shared static resultBean on every parsed response.
								resultBean = new Gson().fromJson(response, ResultBean.class);
								flag = resultBean == null ? null : resultBean.getFlag();
								// The result is a success only when error is 1 and flag also contains
								// "true". Error 1 with any other flag, or a reply that does not parse,
								// shows a generic failure toast.
								code = resultBean == null ? 1 : resultBean.getError();// 1是正确
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							DialogUtil.hideLoadingGif();
							// Any error value other than 1 produces the old-password toast,
							// whatever the server's actual reason.
							if (code == 1) {  
								if (flag != null && flag.contains("true")) {
									// Drops the dialog when the screen is closing, because showing
									// a dialog on a finishing activity can fail; no message is
									// shown at all in that case.
									if (instance.isFinishing()) {
										return;
									}
									new AlertDialog.Builder(instance)
									.setTitle("登录密码设置成功")
									.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,  int which) {					
											// The confirm button only opens the settings screen;
											// this activity is not finished here and stays on the
											// back stack.
											Intent intent = new Intent(instance, YxqShezhiActivity.class);
											instance.startActivity(intent);
										}
									}).show();
								}else {
									ToastUtil.showShort(instance, "提交失败!");
								}
							} else {
								ToastUtil.showShort(instance, "你输入的旧密码不正确失败!");
							}
						}
					},
					new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							error.printStackTrace();
							if (null != instance) {
								// Posts to the handler created with the activity rather than
								// touching the button directly; the null check covers the case
								// where no instance was ever created.
								instance.generalHandler.sendEmptyMessage(NOTICE_BTN_VISBILE);
							}
						}
					}) {

				@Override
				protected Map<String, String> getParams() throws AuthFailureError {
					// Volley form-encodes this map as the POST body, so the keys set in onClick
					// are the exact parameter names the server receives.
					return params;
				}
			};
			// 20 s timeout, one retry and backoff multiplier 1.0, so there are at most two
			// attempts of 20 000 ms each before the error listener runs.
			mStringRequest4Params.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.0f));
			LouisVolley.addToRequestQueue(mStringRequest4Params);
		}
		
	/**
	 * Built with no Looper argument while the activity is constructed, so it runs on the main
	 * thread and may change the button.
	 */
	public Handler generalHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NOTICE_BTN_VISBILE:
				// 请求失败后恢复提交按钮
				chongzhipwd_tijiao_btn.setEnabled(true);
				chongzhipwd_tijiao_btn.setText("确认");
				break;

			default:
				super.handleMessage(msg);
				break;
			}
		}
	};
	
	
	public void goToUserInfo() {

		Intent intent = new Intent(this, YxqMemberActivity.class);
		startActivity(intent);
		ActivityAnimTool.setAnim(this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
	}
	
	/**
	 * Shows and logs the message, then starts the login screen for a result, so the request code
	 * comes back to onActivityResult.
	 */
	public void goToLoginAtyWithStr(String str, int requestCode) {
		ToastUtil.showShort(this, str);
		LogUtil.i(str);
		goToLoginAtyForResult(requestCode);
	}
	
	public void goToLoginAtyForResult(int requestCode) {
		Intent intent = new Intent(this, ZLLoginActivity.class);
		startActivityForResult(intent, requestCode);
		ActivityAnimTool.setAnim(this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
		LogUtil.i("louis==app==goToLoginAtyForResult==requestCode:"+requestCode);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled login keeps the user here; any other result for REQUEST_CODE_BACK_LOGIN_L
		// moves on to the member screen.
		if (resultCode==Activity.RESULT_CANCELED) {
			return;
		}
		switch (requestCode) {
		case REQUEST_CODE_BACK_LOGIN_L:
				LogUtil.i("louis==app==REQUEST_CODE_BACK_LOGIN_L");
				goToUserInfo();
			break;

		default:
			break;
		}
	}

}
