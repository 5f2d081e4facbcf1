/*
 * Drives the app from its launch through the home screen. Each test calls launch() and then reads
 * the home's tabs, the index tab's lists, the shown dialogs or the activities started through the
 * application shadow. The update tests change the first row of the shared server's "update" table
 * and put "1.0" back in finally, because sameVersionOffersNoUpdate expects that value. The network
 * tests clear the active network in the ConnectivityManager shadow and hand a CONNECTIVITY_ACTION
 * intent straight to one receiver. They then run idle() so that the screen the receiver starts is
 * there before it is read.
 */
package com.velrilin.zhuoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.velrilin.zhuoke.activity.DialogAskActivity;
import com.velrilin.zhuoke.activity.ZLHomeActivity;
import com.velrilin.zhuoke.activity.ZLIndexActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTabHost;

import zhuoke.stub.Phone;

public class StartTest extends ScreenTestBase {
	/**
	 * The index tab's activity, assigned in the home-feed test. list() reads through it, so it
	 * must be set before list() is called.
	 */
	private Activity index;

	private ListView list(int id) {
		return (ListView) index.findViewById(id);
	}

	@Test
	public void startOpensHomeWithTheServersSessionsAndShops() throws Exception {
		Activity home = launch();
		assertTrue(home instanceof ZLHomeActivity);
		TabHost tabs = ((ZLHomeActivity) home).mTabHost;
		ShadowTabHost shadowTabs = Shadow.extract(tabs);
		for (String tag : new String[] { ZLHomeActivity.TAB_MAIN, ZLHomeActivity.TAB_PAIMAI, ZLHomeActivity.TAB_SHANGOU,
				ZLHomeActivity.TAB_SHANGJIA, ZLHomeActivity.TAB_PERSONAL }) {
			assertNotNull(tag, shadowTabs.getSpecByTag(tag));
		}
		// The tab's activity must be a ZLIndexActivity, because the R.id.index_list_* lookups
		// below are made on it and not on the home.
		index = Phone.tab((ZLHomeActivity) home);
		assertTrue(index instanceof ZLIndexActivity);
		// An adapter on the jigou list is taken as the sign that the feed has loaded. The other
		// lists are read right after without waiting on each of them.
		waitFor("the home feed", () -> list(R.id.index_list_jigou).getAdapter() != null);
		// the seed has one running auction session, one running flash sale, one upcoming auction, one 网铺 and one 机构
		ListView running = list(R.id.index_list_zhangpai);
		assertEquals(1, running.getAdapter().getCount());
		// Builds the first row with no recycled view, as the ListView itself would, so the title
		// can be read without laying out the list.
		View row = running.getAdapter().getView(0, null, running);
		assertEquals("近现代书画专场", ((TextView) row.findViewById(R.id.zhangpai_list_title)).getText().toString());
		assertEquals(1, list(R.id.index_list_miaopai).getAdapter().getCount());
		assertEquals(1, list(R.id.index_list_yuzhan).getAdapter().getCount());
		assertEquals(1, list(R.id.index_list_shangjia).getAdapter().getCount());
	}

	/**
	 * Scans every shown dialog and returns the first AlertDialog whose title starts with "请升级", or
	 * null when there is none. String.valueOf turns a null title into "null", so a dialog without
	 * a title is skipped instead of throwing.
	 */
	private static AlertDialog updateDialog() {
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) d).getTitle()).startsWith("请升级")) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	@Test
	public void updateCheckOffersTheServersNewerVersion() throws Exception {
		// With Version at 2.0 the server reports a version newer than the app's. The row is
		// restored in finally even when an assertion fails.
		server.table("update").get(0).addProperty("Version", "2.0");
		try {
			launch();
			waitFor("the update dialog", () -> updateDialog() != null);
			AlertDialog dialog = updateDialog();
			assertEquals("请升级APP至版本2.0", shadowOf(dialog).getTitle().toString());
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone has its storage
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Peeks instead of taking, so the ACTION_VIEW intent stays queued for
			// getNextStartedActivity below. An intent with any other action at the head keeps the
			// wait going.
			waitFor("the installer", () -> {
				Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
				return next != null && Intent.ACTION_VIEW.equals(next.getAction());
			});
			Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals("application/vnd.android.package-archive", install.getType());
			// The file named by the intent's data path must hold exactly the bytes the server
			// serves for version 2.0, read as UTF-8.
			assertEquals("APK 2.0", new String(java.nio.file.Files.readAllBytes(new java.io.File(install.getData().getPath()).toPath()), "UTF-8"));
		} finally {
			server.table("update").get(0).addProperty("Version", "1.0");
		}
	}

	@Test
	public void sameVersionOffersNoUpdate() throws Exception {
		launch();
		// The /update.txt request in the log shows that the check was sent. The sleep and the wait
		// that passes at once give its answer time to arrive, and only then is the absence of the
		// dialog checked.
		waitFor("the home feed", () -> server.log.stream().anyMatch(l -> l.startsWith("/update.txt")));
		Thread.sleep(300);
		waitFor("idle", () -> true);
		assertEquals(null, updateDialog());
	}

	/** The network goes down: the receiver (the home screen's own, or the app's) is told, as the system tells it. */
	private static void networkDown(android.content.BroadcastReceiver receiver) {
		// A null active network is the no-connection state. Calling onReceive directly tells only
		// the receiver passed in, not every registered one, and idle() lets whatever it posts run.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
	}

	@Test
	public void noNetworkOnTheHomeScreenOffersTheNetworkSettings() throws Exception {
		// The flag is static and shared between tests, so it is set first. The last assertion
		// checks that closing the question leaves it true.
		ZLHomeActivity.isShowNetworkUnAvailableDialog = true;
		launch();
		android.content.BroadcastReceiver homes = null;
		// Keeps the last registered receiver whose filter has CONNECTIVITY_ACTION. If none is
		// registered, homes stays null and networkDown throws.
		for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			if (w.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION)) {
				homes = w.broadcastReceiver;
			}
		}
		networkDown(homes);
		DialogAskActivity ask = next(DialogAskActivity.class);
		assertEquals("当前网络不可用", text(ask, R.id.tv_ask_title));
		assertEquals("是否设置网络？", text(ask, R.id.tv_ask_content));
		click(ask, R.id.reloadBtn);
		// reloadBtn must start the data-roaming settings screen from the question activity itself.
		assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, shadowOf(ask).getNextStartedActivity().getAction());
		click(ask, R.id.exitBtn);
		assertTrue(ask.isFinishing());
		assertTrue(ZLHomeActivity.isShowNetworkUnAvailableDialog);
	}

	@Test
	public void theAppsNetworkReceiverAsksOnceUntilTheQuestionIsClosed() throws Exception {
		ZLHomeActivity.isShowNetworkUnAvailableDialog = true;
		launch();
		// A new receiver is made on each call, so the once-only rule checked below cannot rest on
		// state inside a single receiver instance.
		networkDown(new com.velrilin.zhuoke.custom.LouisNetworkReceiver());
		DialogAskActivity ask = next(DialogAskActivity.class);
		assertEquals("网络不可用！", text(ask, R.id.tv_ask_title));
		networkDown(new com.velrilin.zhuoke.custom.LouisNetworkReceiver());
		// While the first question is still open, a second loss of the network starts no activity
		// at all.
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
		click(ask, R.id.exitBtn);
		networkDown(new com.velrilin.zhuoke.custom.LouisNetworkReceiver());
		// Once exitBtn has closed the question, the next loss of the network asks again.
		assertEquals(DialogAskActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}
}
