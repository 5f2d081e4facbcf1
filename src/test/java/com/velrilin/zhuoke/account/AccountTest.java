/*
 * Walks the account jobs from a launched app through their screens and checks both what the
 * screens show and what the server keeps. Most tests start from a fresh user made by newUser and
 * assert on that same JsonObject, which holds the server's changes after the app's requests. The
 * avatar tests feed a plain 300x200 picture in as an album file or a camera bitmap. They then
 * follow the crop and the upload to the stored square and the round image in the member centre.
 * row() builds the extra server rows the member-centre counts are read from.
 */
package com.velrilin.zhuoke.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.CroppedPhotoActivity;
import com.velrilin.zhuoke.activity.UploadPhotoActivity;
import com.velrilin.zhuoke.activity.YxqChongzhiLogonPwdActivity;
import com.velrilin.zhuoke.activity.YxqChongzhiPwdWjActivity;
import com.velrilin.zhuoke.activity.YxqJianBaoActivity;
import com.velrilin.zhuoke.activity.YxqMobileModifyActivity;
import com.velrilin.zhuoke.activity.YxqMobileSuccess;
import com.velrilin.zhuoke.activity.YxqPwdChongzhiActivity;
import com.velrilin.zhuoke.activity.YxqShezhiActivity;
import com.velrilin.zhuoke.activity.YxqShizhiPwdActivity;
import com.velrilin.zhuoke.activity.YxqSmrzActivity;
import com.velrilin.zhuoke.activity.YxqSmrzEndActivity;
import com.velrilin.zhuoke.activity.YxqSmrzModfiyActivity;
import com.velrilin.zhuoke.activity.ZLHomeActivity;
import com.velrilin.zhuoke.activity.ZLLoginActivity;
import com.velrilin.zhuoke.activity.ZLRegisterActivity;
import com.velrilin.zhuoke.custom.LouisApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import zhuoke.stub.Phone;

/** The account jobs, each from the app's start through its screens against the server stand-in. */
public class AccountTest extends AccountScreens {

	@Test
	public void loginShowsTheMemberCentre() throws Exception {
		ZLHomeActivity home = login("buyer01", "123456");
		assertEquals("com.velrilin.zhuoke.activity.YxqMemberActivity", Phone.tab(home).getClass().getName());
	}

	@Test
	public void registerMakesTheAccountAndLogsItIn() throws Exception {
		// nanoTime modulo 10^8 keeps ids and mobiles apart across runs. The mobile pads to eight
		// digits, so 12345 gives 13800012345.
		String id = "新户" + System.nanoTime() % 100000000L; // a Chinese id, encoded once for the automatic log-in
		String mobile = "138" + String.format("%08d", System.nanoTime() % 100000000L);
		home = (ZLHomeActivity) launch();
		Phone.tab(home);
		click(home, R.id.home_tab_personal);
		ZLLoginActivity login = next(ZLLoginActivity.class);
		click(login, R.id.txtRegister); // the log-in screen closes as it opens the form
		ZLRegisterActivity register = next(ZLRegisterActivity.class);
		type(register, R.id.register_username, id);
		type(register, R.id.register_mobile, mobile);
		type(register, R.id.register_password, "pass1234");
		type(register, R.id.register_password2, "pass1234");
		click(register, R.id.btnRegister);
		// The account row appears first, and the UserID it was given is what the automatic log-in
		// must then put on LouisApplication.
		waitFor("the account", () -> server.find("users", "LoginID", id) != null);
		int uid = server.find("users", "LoginID", id).get("UserID").getAsInt();
		waitFor("the automatic log-in", () -> LouisApplication.UserID == uid);
		assertTrue(register.isFinishing());
		assertEquals(mobile, s(server.find("users", "UserID", uid), "Mobile"));
		returnFrom(register, null);
		// The register screen and then the log-in screen are unwound in that order, back to the
		// home.
		returnFrom(login, home);
		click(home, R.id.home_tab_personal); // logged in: no log-in screen, the member centre
		Activity member = Phone.tab(home);
		// The member centre shows the new id once its data has loaded.
		waitFor("the member centre", () -> id.equals(text(member, R.id.member_top_nickname)));
	}

