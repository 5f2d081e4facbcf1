package com.velrilin.zhuoke;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import zhuoke.stub.Phone;
import zhuoke.stub.ServerStandIn;

/** Drives the app's screens the way a person would, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
	protected ServerStandIn server;

	@Before
	public void startServer() throws Exception {
		server = ServerStandIn.ensure();
	}

	/** The app from its launcher intent: the home screen. */
	protected Activity launch() throws Exception {
		return Phone.launch();
	}

	protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		if (!Phone.waitFor(condition)) {
			throw new AssertionError("timed out waiting for " + what);
		}
	}

	/** Opens the screen that the app asked for last, as the system would. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T next(Class<T> expected) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		if (!expected.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
		}
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
		v.performClick();
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String lastToast() {
		CharSequence t = ShadowToast.getTextOfLatestToast();
		return t == null ? "" : t.toString();
	}
}
