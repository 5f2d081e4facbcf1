/*
 * Gives the browse tests their shared steps on top of ScreenTestBase. feed starts the app and
 * stores the home activity in the inherited home field, which tab then reuses, so feed or another
 * assignment of home must come before tab. Row taps and touches end by running the main looper,
 * and seconds moves its clock on, so their effects land before the test looks. The dialog lookup
 * scans Robolectric's shown dialogs from newest to oldest. dialogSaying polls until one of the
 * app's dialogs holds the wanted words.
 */
package com.velrilin.zhuoke.browse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.ScreenTestBase;
import com.velrilin.zhuoke.activity.ZLHomeActivity;
import com.velrilin.zhuoke.activity.ZLIndexActivity;
import com.velrilin.zhuoke.custom.LouisDialog;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import zhuoke.stub.Phone;

/** What the browse tests share: the home feed, rows, pulling up, the app's own dialogs, the clock. */
abstract class BrowseTestBase extends ScreenTestBase {

	/** The app started (logged in as the user when one is given) and the home feed shown. */
	protected ZLIndexActivity feed(String loginId) throws Exception {
		// With no login id the launch result is cast to the home activity; otherwise login returns
		// it, always with the same password.
		home = loginId == null ? (ZLHomeActivity) launch() : login(loginId, "123456");
		click(home, R.id.home_tab_main); // the app comes back on the tab it was left on
		ZLIndexActivity index = (ZLIndexActivity) Phone.tab(home);
		// The feed counts as shown once its list has an adapter.
		waitFor("the home feed", () -> ((ListView) index.findViewById(R.id.index_list_jigou)).getAdapter() != null);
		return index;
	}

	/** The tab's screen after a tap on its button in the bottom bar. */
	protected Activity tab(int button) throws Exception {
		click(home, button);
		return Phone.tab(home);
	}

	/**
	 * Clicks the row's view, passing the position as its id too, then idles so the screen the tap
	 * opens has started before the caller looks.
	 */
	protected static void tapRow(AdapterView<?> list, int position) {
		list.performItemClick(row(list, position), position, position);
		idle();
	}

	/** A finger put down on the view (the search boxes open the search on touch). */
	protected static void touch(View v) {
		// Only ACTION_DOWN is sent, with no matching up, at (1,1) and with times of 0.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		idle();
	}

	/** The seconds pass on the phone's clock (the countdowns tick). */
	protected static void seconds(int n) {
		// Runs every task posted on the main looper within the next n seconds, so each countdown
		// tick in that span happens.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n));
	}

	/** The app's last LouisDialog still shown, or null. */
	protected static LouisDialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Walking from the end makes the newest showing LouisDialog win; dismissed ones and other
		// dialog types are skipped.
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i) instanceof LouisDialog && shown.get(i).isShowing()) {
				return (LouisDialog) shown.get(i);
			}
		}
		return null;
	}

	/** Every text of the dialog's views. */
	protected static String dialogText(Dialog d) {
		StringBuilder out = new StringBuilder();
		texts(d.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void texts(View v, StringBuilder out) {
		if (v instanceof TextView) {
			// Buttons are TextViews too; the '|' keeps neighbouring texts from running together.
			out.append(((TextView) v).getText()).append('|');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** Waits for a dialog of the app whose text holds the words, and returns it. */
	protected static LouisDialog dialogSaying(String words) throws Exception {
		if (!Phone.waitFor(() -> dialog() != null && dialogText(dialog()).contains(words))) {
			// Math.max keeps the sublist start at 0 when the server log holds fewer than four
			// lines, so the message gets at most the last four.
			throw new AssertionError(zhuoke.stub.ServerStandIn.ensure().log.subList(Math.max(0, zhuoke.stub.ServerStandIn.ensure().log.size() - 4), zhuoke.stub.ServerStandIn.ensure().log.size()) + "no dialog saying " + words + "; last: " + (dialog() == null ? "none" : dialogText(dialog())) + ", toast: " + lastToast());
		}
		return dialog();
	}

	protected static void yes(Dialog d) {
		// Answers by clicking the dialog's reloadBtn view, then idles so the answer's work runs.
		d.findViewById(R.id.reloadBtn).performClick();
		idle();
	}
}
