/*
 * Holds the helpers the wallet tests share on top of ScreenTestBase. They read a user's row and
 * balance from the test server, feed a photo through the upload chooser and read the latest
 * dialog's title.
 */
package com.velrilin.zhuoke.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.gson.JsonObject;
import com.velrilin.zhuoke.ScreenTestBase;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the wallet tests share: the member centre with its data, pulling a list for more, picking a photo. */
abstract class WalletScreens extends ScreenTestBase {

	protected JsonObject user(String loginId) {
		return server.find("users", "LoginID", loginId);
	}

	protected double balance(String loginId) {
		return user(loginId).get("Balance").getAsDouble();
	}

	/** Taps the upload button, chooses 相册 and returns a picture; waits until its upload answered. */
	protected void pickPhoto(Activity a, int button, int slot) throws Exception {
		click(a, button);
		// The chooser item is picked by position 1, so this depends on the order of the chooser's
		// items.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
		Intent picture = new Intent();
		// A tiny bitmap under the "data" extra is what the screen takes as the picked photo.
		picture.putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, picture);
		waitFor("the upload", () -> a.findViewById(slot).getTag() != null);
	}

	protected static String title() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// An empty string comes back when no dialog has shown yet, so a waitFor on the title keeps
		// polling instead of failing on null.
		return d == null ? "" : String.valueOf(shadowOf(d).getTitle());
	}
}
