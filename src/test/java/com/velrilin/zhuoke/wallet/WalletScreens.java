package com.velrilin.zhuoke.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.ScreenTestBase;
import com.velrilin.zhuoke.activity.YxqMemberActivity;
import com.velrilin.zhuoke.activity.ZLHomeActivity;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

import zhuoke.stub.Phone;

/** What the wallet tests share: the member centre with its data, pulling a list for more, picking a photo. */
abstract class WalletScreens extends ScreenTestBase {
	protected ZLHomeActivity home;

	/** Logs in and waits until the member centre shows the member's data (its balance). */
	protected YxqMemberActivity memberCentre(String loginId) throws Exception {
		home = login(loginId, "123456");
		YxqMemberActivity member = (YxqMemberActivity) Phone.tab(home);
		waitFor("the member's data", () -> text(member, R.id.member_zhanghu_yue).contains("."));
		return member;
	}

	protected JsonObject user(String loginId) {
		return server.find("users", "LoginID", loginId);
	}

	protected double balance(String loginId) {
		return user(loginId).get("Balance").getAsDouble();
	}

	/** Taps the upload button, chooses 相册 and returns a picture; waits until its upload answered. */
	protected void pickPhoto(Activity a, int button, int slot) throws Exception {
		click(a, button);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
		Intent picture = new Intent();
		picture.putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, picture);
		waitFor("the upload", () -> a.findViewById(slot).getTag() != null);
	}

	protected static String title() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null ? "" : String.valueOf(shadowOf(d).getTitle());
	}
}
