package com.velrilin.zhuoke;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.velrilin.zhuoke.activity.ZLHomeActivity;
import com.velrilin.zhuoke.activity.ZLLoginActivity;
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
		newProcess();
	}

	/**
	 * The app's statics outlive a test's application in the run: they are set as a new process has them,
	 * with the log-in that the application's start restores from its local store.
	 */
	private static void newProcess() throws Exception {
		// the log-in store's service is a process-wide singleton: a new process makes it anew for its application
		java.lang.reflect.Field service = com.velrilin.zhuoke.service.UserLoginService.class.getDeclaredField("mUserLoginService");
		service.setAccessible(true);
		service.set(null, null);
		com.velrilin.zhuoke.custom.LouisApplication.mUserLoginService = com.velrilin.zhuoke.service.UserLoginService
				.getUserLoginInfoService(RuntimeEnvironment.getApplication());
		ZLHomeActivity.tabid = 0;
		ZLLoginActivity.isactive = false;
		com.velrilin.zhuoke.custom.LouisApplication.loginid = "";
		com.velrilin.zhuoke.custom.LouisApplication.UserID = 0;
		com.velrilin.zhuoke.custom.LouisApplication.isUserLoginedOnLine();
	}

	/** What the app has started ends in its own test: its answers reach no later test's screens and statics. */
	@After
	public void letTheAppFinish() throws Exception {
		Phone.waitFor(ScreenTestBase::quiet);
	}

	/** Waits until no background work of the app is running or waiting and its answers have run on the main thread. */
	protected static void settle() throws InterruptedException {
		waitFor("the app's background work", ScreenTestBase::quiet);
	}

	private static boolean quiet() {
		// what a background thread hands to the main thread is posted before it ends: run it, then look again
		boolean before = working();
		idle();
		return !before && !working();
	}

	/**
	 * An AsyncTask of the app runs or waits, a Volley request has not had its answer delivered, or another
	 * thread runs the app's code (its own threads: the home screen's update check and download, the user calls).
	 */
	private static boolean working() {
		for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
			if (t.getKey() != Thread.currentThread()) {
				for (StackTraceElement frame : t.getValue()) {
					if (frame.getClassName().startsWith("com.velrilin.zhuoke.")) {
						return true;
					}
				}
			}
		}
		java.util.concurrent.ThreadPoolExecutor tasks = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
		try {
			java.lang.reflect.Field queue = com.velrilin.zhuoke.volley.LouisVolley.class.getDeclaredField("mRequestQueue");
			queue.setAccessible(true);
			java.lang.reflect.Field current = com.android.volley.RequestQueue.class.getDeclaredField("mCurrentRequests");
			current.setAccessible(true);
			java.util.Set<?> requests = (java.util.Set<?>) current.get(queue.get(null));
			synchronized (requests) {
				return tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty() || !requests.isEmpty();
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The app from its launcher intent, as a new start of it: the home screen. */
	protected Activity launch() throws Exception {
		newProcess();
		Activity home = Phone.launch();
		screens.clear();
		screens.push(Phone.controller);
		Phone.tab((android.app.TabActivity) home); // the current tab's content starts with the home screen
		settle(); // the start screen has its data and has told the server's version (a toast) before a person goes on
		return home;
	}

	/** The open screens, the one in front first, as the system's task keeps them. */
	private final java.util.Deque<ActivityController<? extends Activity>> screens = new java.util.ArrayDeque<>();

	/**
	 * Logs in through the 我的 tab's log-in screen, as a person would; returns the home screen, which then
	 * shows the member centre (Phone.tab(home)).
	 */
	protected ZLHomeActivity login(String loginId, String password) throws Exception {
		com.velrilin.zhuoke.custom.LouisApplication.loginOutDoSomeThing(); // whoever the phone keeps logged in, as 退出 does
		ZLHomeActivity home = (ZLHomeActivity) launch();
		click(home, R.id.home_tab_personal);
		ZLLoginActivity login = next(ZLLoginActivity.class);
		type(login, R.id.userNameText, loginId);
		type(login, R.id.passwdText, password);
		click(login, R.id.btnLogin);
		waitFor("the log-in", login::isFinishing);
		returnFrom(login, home);
		return home;
	}

	/** The home screen of the last log-in through memberCentre. */
	protected ZLHomeActivity home;

	/** Logs in and waits until the member centre shows the member's data (its balance). */
	protected com.velrilin.zhuoke.activity.YxqMemberActivity memberCentre(String loginId, String password) throws Exception {
		home = login(loginId, password);
		com.velrilin.zhuoke.activity.YxqMemberActivity member = (com.velrilin.zhuoke.activity.YxqMemberActivity) Phone.tab(home);
		waitFor("the member's data", () -> text(member, R.id.member_zhanghu_yue).contains("."));
		return member;
	}

	protected com.velrilin.zhuoke.activity.YxqMemberActivity memberCentre(String loginId) throws Exception {
		return memberCentre(loginId, "123456");
	}

	/**
	 * The screen has finished: it is paused, stopped and destroyed as the system would, its result goes
	 * back to the screen that started it for one (caller; null when none did), and the screen behind it
	 * comes back to the front.
	 */
	protected void returnFrom(Activity finished, Activity caller) throws Exception {
		for (ActivityController<? extends Activity> c : screens) {
			if (c.get() == finished) {
				screens.remove(c);
				c.pause().stop().destroy();
				break;
			}
		}
		ActivityController<? extends Activity> front = screens.peek();
		front.restart().start();
		if (caller != null) {
			shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		}
		front.resume();
		if (front.get() instanceof android.app.TabActivity) {
			Phone.tab((android.app.TabActivity) front.get());
		}
		idle();
	}

	/** Each screen is finished in turn, none of them started for a result. */
	protected void close(Activity... front) throws Exception {
		for (Activity a : front) {
			a.finish();
			returnFrom(a, null);
		}
	}

	protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		if (!Phone.waitFor(condition)) {
			throw new AssertionError("timed out waiting for " + what);
		}
	}

	/** Opens the screen that the app asks for next (waiting for an answer from the server that starts it), as the system would. */
	protected <T extends Activity> T next(Class<T> expected) throws Exception {
		Phone.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		if (!expected.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
		}
		ActivityController<? extends Activity> front = screens.peek();
		if (front != null) {
			front.pause();
			if (front.get() instanceof android.app.TabActivity) {
				Phone.pauseTab();
			}
			front.stop();
		}
		ActivityController<T> c = Robolectric.buildActivity(expected, intent).setup();
		screens.push(c);
		if (c.get() instanceof android.app.TabActivity) {
			settle(); // a new home screen checks for an update as at the start (a toast)
		}
		return c.get();
	}

	/** The end of a pull-up gesture at the list's end, handed to its listener (Robolectric can't play the drag): the next page. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected static void pullUp(com.handmark.pulltorefresh.library.PullToRefreshBase list) throws Exception {
		org.junit.Assert.assertTrue("the list takes no pull-up", list.getMode().showFooterLoadingLayout());
		java.lang.reflect.Field f = com.handmark.pulltorefresh.library.PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		((com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2) f.get(list)).onPullUpToRefresh(list);
	}

	/** The list's own adapter, without the header and footer wrapper a list puts around it. */
	protected static android.widget.Adapter rows(android.widget.AdapterView<?> list) {
		android.widget.Adapter a = list.getAdapter();
		return a instanceof android.widget.WrapperListAdapter ? ((android.widget.WrapperListAdapter) a).getWrappedAdapter() : a;
	}

	protected static int count(android.widget.AdapterView<?> list) {
		return list.getAdapter() == null ? 0 : rows(list).getCount();
	}

	protected static View row(android.widget.AdapterView<?> list, int position) {
		return rows(list).getView(position, null, list);
	}

	protected static String rowText(android.widget.AdapterView<?> list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	/** Presses the positive button of the dialog shown last. */
	protected static void ok() {
		android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("no dialog", d);
		d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** The server stand-in answers the path with a test's own handler from now on; gives the one it had. */
	@SuppressWarnings("unchecked")
	protected ServerStandIn.Handler answer(String path, ServerStandIn.Handler h) throws Exception {
		java.lang.reflect.Field routes = ServerStandIn.class.getDeclaredField("routes");
		routes.setAccessible(true);
		return ((java.util.Map<String, ServerStandIn.Handler>) routes.get(server)).put(path.toLowerCase(), h);
	}

	/** The phone's network becomes this one (null: none), as the system reports it; gives the one it had. */
	protected static android.net.NetworkInfo network(android.net.NetworkInfo info) {
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo had = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(info);
		return had;
	}

	/** Lets the main thread run what is queued on it. */
	protected static void idle() {
		shadowOf(android.os.Looper.getMainLooper()).idle();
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