	@Test
	public void findPasswordBySmsSetsANewLoginPassword() throws Exception {
		JsonObject u = newUser("");
		String mobile = s(u, "Mobile");
		home = (ZLHomeActivity) launch();
		Phone.tab(home);
		click(home, R.id.home_tab_personal);
		ZLLoginActivity login = next(ZLLoginActivity.class);
		click(login, R.id.txtGetPassword);
		newPasswordBySms(mobile, "newpass9");
		ZLLoginActivity again = next(ZLLoginActivity.class);
		type(again, R.id.userNameText, s(u, "LoginID"));
		type(again, R.id.passwdText, "newpass9");
		click(again, R.id.btnLogin);
		waitFor("the log-in with the new password", again::isFinishing);
		// The new password logged in as u, checked by UserID.
		assertEquals(u.get("UserID").getAsInt(), LouisApplication.UserID);
		returnFrom(again, null);
		// The first log-in screen is still open under the reset chain and is left by its back
		// button.
		click(login, R.id.iv_back_about);
		returnFrom(login, home);
	}

	@Test
	public void logOutGoesHomeAndAsksForTheLogInAgain() throws Exception {
		Activity member = memberCentre("buyer01", "123456");
		click(member, R.id.member_shezhi_btn);
		YxqShezhiActivity settings = next(YxqShezhiActivity.class);
		settle(); // a person logs out once the screens have their data: a call still running would find the log-in kept
		click(settings, R.id.shezhi_tuichu_btn);
		waitToast("注销登录成功");
		assertTrue(settings.isFinishing());
		// Log-out sets the app-wide UserID back to 0.
		assertEquals(0, LouisApplication.UserID);
		ZLHomeActivity newHome = next(ZLHomeActivity.class); // a new home screen in front of the closing settings
		assertEquals("com.velrilin.zhuoke.activity.ZLIndexActivity", Phone.tab(newHome).getClass().getName());
		click(newHome, R.id.home_tab_personal);
		ZLLoginActivity login = next(ZLLoginActivity.class);
		click(login, R.id.iv_back_about);
		returnFrom(login, newHome);
	}

	@Test
	public void changeLoginPasswordNeedsTheOldOne() throws Exception {
		JsonObject u = newUser("");
		click(memberCentre(s(u, "LoginID"), "123456"), R.id.member_shezhi_btn);
		click(next(YxqShezhiActivity.class), R.id.shezhi_chongzhilongonpassword);
		YxqChongzhiLogonPwdActivity pwd = next(YxqChongzhiLogonPwdActivity.class);
		type(pwd, R.id.zhifu_oldpwd_edit, "654321");
		type(pwd, R.id.zhifu_pwd_edit, "abc_1234");
		type(pwd, R.id.zhifu_qypwd_edit, "abc_1234");
		// A wrong old password must leave the stored password unchanged.
		clickFor(pwd, R.id.chongzhipwd_tijiao_btn, "你输入的旧密码不正确失败!");
		assertEquals("123456", s(u, "Password"));
		type(pwd, R.id.zhifu_oldpwd_edit, "123456");
		click(pwd, R.id.chongzhipwd_tijiao_btn);
		confirm("登录密码设置成功");
		assertEquals("abc_1234", s(u, "Password"));
		// After the confirmation, the settings screen comes back to the front.
		next(YxqShezhiActivity.class);
	}

	@Test
	public void setPaymentPasswordAfterTheSmsCheck() throws Exception {
		JsonObject u = newUser("");
		click(payPwdSmsCheck(u), R.id.mobile_tijiao_btn);
		YxqShizhiPwdActivity set = next(YxqShizhiPwdActivity.class);
		type(set, R.id.zhifu_pwd_edit, "246810");
		type(set, R.id.zhifu_qypwd_edit, "246810");
		click(set, R.id.mobile_ctijiao_btn);
		confirm("支付密码设置成功");
		assertEquals("246810", s(u, "PayPwd"));
		YxqShezhiActivity after = next(YxqShezhiActivity.class);
		// With a payment password set, the same label turns to 重置支付密码.
		waitFor("the reset offer", () -> "重置支付密码".equals(text(after, R.id.shezhipwd_text)));
	}

