/*
 * Checks account rules that span several screens: the lock after five wrong passwords, the log-in
 * kept on the phone and its expiry, the refusals of find-password and register, and a screen that
 * asks for a log-in and then carries on with it. logIns() counts /userinfo/DefaultJs requests in
 * the shared server log. Comparing that count before and after tells a log-in answered by the
 * server from one answered from the phone's own store. twoDaysLater() rewrites that store
 * directly, so it must run before the launch or screen that should find the kept log-ins expired.
 */
package com.velrilin.zhuoke.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.YxqMemberActivity;
import com.velrilin.zhuoke.activity.YxqMobileModifyActivity;
import com.velrilin.zhuoke.activity.YxqShezhiActivity;
import com.velrilin.zhuoke.activity.YxqShizhiPwdActivity;
import com.velrilin.zhuoke.activity.ZLFindPwdActivity;
import com.velrilin.zhuoke.activity.ZLHomeActivity;
import com.velrilin.zhuoke.activity.ZLLoginActivity;
import com.velrilin.zhuoke.activity.ZLRegisterActivity;
import com.velrilin.zhuoke.bean.UserLoginInfoBean;
import com.velrilin.zhuoke.service.UserLoginService;
import com.velrilin.zhuoke.utils.DateUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import zhuoke.stub.Phone;

/** The rules the account jobs rest on. */
public class AccountRulesTest extends AccountScreens {

	/**
	 * Holds the server's monitor while streaming the log, so the count is not taken alongside any
	 * writer that locks the same monitor.
	 */
	private int logIns() {
		synchronized (server) {
			return (int) server.log.stream().filter(l -> l.startsWith("/userinfo/DefaultJs")).count();
		}
	}

	/**
	 * Launches the app, selects the home's tab and taps the personal tab. With no log-in kept,
	 * this must start ZLLoginActivity, which next() requires.
	 */
	private ZLLoginActivity loginScreen() throws Exception {
		home = (ZLHomeActivity) launch();
		Phone.tab(home);
		click(home, R.id.home_tab_personal);
		return next(ZLLoginActivity.class);
	}

	@Test
	public void fiveWrongPasswordsLockTheLogIn() throws Exception {
		JsonObject u = newUser("");
		u.addProperty("LoginID", "锁" + s(u, "LoginID")); // the count is kept under the name the app sends
		ZLLoginActivity login = loginScreen();
		type(login, R.id.userNameText, s(u, "LoginID"));
		// Each try expects the toast that counts the chances left as 5 - tries, so try 3 expects
		// "您还有2次机会" and try 5 expects 0. The button must read 立即登录 again before the next try.
		for (int tries = 1; tries <= 5; tries++) {
			type(login, R.id.passwdText, "wrong" + tries);
			clickFor(login, R.id.btnLogin, "您还有" + (5 - tries) + "次机会，若登录密码输错5次，账户将1小时无法登录!");
			waitFor("the button back", () -> "立即登录".equals(text(login, R.id.btnLogin)));
		}
		// The number of server log-ins after the five failures. The equality below proves that the
		// sixth try is refused without another request.
		int asked = logIns();
		type(login, R.id.passwdText, "123456"); // even the right one, for an hour
		clickFor(login, R.id.btnLogin, "登录失败次数超过5次,账户将1小时无法登录。！");
		assertEquals(asked, logIns());
		assertTrue(!login.isFinishing());
		// Leaving by the back button must land on the home this log-in screen was opened from.
		click(login, R.id.iv_back_about);
		returnFrom(login, home);
	}

	/** Two days on: every log-in kept on the phone has expired, written the way the app writes it. */
	private static void twoDaysLater() {
		// Sets every stored row's expiry to one second before now, using the app's DateUtil so the
		// value is in the app's own format. changeUserLogin then writes each row back, so the next
		// read sees it as expired.
		UserLoginService store = UserLoginService.getUserLoginInfoService(RuntimeEnvironment.getApplication());
		for (UserLoginInfoBean row : store.getAllData()) {
			row.setUserExpiredTime(DateUtil.getN_Time_Qian_Hou_4_Now(Calendar.SECOND, -1));
			store.changeUserLogin(row);
		}
	}

	private void logInOn(ZLLoginActivity login, String loginId, String password) {
		type(login, R.id.userNameText, loginId);
		type(login, R.id.passwdText, password);
		click(login, R.id.btnLogin);
	}

