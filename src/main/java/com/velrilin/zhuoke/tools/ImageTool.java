/*
 * Each call starts a fresh thread that fetches the bitmap through ImageUtil, then posts the result
 * to the main looper, so the listener always runs on the UI thread.
 */
package com.velrilin.zhuoke.tools;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.velrilin.zhuoke.utils.ImageUtil;

import java.net.URL;

/**
 * 在后台线程下载图片，下载完(失败时bitmap为null)回到主线程回调OnLoadImage。
 */
public class ImageTool {

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public interface OnLoadImageListener {
		void OnLoadImage(Bitmap bitmap, String bitmapPath);
	}

	public static void onLoadImage(final URL bitmapUrl, final OnLoadImageListener onLoadImageListener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap result = ImageUtil.getBitmapFromUrl(bitmapUrl.toString());
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// The URL string is handed back so callers can match the bitmap to the
						// view that asked for it.
						onLoadImageListener.OnLoadImage(result, bitmapUrl.toString());
					}
				});
			}
		}).start();
	}
}
