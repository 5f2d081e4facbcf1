/*
 * Writes messages under one tag, only while isDebug is true. isDebug starts as the build's DEBUG
 * flag and, being public and non-final, can be switched at run time.
 */
package com.velrilin.zhuoke.utils;

import android.util.Log;

import com.velrilin.zhuoke.BuildConfig;

/**
 * 日志，仅调试版输出
 */
public class LogUtil {
	private static final String TAG = "zhuoke";
	public static boolean isDebug = BuildConfig.DEBUG;

	public static void i(String msg) {
		// String.valueOf turns a null message into the text "null", so no null reaches Log.
		if (isDebug) Log.i(TAG, String.valueOf(msg));
	}

	public static void d(String msg) {
		if (isDebug) Log.d(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		if (isDebug) Log.e(TAG, String.valueOf(msg));
	}
}