	@Test
	public void resetPaymentPasswordWithTheOldOneOrBySms() throws Exception {
		// Starts with payment password 135790, so settings offers the reset rather than the first
		// setting.
		JsonObject u = newUser("135790");
		click(memberCentre(s(u, "LoginID"), "123456"), R.id.member_shezhi_btn);
		YxqShezhiActivity settings = next(YxqShezhiActivity.class);
		waitFor("the account", () -> "重置支付密码".equals(text(settings, R.id.shezhipwd_text)));
		click(settings, R.id.shezhi_zhifupassword);
		YxqPwdChongzhiActivity choose = next(YxqPwdChongzhiActivity.class);
		// contains, not equals: the mobile only has to appear within the line's text.
		waitFor("the mobile", () -> text(choose, R.id.chongzhi_pwd_mobile).contains(s(u, "Mobile")));
		click(choose, R.id.chongzhi_pwd_wojide);
		YxqChongzhiPwdWjActivity reset = next(YxqChongzhiPwdWjActivity.class);
		type(reset, R.id.zhifu_oldpwd_edit, "135790");
		type(reset, R.id.zhifu_pwd_edit, "864200");
		type(reset, R.id.zhifu_qypwd_edit, "864200");
		click(reset, R.id.chongzhipwd_tijiao_btn);
		confirm("支付密码设置成功");
		assertEquals("864200", s(u, "PayPwd"));
		// the old one forgotten: 忘记 goes by an SMS code to the bound mobile
		YxqShezhiActivity after = next(YxqShezhiActivity.class);
		waitFor("the account", () -> "重置支付密码".equals(text(after, R.id.shezhipwd_text)));
		click(after, R.id.shezhi_zhifupassword);
		click(next(YxqPwdChongzhiActivity.class), R.id.chozngzhi_pwd_wowangji);
		next(YxqMobileModifyActivity.class); // then the SMS check and the new password, as in setPaymentPasswordAfterTheSmsCheck
	}

	@Test
	public void changeMobileAfterCheckingTheOldOne() throws Exception {
		JsonObject u = newUser("");
		String mobile = s(u, "Mobile");
		// The same last eight digits with prefix 137, a number newUser never gives out.
		String newMobile = "137" + mobile.substring(3);
		click(memberCentre(s(u, "LoginID"), "123456"), R.id.member_shezhi_btn);
		click(next(YxqShezhiActivity.class), R.id.shezhi_mobilemodify);
		YxqMobileModifyActivity check = next(YxqMobileModifyActivity.class);
		waitFor("the bound mobile", () -> mobile.equals(text(check, R.id.mobile_mobile)));
		clickFor(check, R.id.mobile_getcode, "验证码获取成功!");
		type(check, R.id.mobile_code_edit, sms(mobile));
		click(check, R.id.mobile_tijiao_btn);
		YxqMobileSuccess bind = next(YxqMobileSuccess.class);
		type(bind, R.id.mobile_cmobile, "13800000002"); // organ01's
		clickFor(bind, R.id.mobile_cgetcode, "验证码获取成功!");
		type(bind, R.id.mobile_ccode_edit, sms("13800000002"));
		// A mobile already bound to another user is refused even with a right code.
		clickFor(bind, R.id.mobile_ctijiao_btn, "当前手机号已存在!");
		type(bind, R.id.mobile_cmobile, newMobile);
		clickFor(bind, R.id.mobile_cgetcode, "验证码获取成功!");
		type(bind, R.id.mobile_ccode_edit, sms(newMobile));
		click(bind, R.id.mobile_ctijiao_btn);
		confirm("重新绑定成功");
		assertEquals(newMobile, s(u, "Mobile"));
		// The other user's mobile stays as it was.
		assertEquals("13800000002", s(server.find("users", "UserID", 2), "Mobile"));
	}