	@Test
	public void cachedLogInSkipsTheNetworkUntilItExpires() throws Exception {
		JsonObject u = newUser("");
		String id = s(u, "LoginID");
		memberCentre(id, "123456"); // online, then kept on the phone for two days
		// The baseline already includes the online log-in made inside memberCentre.
		int asked = logIns();
		home = (ZLHomeActivity) launch(); // a new start restores it: 我的 is the member centre
		click(home, R.id.home_tab_personal);
		Activity member = Phone.tab(home);
		assertEquals(YxqMemberActivity.class, member.getClass());
		// 退出 expires the kept row (the app's LOGIN_OUT): 我的 asks for the log-in again
		click(member, R.id.member_shezhi_btn);
		YxqShezhiActivity settings = next(YxqShezhiActivity.class);
		settle(); // its call is answered before 退出, as in the log-out test
		click(settings, R.id.shezhi_tuichu_btn);
		waitToast("注销登录成功");
		ZLHomeActivity newHome = next(ZLHomeActivity.class);
		click(newHome, R.id.home_tab_personal);
		ZLLoginActivity first = next(ZLLoginActivity.class);
		click(first, R.id.txtGetPassword); // a forgotten password: reset, then the log-in screen the reset opens
		newPasswordBySms(s(u, "Mobile"), "newpass9");
		ZLLoginActivity second = next(ZLLoginActivity.class);
		logInOn(second, id, "newpass9");
		waitFor("the log-in", second::isFinishing);
		// The log-in on the screen opened by the reset went to the server: exactly one request
		// more than the baseline.
		assertEquals(asked + 1, logIns());
		returnFrom(second, null);
		// back on the first log-in screen, the same id and password answer from the phone
		logInOn(first, id, "newpass9");
		// Finishes at once, with no wait and no new request, because the id and password match the
		// log-in just kept on the phone.
		assertTrue(first.isFinishing());
		assertEquals(asked + 1, logIns());
		// (Robolectric keys request codes by the intent alone, and the reset's own start of a log-in screen
		// took the home's: the home gets its request code as the phone gives it)
		returnFrom(first, null);
		shadowOf(newHome).callOnActivityResult(ZLHomeActivity.REQUEST_CODE_BACK_LOGIN_L, Activity.RESULT_OK, shadowOf(first).getResultIntent());
		idle();
		// Once the result is delivered, the personal tab holds the member centre.
		assertEquals(YxqMemberActivity.class, Phone.tab(newHome).getClass());
		// two days later the app starts logged out and the log-in asks the server again
		twoDaysLater();
		home = (ZLHomeActivity) launch();
		click(home, R.id.home_tab_personal);
		ZLLoginActivity later = next(ZLLoginActivity.class);
		logInOn(later, id, "newpass9");
		waitFor("the log-in", later::isFinishing);
		// After the expiry, the same credentials cost a second server request.
		assertEquals(asked + 2, logIns());
		returnFrom(later, home);
	}

	@Test
	public void findPasswordRefusesAnUnknownMobileAndAWrongCode() throws Exception {
		JsonObject u = newUser("");
		ZLLoginActivity login = loginScreen();
		click(login, R.id.txtGetPassword);
		ZLFindPwdActivity find = next(ZLFindPwdActivity.class);
		// The same digits with the 139 prefix swapped for 137, a number that newUser never gives
		// out.
		type(find, R.id.findpwd_mobile, "137" + s(u, "Mobile").substring(3));
		clickFor(find, R.id.findpwd_getcode, "该手机号尚未注册!");
		type(find, R.id.findpwd_mobile, s(u, "Mobile"));
		clickFor(find, R.id.findpwd_getcode, "验证码发送成功!");
		type(find, R.id.findpwd_code_edit, "000000"); // the server's codes run from 100000
		clickFor(find, R.id.findpwd_tijiao_btn, "验证码错误！");
		assertTrue(!find.isFinishing());
		// A refused code must start no further screen.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void registerChecksItsFieldsAndRefusesATakenLoginId() throws Exception {
		ZLLoginActivity login = loginScreen();
		click(login, R.id.txtRegister);
		ZLRegisterActivity register = next(ZLRegisterActivity.class);
		type(register, R.id.register_username, "buyer01");
		// Seven digits fail the mobile-format check before the passwords are compared.
		type(register, R.id.register_mobile, "1380000");
		clickFor(register, R.id.btnRegister, "手机号格式不正确！");
		type(register, R.id.register_mobile, "13912345678");
		type(register, R.id.register_password, "pass1234");
		type(register, R.id.register_password2, "pass4321");
		clickFor(register, R.id.btnRegister, "两次密码不一致！");
		type(register, R.id.register_password2, "pass1234");
		// With every field valid, the refusal comes from the server, because buyer01 is already
		// taken there.
		clickFor(register, R.id.btnRegister, "用户名已存在！");
		waitFor("the button back", () -> "立即注册".equals(text(register, R.id.btnRegister)));
		assertTrue(!register.isFinishing());
		// No user row may hold the typed mobile after the refusal.
		assertNull(server.find("users", "Mobile", "13912345678"));
	}

	@Test
	public void aScreenThatAskedForTheLogInGoesOnToTheMemberCentre() throws Exception {
		// Two accounts: u opens the SMS check and v logs in halfway through, so the last two
		// assertions can tell whose PayPwd the form set.
		JsonObject u = newUser(""), v = newUser("");
		YxqMobileModifyActivity check = payPwdSmsCheck(u);
		twoDaysLater(); // the kept log-in runs out while the SMS check is open
		click(check, R.id.mobile_tijiao_btn);
		YxqShizhiPwdActivity set = next(YxqShizhiPwdActivity.class);
		// Submitting with the log-in expired still opens the password form, then shows 请先登录 and
		// the log-in screen on top of it.
		assertEquals("请先登录", lastToast());
		ZLLoginActivity login = next(ZLLoginActivity.class);
		logInOn(login, s(v, "LoginID"), "123456"); // another user logs in
		waitFor("the log-in", login::isFinishing);
		// The log-in returns to the password form that it was opened over.
		returnFrom(login, set);
		close(next(YxqMemberActivity.class)); // back on the form, the password is that user's
		type(set, R.id.zhifu_pwd_edit, "246810");
		type(set, R.id.zhifu_qypwd_edit, "246810");
		click(set, R.id.mobile_ctijiao_btn);
		confirm("支付密码设置成功");
		assertEquals("246810", s(v, "PayPwd"));
		// u keeps the empty payment password that newUser gave it.
		assertEquals("", s(u, "PayPwd"));
	}
}
