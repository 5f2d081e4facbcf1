package com.velrilin.zhuoke.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.YxqShizhiPwdActivity;
import com.velrilin.zhuoke.activity.ZLFindPwdActivity;
import com.velrilin.zhuoke.activity.ZLHomeActivity;
import com.velrilin.zhuoke.activity.ZLLoginActivity;
import com.velrilin.zhuoke.activity.ZLRegisterActivity;
import com.velrilin.zhuoke.custom.LouisApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import zhuoke.stub.Phone;

/** The rules the account jobs rest on. */
public class AccountRulesTest extends AccountScreens {

	private int logIns() {
		synchronized (server) {
			return (int) server.log.stream().filter(l -> l.startsWith("/userinfo/DefaultJs")).count();
		}
	}

	private ZLLoginActivity loginScreen() throws Exception {
		home = (ZLHomeActivity) launch();
		Phone.tab(home);
		click(home, R.id.home_tab_personal);
		return next(ZLLoginActivity.class);
	}

	@Test
	public void fiveWrongPasswordsLockTheLogIn() throws Exception {
		JsonObject u = newUser("");
		ZLLoginActivity login = loginScreen();
		type(login, R.id.userNameText, s(u, "LoginID"));
		for (int tries = 1; tries <= 5; tries++) {
			type(login, R.id.passwdText, "wrong" + tries);
			clickFor(login, R.id.btnLogin, "您还有" + (5 - tries) + "次机会，若登录密码输错5次，账户将1小时无法登录!");
			waitFor("the button back", () -> "立即登录".equals(text(login, R.id.btnLogin)));
		}
		int asked = logIns();
		type(login, R.id.passwdText, "123456"); // even the right one, for an hour
		clickFor(login, R.id.btnLogin, "登录失败次数超过5次,账户将1小时无法登录。！");
		assertEquals(asked, logIns());
		assertTrue(!login.isFinishing());
		click(login, R.id.iv_back_about);
		returnFrom(login, home);
	}

	@Test
	public void cachedLogInSkipsTheNetworkUntilItExpires() throws Exception {
		memberCentre("wangpu01", "123456");
		// expired (as logging out leaves it), a log-in asked for again goes to the server
		LouisApplication.loginOutDoSomeThing();
		int asked = logIns();
		ZLLoginActivity login = Robolectric.buildActivity(ZLLoginActivity.class).setup().get();
		type(login, R.id.userNameText, "wangpu01");
		type(login, R.id.passwdText, "123456");
		click(login, R.id.btnLogin);
		waitFor("the log-in", login::isFinishing);
		assertEquals(asked + 1, logIns());
		// now kept on the phone (under the login id) for two days: the next one answers without the server
		ZLLoginActivity again = Robolectric.buildActivity(ZLLoginActivity.class).setup().get();
		type(again, R.id.userNameText, "wangpu01");
		type(again, R.id.passwdText, "123456");
		click(again, R.id.btnLogin);
		assertTrue(again.isFinishing());
		assertEquals(asked + 1, logIns());
	}

	@Test
	public void findPasswordRefusesAnUnknownMobileAndAWrongCode() throws Exception {
		JsonObject u = newUser("");
		ZLLoginActivity login = loginScreen();
		click(login, R.id.txtGetPassword);
		ZLFindPwdActivity find = next(ZLFindPwdActivity.class);
		type(find, R.id.findpwd_mobile, "137" + s(u, "Mobile").substring(3));
		clickFor(find, R.id.findpwd_getcode, "该手机号尚未注册!");
		type(find, R.id.findpwd_mobile, s(u, "Mobile"));
		clickFor(find, R.id.findpwd_getcode, "验证码发送成功!");
		type(find, R.id.findpwd_code_edit, "000000"); // the server's codes run from 100000
		clickFor(find, R.id.findpwd_tijiao_btn, "验证码错误！");
		assertTrue(!find.isFinishing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void registerChecksItsFieldsAndRefusesATakenLoginId() throws Exception {
		ZLLoginActivity login = loginScreen();
		click(login, R.id.txtRegister);
		ZLRegisterActivity register = next(ZLRegisterActivity.class);
		type(register, R.id.register_username, "buyer01");
		type(register, R.id.register_mobile, "1380000");
		clickFor(register, R.id.btnRegister, "手机号格式不正确！");
		type(register, R.id.register_mobile, "13912345678");
		type(register, R.id.register_password, "pass1234");
		type(register, R.id.register_password2, "pass4321");
		clickFor(register, R.id.btnRegister, "两次密码不一致！");
		type(register, R.id.register_password2, "pass1234");
		clickFor(register, R.id.btnRegister, "用户名已存在！");
		waitFor("the button back", () -> "立即注册".equals(text(register, R.id.btnRegister)));
		assertTrue(!register.isFinishing());
		assertNull(server.find("users", "Mobile", "13912345678"));
	}

	@Test
	public void aScreenThatAskedForTheLogInGoesOnToTheMemberCentre() throws Exception {
		home = (ZLHomeActivity) launch();
		YxqShizhiPwdActivity screen = Robolectric.buildActivity(YxqShizhiPwdActivity.class).setup().get();
		ZLLoginActivity login = next(ZLLoginActivity.class);
		type(login, R.id.userNameText, "buyer01");
		type(login, R.id.passwdText, "123456");
		click(login, R.id.btnLogin);
		waitFor("the log-in", login::isFinishing);
		returnFrom(login, screen);
		assertEquals("com.velrilin.zhuoke.activity.YxqMemberActivity",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}
}
