/*
 * Runs the login screen: the button handler checks the typed fields, shows a loading dialog,
 * disables the button, and asks UserLoginService to log in. A result of 1 saves the current fields
 * into the shared application login bean and closes the screen at once; results 0, 2 and 3 hand
 * off to userLoginOnline. Further progress comes back as Messages on generalHandler, which can
 * show a toast, store server user data and finish, retry with posted credentials, or re-enable the
 * button. The username and password fields hold the last attempt and are what both save paths
 * write.
 */
package com.velrilin.zhuoke.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.bean.UserInfoBean;
import com.velrilin.zhuoke.bean.UserLoginInfoBean;
import com.velrilin.zhuoke.custom.ClearEditText;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.service.UserLoginService;
import com.velrilin.zhuoke.utils.DateUtil;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.LogUtil;
import com.velrilin.zhuoke.utils.ToastUtil;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用户登录
 */
public class ZLLoginActivity extends Activity {

    private ClearEditText userNameText, passwdText;
    private Button btnLogin;
    private String username;
    private String password;
    private Context mContext;
    private TextView txtRegister;
    private TextView txtGetPassword;
    private ImageView iv_back_about;
    /**
     * Passed with Calendar.DATE to DateUtil to work out the expiry time stored with each saved
     * login.
     */
    private final int TimeToGuoQi = 2;
    private UserLoginService mUserLoginService;

    /**
     * The what codes that generalHandler switches on. They are public so code outside this class
     * can post them. NOTICE_MSG_IN_LOGIN_CHENG_GONG has no case, so it falls through to the
     * default.
     */
    public final static int NOTICE_MSG_IN_LOGIN = 1948887;
    public final static int NOTICE_MSG_IN_LOGIN_CHENG_GONG = 1948888;
    public final static int HAS_GET_USER_LOGININFO = 1948889;

    public final static int ERROR_MSG_NOTICE = 1948890;
    public final static int GO_TO_LOGIN_ATTER_LOGIN = 1948891;
    public final static int NOCITE_BTN_ENABLE_TRUE = 1948892;


    /**
     * Static flag that is true from onCreate until onDestroy, so other code can check whether this
     * screen exists.
     */
    public static boolean isactive = false;

