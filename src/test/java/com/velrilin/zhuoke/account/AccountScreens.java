/*
 * Shared steps for the account tests. newUser inserts a fresh user on the shared server for each
 * call, and sms() reads back the code the server stored for a mobile. The other helpers bundle the
 * toast wait, the alert confirmation, the payment-password SMS check and find-password, and each
 * waits for the screen's answer before returning. Tests read fields changed by the app straight
 * from the JsonObject that newUser returned, so the server changes that object in place.
 */
package com.velrilin.zhuoke.account;

import com.velrilin.zhuoke.activity.YxqMimaChongzhiActivity;
import com.velrilin.zhuoke.activity.YxqMobileModifyActivity;
import com.velrilin.zhuoke.activity.YxqShezhiActivity;

import com.velrilin.zhuoke.activity.ZLFindPwdActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.gson.JsonObject;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.ScreenTestBase;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

/** What the account tests share: fresh accounts on the server, the member centre reached by logging in. */
abstract class AccountScreens extends ScreenTestBase {
	/**
	 * One counter for all account tests in the JVM, so two users made in the same millisecond
	 * still differ.
	 */
	private static final AtomicInteger next = new AtomicInteger();

	/** Clicks and waits for the toast that answers it. */
	protected static void clickFor(Activity a, int id, String toast) throws InterruptedException {
		// Clearing the toasts first keeps an earlier toast with the same text from satisfying the
		// wait.
		ShadowToast.reset();
		click(a, id);
		waitToast(toast);
	}

	/** A new account on the server (password 123456), so that no test changes another's data. */
	protected JsonObject newUser(String payPwd) {
		// stamp is the clock's last five digits followed by a three-digit counter. For example, a
		// time ending in 12345 with n = 7 gives 12345007, so LoginID is acct12345007 and Mobile is
		// 13912345007, eleven digits. From n = 1000 on, the counter takes four digits and the
		// mobile grows to twelve.
		int n = next.incrementAndGet();
		String stamp = String.format("%05d%03d", System.currentTimeMillis() % 100000, n);
		JsonObject u = new JsonObject();
		u.addProperty("LoginID", "acct" + stamp);
		u.addProperty("Password", "123456");
		u.addProperty("Mobile", "139" + stamp);
		u.addProperty("Name", "测试" + n);
		u.addProperty("NickName", "");
		u.addProperty("PayPwd", payPwd);
		u.addProperty("SmRz", "false");
		u.addProperty("Balance", 0.0);
		u.addProperty("Points", 0);
		// The id the insert returns is stored as UserID on the same object, after the insert.
		u.addProperty("UserID", server.insert("users", u));
		return u;
	}

	protected static String s(JsonObject row, String field) {
		// Throws a NullPointerException when the field is absent, because JsonObject.get returns
		// null for a missing member.
		return row.get(field).getAsString();
	}

	/** The code the server texted to the mobile, as the person reads it off the phone. */
	protected String sms(String mobile) {
		// Fails if no code row exists for the mobile yet, so call it only after the get-code toast
		// has shown.
		return s(server.find("smscodes", "Mobile", mobile), "Code");
	}

	protected static void waitToast(String toast) throws InterruptedException {
		waitFor("the toast " + toast, () -> toast.equals(lastToast()));
	}

	/** Waits for the alert with that title to show and presses its positive button. */
	protected static void confirm(String title) throws InterruptedException {
		// The latest alert must exist, be showing and carry exactly this title. String.valueOf
		// makes a null title compare unequal instead of throwing.
		waitFor("the dialog " + title, () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& title.equals(String.valueOf(org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the click's follow-up work on the main looper run before the caller goes on.
		idle();
	}

	/** Logs u in, taps 设置支付密码 in 设置 and fills in the SMS code for the bound mobile (before its 提交). */
	protected YxqMobileModifyActivity payPwdSmsCheck(JsonObject u) throws Exception {
		String mobile = s(u, "Mobile");
		click(memberCentre(s(u, "LoginID"), "123456"), R.id.member_shezhi_btn);
		YxqShezhiActivity settings = next(YxqShezhiActivity.class);
		// 设置支付密码 shows once the account data has loaded and the user has no payment password,
		// which is the state this flow needs.
		waitFor("the account", () -> "设置支付密码".equals(text(settings, R.id.shezhipwd_text)));
		click(settings, R.id.shezhi_zhifupassword);
		YxqMobileModifyActivity check = next(YxqMobileModifyActivity.class);
		waitFor("the bound mobile", () -> mobile.equals(text(check, R.id.mobile_mobile)));
		clickFor(check, R.id.mobile_getcode, "验证码获取成功!");
		type(check, R.id.mobile_code_edit, sms(mobile));
		return check;
	}

	/** 找回密码 from its screen on: the SMS code for the mobile, then the new login password. */
	protected void newPasswordBySms(String mobile, String password) throws Exception {
		ZLFindPwdActivity find = next(ZLFindPwdActivity.class);
		type(find, R.id.findpwd_mobile, mobile);
		clickFor(find, R.id.findpwd_getcode, "验证码发送成功!");
		type(find, R.id.findpwd_code_edit, sms(mobile));
		click(find, R.id.findpwd_tijiao_btn);
		// The find screen must finish on submit, and the reset screen follows it.
		returnFrom(find, null);
		YxqMimaChongzhiActivity reset = next(YxqMimaChongzhiActivity.class);
		type(reset, R.id.chongzhi_pwd_edit, password);
		type(reset, R.id.chongzhi_qypwd_edit, password);
		click(reset, R.id.chongzhi_ctijiao_btn);
		confirm("密码修改成功!");
		returnFrom(reset, null);
	}
}
