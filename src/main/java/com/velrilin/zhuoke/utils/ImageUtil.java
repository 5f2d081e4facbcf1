/*
 * Image helpers: save a Bitmap as PNG, turn a gallery Uri into a file path, clip a Bitmap to
 * rounded corners, and download a Bitmap over a blocking stream. They share no state. saveBitmap
 * and getBitmapFromUrl return null on failure instead of throwing.
 */
package com.velrilin.zhuoke.utils;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class ImageUtil {

	/**
	 * 保存图片到 dir 目录(不存在则创建)，返回完整路径；图片为空或写入失败返回 null
	 */
	public static String saveBitmap(Bitmap bitmap, String fileName, String dir) {
		if (bitmap == null) {
			return null;
		}
		File file = new File(dir, fileName);
		// Creates dir and any missing parents. The parent of the final file is used, so
		// sub-folders written into fileName are created too.
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			// PNG is lossless, so the quality value 100 does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 相册返回的 Uri 取文件路径(MediaStore DATA 列)；非内容 Uri 直接取路径
	 */
	public static String getImagePathByUri(Uri uri, Activity activity) {
		Cursor cursor = activity.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return uri.getPath();
		}
		try {
			// An empty cursor gives null, and getColumnIndexOrThrow throws if the provider has no
			// DATA column. The finally block closes the cursor on every path.
			return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) : null;
		} finally {
			cursor.close();
		}
	}

	// 圆角图片，roundPx 为高的一半时为正圆
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
		// First draws a filled rounded rectangle, then draws the source with SRC_IN, which keeps
		// the source only where the rectangle was drawn, so the corners become transparent.
		// Example: an 80x80 bitmap with roundPx 10 loses a 10 px curve at each corner.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	// 阻塞下载图片，失败返回 null(须在后台线程调用)
	public static Bitmap getBitmapFromUrl(String url) {
		try {
			InputStream in = new URL(url).openStream();
			try {
				// decodeStream itself returns null for data it cannot decode, so null covers both
				// network and format failures.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
