/*
 * Shared steps for the seller tests: log a user in, reach the member centre, then 卖家中心, and read
 * results back from the stub server. photo() answers the camera with a small bitmap and waits for
 * the upload row. called(), lastUpload() and shopOf() read the server's log and tables that the
 * screens write to.
 */
package com.velrilin.zhuoke.seller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.google.gson.JsonObject;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.ScreenTestBase;
import com.velrilin.zhuoke.activity.ShMemberIndexActivity;
import com.velrilin.zhuoke.activity.YxqMemberActivity;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The seller screens from the app's start: log-in, member centre, 卖家中心. */
public abstract class SellerTestBase extends ScreenTestBase {
	@Before
	public void phoneHasStorage() throws Exception {
		// Runs before each test so the app sees external storage as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Logs in and gives the member centre once it has the server's data. */
	protected YxqMemberActivity member(String loginId) throws Exception {
		YxqMemberActivity member = memberCentre(loginId);
		String nick = server.find("users", "LoginID", loginId).get("NickName").getAsString();
		waitFor("the member data", () -> text(member, R.id.member_top_nickname).equals(nick));
		return member;
	}

	/** Logs in and taps 卖家中心 in the member centre. */
	protected void sellerCentre(String loginId) throws Exception {
		click(member(loginId), R.id.member_maijiazhongxin_btn);
	}

	/** The seller centre that 卖家中心 opens for a shop of a paid kind (机构, 网铺, 微拍). */
	protected ShMemberIndexActivity shopCentre(String loginId) throws Exception {
		sellerCentre(loginId);
		return next(ShMemberIndexActivity.class);
	}

	/** The class of the screen the app asked for last, left unopened. */
	protected static Intent started() {
		// Each call takes the next recorded start off Robolectric's queue, so two calls in a row
		// see two different starts, and null once none is left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	protected static void assertStarts(Class<?> expected, Activity a, int id) {
		click(a, id);
		Intent i = started();
		// A null intent is compared as a null class name, so a tap that starts nothing fails as a
		// plain mismatch instead of a NullPointerException.
		assertEquals(expected.getName(), i == null ? null : i.getComponent().getClassName());
	}

	/** Taps the upload view, picks 相机 and answers the camera with a small picture; waits for its id. */
	protected void photo(Activity a, int id) throws Exception {
		int uploads = server.table("uploads").size();
		org.robolectric.shadows.ShadowToast.reset();
		click(a, id);
		AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
		// This helper relies on item 0 of the picker being the camera choice, and the request that
		// item starts must be an image-capture intent.
		shadowOf(choose).clickOnItem(0);
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// An image-capture result carries a small picture under the "data" extra, so an 8 by 8 red
		// bitmap is returned there.
		Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
		// The upload count taken before the tap, and the cleared toast, make sure both signs come
		// from this upload.
		waitFor("the upload", () -> server.table("uploads").size() > uploads && lastToast().equals("上传成功!"));
		idle();
		// Clearing the dialog record lets the next photo() find its own picker.
		ShadowAlertDialog.reset();
	}

	/** Whether the app called the server with a line starting so (path and params), after the first n calls. */
	protected boolean called(int after, String start) {
		synchronized (server) {
			// Reads the log under the server's lock. after must be no larger than the log size, or
			// subList throws.
			return server.log.subList(after, server.log.size()).stream().anyMatch(l -> l.startsWith(start));
		}
	}

	protected String lastUpload() {
		// The newest upload is the last row, and an empty table throws.
		return server.table("uploads").get(server.table("uploads").size() - 1).get("ID").getAsString();
	}

	protected JsonObject shopOf(String loginId) {
		// Goes from the login id to its UserID in users, then to the shop row with that UserID.
		return server.find("shops", "UserID", server.find("users", "LoginID", loginId).get("UserID").getAsInt());
	}
}