    /**
     * Static handle to the last created instance. The back button finishes through it rather than
     * through this.
     */
    public static ZLLoginActivity instance = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zl_login);
        mContext = this;
        instance = this;
        isactive = true;
        initData();
        initView();
        initConfig();
    }

    private void initConfig() {
        btnLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                username = userNameText.getText().toString();
                password = passwdText.getText().toString();
                if (TextUtils.isEmpty(username)) {
                    ToastUtil.showShort(ZLLoginActivity.this, "用户名不能为空");
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtil.showShort(ZLLoginActivity.this, "密码不能为空");
                } else {

                    // \w covers letters, digits and underscore, so "abc" (too short) and "ab cd"
                    // (contains a space) are rejected, while "abc_1" passes. The username is only
                    // checked for emptiness.
                    String pattren = "^\\w{4,32}$";
                    if (RegexBackTrue(pattren, password)) {
                        // The dialog is shown here and is hidden only on a local result of 1 or an
                        // ERROR_MSG_NOTICE message.
                        DialogUtil.showLoadingGif(mContext, "正在登录中...");
                        loginIng();
                        doUserLogin(username, password, false);

                    } else {
                        ToastUtil.showShort(ZLLoginActivity.this, "登录密码不合规则，必须是非空字符，且最大长度不能超过32，最小长度不能低于4！");
                    }

                }
            }
        });

        iv_back_about.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                //  设置结果，并进行传送
                mIntent.putExtra("result", "-100");
                // Returns ZLHomeActivity.LOGINBACKZLHOMECODE with "result" set to "-100", unlike
                // the RESULT_OK that loginFinsh sends, so the caller can tell a back-out from a
                // finished login.
                ZLLoginActivity.this.setResult(ZLHomeActivity.LOGINBACKZLHOMECODE, mIntent);
                ZLLoginActivity.instance.finish();
            }
        });

        //注册账号
        txtRegister.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZLLoginActivity.this, ZLRegisterActivity.class);
                startActivity(intent);
                // The login screen closes when registration opens, but it stays on the stack when
                // opening find-password.
                finish();
            }
        });

        //忘记密码
        txtGetPassword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZLLoginActivity.this, ZLFindPwdActivity.class);
                startActivity(intent);

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each time this screen pauses, the home screen's static tab selection is reset to the
        // main tab.
        ZLHomeActivity.tabid = R.id.home_tab_main;
    }

    private void initData() {
        mUserLoginService = UserLoginService.getUserLoginInfoService(mContext);
    }

    private void initView() {
        userNameText = (ClearEditText) findViewById(R.id.userNameText);
        passwdText = (ClearEditText) findViewById(R.id.passwdText);
        btnLogin = (Button) findViewById(R.id.btnLogin);

        txtGetPassword = (TextView) findViewById(R.id.txtGetPassword);//忘记密码
        txtRegister = (TextView) findViewById(R.id.txtRegister);//免费注册
        iv_back_about = (ImageView) findViewById(R.id.iv_back_about);

    }

    /**
     * 正则匹配  返回true/false
     */
    public static boolean RegexBackTrue(String regexStr4Pattern, String inputStr) {
        // The pattern is compiled again on every call. matches() requires the whole input to
        // match, not just a substring.
        Pattern p = Pattern.compile(regexStr4Pattern);
        Matcher m = p.matcher(inputStr);
        return m.matches();
    }


    /**
     * 用户登录
     */
    protected void loginIng() {
        // The button stays disabled until a NOCITE_BTN_ENABLE_TRUE message arrives. A local result
        // of 1 finishes the screen instead.
        btnLogin.setEnabled(false);
        btnLogin.setText("正在登录");
    }

    protected void doUserLogin(String user, String pass, boolean isReg) {
        // When isReg is true (used by the GO_TO_LOGIN_ATTER_LOGIN message), the posted credentials
        // replace the fields, so the later save stores them. When it is false, the user and pass
        // arguments are ignored and the fields set by the click handler are used.
        if (isReg) {
            username = user; // userLoginOnline encodes it for the request
            password = pass;
        }
        //登录操作
        int result = mUserLoginService.userLogin(username, password);
        // Only 1 completes locally. Codes 0, 2 and 3 all take the same online path, and any other
        // value returns without doing anything further.
        if (result == 1) {
            DialogUtil.hideLoadingGif();
            saveUserInfo();
            loginFinsh();
        } else if (result == 2) {

            mUserLoginService.userLoginOnline(mContext, username, password);
        } else if (result == 0) {
            mUserLoginService.userLoginOnline(mContext, username, password);
        } else if (result == 3) {
            mUserLoginService.userLoginOnline(mContext, username, password);
        }
    }

    /**
     * Used after a local login. It changes the shared application bean in place, setting only the
     * id, password, login time and expiry. It returns the service's save result.
     */
    protected boolean saveUserInfo() {


        UserLoginInfoBean userLoginInfoBean = LouisApplication.mUserLoginInfoBean;
        userLoginInfoBean.setUserLoginID(username);
        userLoginInfoBean.setUserLoginPassWd(password);
        userLoginInfoBean.setUserLoginTime(DateUtil.getZhongGuoTime());
        userLoginInfoBean.setUserExpiredTime(DateUtil.getN_Time_Qian_Hou_4_Now(Calendar.DATE, TimeToGuoQi));

        return mUserLoginService.saveUserLogin(userLoginInfoBean);
    }

    /**
     * Builds a fresh bean from server data and replaces the shared application bean with it. The
     * two branches differ only in the login id they write, and in the matching branch that id
     * equals the server's. So either way, the stored id is the server's login id, paired with the
     * typed password.
     */
    protected boolean saveUserInfo(UserInfoBean mUserInfoBean) {


        boolean flag = false;
        String loginid = mUserInfoBean.getLoginID();
        if (loginid.equals(username)) {
            UserLoginInfoBean userLoginInfoBean = new UserLoginInfoBean();
            userLoginInfoBean.setUserID(mUserInfoBean.getUserID());
            userLoginInfoBean.setUserLoginID(username);
            userLoginInfoBean.setUserLoginName(mUserInfoBean.getName());
            userLoginInfoBean.setUserLoginRealName(mUserInfoBean.getNickName());

            userLoginInfoBean.setUserLoginPassWd(password);
            userLoginInfoBean.setUserLoginTime(DateUtil.getZhongGuoTime());
            userLoginInfoBean.setUserExpiredTime(DateUtil.getN_Time_Qian_Hou_4_Now(Calendar.DATE, TimeToGuoQi));
            LouisApplication.mUserLoginInfoBean = userLoginInfoBean;
            flag = mUserLoginService.saveUserLogin(userLoginInfoBean);

        } else {
            UserLoginInfoBean userLoginInfoBean = new UserLoginInfoBean();
            userLoginInfoBean.setUserID(mUserInfoBean.getUserID());
            userLoginInfoBean.setUserLoginID(loginid);
            userLoginInfoBean.setUserLoginName(mUserInfoBean.getName());
            userLoginInfoBean.setUserLoginRealName(mUserInfoBean.getNickName());


            userLoginInfoBean.setUserLoginPassWd(password);
            userLoginInfoBean.setUserLoginTime(DateUtil.getZhongGuoTime());
            userLoginInfoBean.setUserExpiredTime(DateUtil.getN_Time_Qian_Hou_4_Now(Calendar.DATE, TimeToGuoQi));
            LouisApplication.mUserLoginInfoBean = userLoginInfoBean;
            flag = mUserLoginService.saveUserLogin(userLoginInfoBean);
        }

        return flag;
    }


    protected void loginFinsh() {
        Intent intent = new Intent();
        // The caller receives RESULT_OK together with a placeholder "resultStr" extra.
        intent.putExtra("resultStr", "resultStr");
        setResult(RESULT_OK, intent);
        LogUtil.i("louis==app==loginFinsh==setResult");
        finish();
    }

    /**
     * 获取用户登录数据回来
     */
    protected void getUserLoginInfoBack(UserInfoBean mUserInfoBean) {
        // The save result is ignored, so the screen finishes even if the save fails.
        saveUserInfo(mUserInfoBean);
        loginFinsh();
    }

    /**
     * It is created as a field, so its Looper is the one on the thread that constructs the
     * activity. msg.obj must be non-null for the toast cases, a UserInfoBean for
     * HAS_GET_USER_LOGININFO, and a [user, pass] String array for GO_TO_LOGIN_ATTER_LOGIN.
     */
    public Handler generalHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NOTICE_MSG_IN_LOGIN:
                    ToastUtil.showShort(ZLLoginActivity.this.mContext,
                            msg.obj.toString());

                    break;

                case HAS_GET_USER_LOGININFO:
                    UserInfoBean mUserInfoBean = (UserInfoBean) msg.obj;
                    getUserLoginInfoBack(mUserInfoBean);
                    break;
                // Hides the loading dialog but does not re-enable the button; that needs a
                // separate NOCITE_BTN_ENABLE_TRUE message.
                case ERROR_MSG_NOTICE:
                    DialogUtil.hideLoadingGif();
                    ToastUtil.showShort(ZLLoginActivity.this.mContext, msg.obj.toString());
                    break;
                case GO_TO_LOGIN_ATTER_LOGIN:
                    if (msg.obj != null) {
                        String[] userpassStr=(String[])msg.obj;
                        if(userpassStr!=null&&userpassStr.length>0){
                            String userStr=userpassStr[0];
                            String  passStr=userpassStr[1];
                            // Runs the full login flow again with isReg set to true, so the posted
                            // pair becomes the stored username and password.
                            doUserLogin(userStr, passStr, true);
                        }
                    }
                    break;

                case NOCITE_BTN_ENABLE_TRUE:
                    btnLogin.setEnabled(true);
                    btnLogin.setText("立即登录");
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only isactive is cleared here; the static instance keeps pointing at this finished
        // activity.
        isactive = false;
    }
}
