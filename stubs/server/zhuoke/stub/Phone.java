/*
 * The phone's part, for the start command in the README and for the tests: not the app's code. It starts
 * the server stand-in, asks the package manager for the activity behind the manifest's launcher intent,
 * runs it in Robolectric the way a launcher would, waits for the first screen's data and saves a picture of
 * it as target/first-screen.png. Robolectric's TabHost keeps the tabs but starts no tab content, so tab()
 * does what the phone's LocalActivityManager does: it runs the activity of the current tab's intent and
 * keeps it while the home screen lives.
 */
package zhuoke.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {
	/** The launcher intent's activity, started and shown. */
	public static Activity launch() throws Exception {
		android.content.Context app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// A launcher on a phone offers every activity this query returns, but only the first one
		// is taken here, and a manifest with no launcher activity makes get(0) throw.
		ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
		main.setClassName(app, info.activityInfo.name);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
		controller = Robolectric.buildActivity(cls, main).setup();
		return controller.get();
	}

	/** The launched activity's controller, for the tests that take it through its life. */
	public static org.robolectric.android.controller.ActivityController<? extends Activity> controller;

	private static Activity tabHome;
	private static final java.util.Map<String, org.robolectric.android.controller.ActivityController<? extends Activity>> tabs = new java.util.HashMap<>();
	private static String shownTab;

	/** The activity of the home screen's current tab, started (or brought back) as the phone would. */
	@SuppressWarnings("unchecked")
	public static Activity tab(android.app.TabActivity home) throws Exception {
		if (home != tabHome) {
			tabHome = home;
			tabs.clear();
			shownTab = null;
		}
		android.widget.TabHost host = home.getTabHost();
		org.robolectric.shadows.ShadowTabHost shadow = org.robolectric.shadow.api.Shadow.extract(host);
		String tag = host.getCurrentTabTag();
		Intent intent = ((org.robolectric.shadows.ShadowTabHost.ShadowTabSpec) org.robolectric.shadow.api.Shadow
				.extract(shadow.getSpecByTag(tag))).getContentAsIntent();
		if (shownTab != null && !shownTab.equals(tag)) {
			tabs.get(shownTab).pause();
		}
		org.robolectric.android.controller.ActivityController<? extends Activity> c = tabs.get(tag);
		if (c == null) {
			// The phone's LocalActivityManager puts a tab's window inside the tab content, but
			// this builds it as an activity of its own, so its view never joins the TabHost and
			// screenshot() has to draw it separately.
			c = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
			tabs.put(tag, c);
		} else if (!tag.equals(shownTab)) {
			c.resume();
		}
		shownTab = tag;
		return c.get();
	}

	/** The home screen goes behind another: its current tab pauses with it (tab() brings it back). */
	public static void pauseTab() {
		if (shownTab != null) {
			tabs.get(shownTab).pause();
			shownTab = null;
		}
	}

	/** Runs the main looper, as the phone would, until the condition holds or ten seconds pass. */
	public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		// On a phone the main looper runs on its own, but here posted work runs only at these
		// idle() calls, about every 20 ms, so a result from another thread shows up at the next
		// pass.
		for (long end = System.nanoTime() + 10_000_000_000L; System.nanoTime() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
		}
		return false;
	}

	/** A 480x800 picture of the screen: the activity, or for the home screen its tab bar under the current tab. */
	public static void screenshot(Activity activity, String file) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		if (activity instanceof android.app.TabActivity) {
			View bar = activity.findViewById(com.velrilin.zhuoke.R.id.home_radio_button_group);
			bar.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
			int barHeight = bar.getMeasuredHeight();
			draw(bar, canvas, 800 - barHeight, barHeight);
			draw(tab((android.app.TabActivity) activity).getWindow().getDecorView(), canvas, 0, 800 - barHeight);
		} else {
			draw(activity.getWindow().getDecorView(), canvas, 0, 800);
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Lays the view out 480 wide and the given height and draws it at y. */
	private static void draw(View view, Canvas canvas, int y, int height) {
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, height);
		canvas.save();
		canvas.translate(0, y);
		view.draw(canvas);
		canvas.restore();
	}

	@Test
	public void start() throws Exception {
		ServerStandIn server = ServerStandIn.ensure();
		Activity home = launch();
		Activity first = tab((android.app.TabActivity) home);
		waitFor(() -> ((android.widget.ListView) first.findViewById(com.velrilin.zhuoke.R.id.index_list_jigou)).getAdapter() != null);
		screenshot(home, "target/first-screen.png");
		System.out.println("first screen: target/first-screen.png, from " + home.getClass().getName() + " against " + server.url());
	}
}
