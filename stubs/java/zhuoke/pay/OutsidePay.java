/*
 * Stand-in for the outside payment service that the pay screens hand an order to: a billing service,
 * which is not rebuilt here. It answers unpaid. Only a test's own call to answerPaid(true) makes it answer
 * paid, and then it first sends the app's server the notice a payment service sends its merchant:
 * a POST to <zhuoke.server>/Pay/NotifyJs with the order's fields.
 */
package zhuoke.pay;

import android.os.Handler;
import android.os.Looper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class OutsidePay {
	public interface Callback {
		void onResult(boolean paid);
	}

	private static boolean answerPaid;

	/** For tests only: whether the next payments are answered paid. */
	public static void answerPaid(boolean paid) {
		answerPaid = paid;
	}

	/** Hands the order to the service; the answer comes back on the main thread. */
	public static void pay(final String orderStr, final String money, final String ext2, final String id, final Callback callback) {
		final boolean paid = answerPaid;
		new Thread() {
			public void run() {
				boolean ok = paid && notifyServer(orderStr, money, ext2, id);
				new Handler(Looper.getMainLooper()).post(() -> callback.onResult(ok));
			}
		}.start();
	}

	private static boolean notifyServer(String orderStr, String money, String ext2, String id) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("zhuoke.server", "") + "/Pay/NotifyJs").openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			byte[] body = ("orderStr=" + URLEncoder.encode(orderStr == null ? "" : orderStr, "UTF-8") + "&money=" + URLEncoder.encode(money == null ? "" : money, "UTF-8")
					+ "&ext2=" + URLEncoder.encode(ext2 == null ? "" : ext2, "UTF-8") + "&id=" + URLEncoder.encode(id == null ? "" : id, "UTF-8")).getBytes("UTF-8");
			try (OutputStream out = c.getOutputStream()) {
				out.write(body);
			}
			return c.getResponseCode() == 200;
		} catch (Exception e) {
			return false;
		}
	}
}
