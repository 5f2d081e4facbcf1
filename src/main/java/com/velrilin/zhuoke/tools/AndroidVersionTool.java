/*
 * Wraps two calls whose API differs by Android version, choosing the newer method whenever the
 * device's SDK level allows it.
 */
package com.velrilin.zhuoke.tools;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public class AndroidVersionTool {

	/**
	 * 设置背景，android对不同版本分别设置
	 * @param view
	 * @param drawable
	 */
	@SuppressLint("NewApi")
	public static void setBackgroundOfVersion(View view, Drawable drawable) {
		// setBackground exists from API 16. Older levels fall back to the deprecated
		// setBackgroundDrawable, and @SuppressLint lets both compile.
		if (Build.VERSION.SDK_INT >= 16) {
			view.setBackground(drawable);
		} else {
			view.setBackgroundDrawable(drawable);
		}
	}

	/**
	 * 复制到粘贴板，android对不同版本的设置
	 * @param context 上下文
	 * @param myText 文本
	 */
	public static void setClipboardTextOfVersion(Context context,
			String myText) {
		// The test is strictly greater than 11, so level 11 itself takes the android.text branch.
		if (Build.VERSION.SDK_INT > 11) {
			ClipboardManager c = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			// The clip is plain text labeled "myText".
			c.setPrimaryClip(ClipData.newPlainText("myText", myText));
		} else {
			android.text.ClipboardManager c = (android.text.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			c.setText(myText);
		}
	}

}
