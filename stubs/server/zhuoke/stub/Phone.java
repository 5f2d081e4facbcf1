/*
 * The phone's part, for the start command in the README: not the app's code. It starts the server
 * stand-in, asks the package manager for the activity behind the manifest's launcher intent, runs it
 * in Robolectric the way a launcher would, waits for the first screen's data and saves a picture of
 * it as target/first-screen.png.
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
		ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
		main.setClassName(app, info.activityInfo.name);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
		return Robolectric.buildActivity(cls, main).setup().get();
	}

	/** Runs the main looper, as the phone would, until the condition holds or ten seconds pass. */
	public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (long end = System.nanoTime() + 10_000_000_000L; System.nanoTime() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
		}
		return false;
	}

	public static void screenshot(Activity activity, String file) throws Exception {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void start() throws Exception {
		ServerStandIn server = ServerStandIn.ensure();
		Activity home = launch();
		waitFor(() -> com.velrilin.zhuoke.activity.ZLIndexActivity.instance != null
				&& ((android.widget.ListView) com.velrilin.zhuoke.activity.ZLIndexActivity.instance
						.findViewById(com.velrilin.zhuoke.R.id.index_list_jigou)).getAdapter() != null);
		screenshot(home, "target/first-screen.png");
		System.out.println("first screen: target/first-screen.png, from " + home.getClass().getName() + " against " + server.url());
	}
}