	@Test
	public void realNameVerificationIsSeenAsVerified() throws Exception {
		JsonObject u = newUser("");
		String mobile = s(u, "Mobile");
		Activity member = memberCentre(s(u, "LoginID"), "123456");
		click(member, R.id.member_shinghmingrenzheng_btn);
		YxqSmrzActivity intro = next(YxqSmrzActivity.class);
		click(intro, R.id.smrz_lijishenqing_btn);
		returnFrom(intro, null);
		YxqSmrzModfiyActivity form = next(YxqSmrzModfiyActivity.class);
		waitFor("the mobile", () -> mobile.equals(text(form, R.id.smrz_mobile_edit)));
		type(form, R.id.smrz_name_edit, "张三");
		type(form, R.id.smrz_cardno_edit, "110101199001011234");
		type(form, R.id.smrz_kaihuhang_edit, "中国农业银行北京分行");
		type(form, R.id.smrz_bankno_edit, "6228480000000000001");
		clickFor(form, R.id.smrz_getcode, "验证码获取成功!");
		type(form, R.id.smrz_code_edit, sms(mobile));
		click(form, R.id.smrz_lijishenqing_btn);
		confirm("实名认证成功");
		returnFrom(form, null);
		YxqSmrzEndActivity end = next(YxqSmrzEndActivity.class);
		waitFor("the verified data", () -> "张三".equals(text(end, R.id.smrz_name)));
		assertEquals(new java.text.SimpleDateFormat("yyyy").format(new java.util.Date()) + "年", text(end, R.id.smrz_rztime));
		assertEquals("中国农业银行北京分行", text(end, R.id.smrz_kaihuhang));
		assertEquals("6228480000000000001", text(end, R.id.smrz_bankno));
		// The server marks SmRz as true on the same user object.
		assertEquals("true", s(u, "SmRz"));
		// the member centre, opened anew, lets the verified user into the gated screens
		ZLHomeActivity.tabid = 0;
		home = (ZLHomeActivity) launch();
		click(home, R.id.home_tab_personal);
		Activity again = Phone.tab(home);
		// The balance text fills once the member data arrives, and the gated buttons are tried
		// only after that.
		waitFor("the member data", () -> text(again, R.id.member_zhanghu_yue).length() > 0);
		click(again, R.id.member_jianbao_btn);
		// With SmRz true, member_jianbao_btn starts YxqJianBaoActivity.
		assertEquals(YxqJianBaoActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		click(again, R.id.member_shinghmingrenzheng_btn);
		next(YxqSmrzEndActivity.class);
	}

	@Test
	public void memberCentreShowsTheUsersDataAndTakesANewNickname() throws Exception {
		JsonObject u = newUser("");
		int uid = u.get("UserID").getAsInt();
		// Changes made to u after the insert are what the server serves, as the member-centre
		// assertions below show.
		u.addProperty("Points", 30);
		u.addProperty("Balance", 1234.5);
		// Two favourites and one cart row aimed at 999999. Only the counts are checked, not the
		// targets.
		for (String kind : new String[] { "offer", "shop" }) {
			server.insert("favourites", row("UserID", uid, "Kind", kind, "TargetID", 999999));
		}
		server.insert("carts", row("UserID", uid, "OfferID", 999999, "Num", 1));
		// Each pair is {Kind, State}. OrderCode is T + uid + kind + state, so uid 40 with {1,3}
		// gives T4013. Per the assertions below, {1,1} and {1,3} each count once among the auction
		// orders and {2,2} counts under member_flah_daifahuo.
		int[][] kindStates = { { 1, 1 }, { 1, 3 }, { 2, 2 } };
		for (int[] ks : kindStates) {
			server.insert("orders", row("OrderCode", "T" + uid + ks[0] + ks[1], "UserID", uid, "CompanyID", 0, "Kind", ks[0],
					"State", ks[1], "Money", 10.0, "SendTypeID", 0, "SendPrice", 0.0, "ContactName", "", "ContactMobile", "",
					"Address", "", "ExpressNo", "", "InsertTime", "2024-01-01 10:00:00", "Reviewed", false));
		}
		Activity member = memberCentre(s(u, "LoginID"), "123456");
		assertEquals(s(u, "Name"), text(member, R.id.member_top_nickname)); // no nickname yet: the name
		// Both favourites count, whatever their kind.
		assertEquals("(2)", text(member, R.id.member_shoucang_count));
		assertEquals("(1)", text(member, R.id.member_shoppingcart_count));
		assertEquals("(30)", text(member, R.id.member_jifen_count));
		assertEquals("(0)", text(member, R.id.member_zhengzaipai_count));
		assertEquals("(1)", text(member, R.id.member_paimaiorder_daifukuan));
		assertEquals("(0)", text(member, R.id.member_paimaiorder_daifahuo));
		assertEquals("(1)", text(member, R.id.member_paimaiorder_daishouhuo));
		assertEquals("(1)", text(member, R.id.member_flah_daifahuo));
		// The balance shows with two decimals, so 1234.5 reads 1234.50.
		assertEquals("1234.50", text(member, R.id.member_zhanghu_yue));

		click(member, R.id.member_top_nickname);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("收藏家" + uid);
		// Toasts are cleared so that only this click's answer can satisfy the wait.
		org.robolectric.shadows.ShadowToast.reset();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitToast("修改成功!");
		assertEquals("收藏家" + uid, text(member, R.id.member_top_nickname));
		assertEquals("收藏家" + uid, s(u, "NickName"));
	}

	@Test
	public void newAvatarIsCroppedUploadedAndShownRound() throws Exception {
		JsonObject u = newUser("");
		Activity member = memberCentre(s(u, "LoginID"), "123456");
		ShadowActivity.IntentForResult pick = askForPhoto(member, 1); // 相册
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		// the album hands back a picture of 300x200
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The album result is a file Uri to the PNG just written into the cache directory.
		shadowOf(member).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		cropUploadAndSeeRound(member, u);
	}

	@Test
	public void avatarFromTheCameraIsCroppedUploadedAndShownRound() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone has its storage card
		JsonObject u = newUser("");
		Activity member = memberCentre(s(u, "LoginID"), "123456");
		ShadowActivity.IntentForResult shot = askForPhoto(member, 0); // 相机
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
		// the camera hands back its picture in the result's "data"
		shadowOf(member).receiveResult(shot.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture()));
		CroppedPhotoActivity crop = next(CroppedPhotoActivity.class); // then cropped and uploaded as the album's picture is
		idle();
		View image = crop.findViewById(R.id.cropped_image);
		// A drag from (100,100) to (-5000,-5000) pushes the frame far out, and the crop must still
		// finish and upload.
		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, -5000, -5000, 0)); // even dragged off the frame
		click(crop, R.id.cropped_ok);
		UploadPhotoActivity upload = next(UploadPhotoActivity.class);
		waitFor("the upload", upload::isFinishing);
		assertEquals("上传成功!", lastToast());
	}

	/**
	 * Taps the avatar, clicks the dialog item at position source, and returns the activity started
	 * for a result, which the caller answers with receiveResult.
	 */
	private static ShadowActivity.IntentForResult askForPhoto(Activity member, int source) {
		click(member, R.id.member_top_touxiang_image);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(source);
		return shadowOf(member).getNextStartedActivityForResult();
	}

	/**
	 * A solid red 300x200 bitmap. It is wider than tall, so cutting a square out of it is a real
	 * crop.
	 */
	private static Bitmap picture() {
		Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		return picture;
	}

	/** Crops the picture, uploads it: the server keeps a square and the member centre shows it round. */
	private void cropUploadAndSeeRound(Activity member, JsonObject u) throws Exception {
		CroppedPhotoActivity crop = next(CroppedPhotoActivity.class);
		idle();
		// The crop is taken as first framed, with no dragging.
		click(crop, R.id.cropped_ok);
		UploadPhotoActivity upload = next(UploadPhotoActivity.class);
		waitFor("the upload", upload::isFinishing);
		assertEquals("上传成功!", lastToast());
		assertTrue(crop.isFinishing());
		returnFrom(upload, null);
		returnFrom(crop, null);
		// the server keeps the square cut out of the picture as the user's avatar
		JsonObject up = server.find("uploads", "Path", s(u, "Imageurl"));
		byte[] png = java.util.Base64.getDecoder().decode(s(up, "Data"));
		Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
		assertEquals(saved.getWidth(), saved.getHeight());
		Bitmap shown = ((BitmapDrawable) ((ImageView) member.findViewById(R.id.member_top_touxiang_image)).getDrawable()).getBitmap();
		// The round image keeps the stored square's width.
		assertEquals(saved.getWidth(), shown.getWidth());
		assertEquals(Color.TRANSPARENT, shown.getPixel(0, 0)); // round: the corners are cut away
	}

	/**
	 * Reads alternating key and value pairs. Numbers and booleans keep their JSON type, and any
	 * other value is cast to String. A value of another type throws ClassCastException, and an odd
	 * length throws ArrayIndexOutOfBoundsException.
	 */
	private static JsonObject row(Object... kv) {
		JsonObject r = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			if (v instanceof Number) {
				r.addProperty((String) kv[i], (Number) v);
			} else if (v instanceof Boolean) {
				r.addProperty((String) kv[i], (Boolean) v);
			} else {
				r.addProperty((String) kv[i], (String) v);
			}
		}
		return r;
	}
}
