/*
 * Reads and writes single values in a named private preferences file. The typed put or get is
 * chosen from the runtime type of the value or the default. put and remove use commit, which
 * writes before returning. A key must be read with a default of the same type it was written with.
 */
package com.velrilin.zhuoke.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrilin.zhuoke.custom.LouisApplication;

/**
 * SharedPreferences 读写；传入的界面实例可能为空，此时用 Application
 */
public class SharedPreferUtil {

	private static SharedPreferences sp(Context context, String fileName) {
		return (context == null ? LouisApplication.instance : context).getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	public static void put(Context context, String fileName, String key, Object object) {
		SharedPreferences.Editor editor = sp(context, fileName).edit();
		if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else {
			// Any other type, null included, is stored as its String.valueOf text, so null becomes
			// the string "null".
			editor.putString(key, String.valueOf(object));
		}
		editor.commit();
	}

	// 按默认值的类型取值
	public static Object get(Context context, String fileName, String key, Object defaultObject) {
		SharedPreferences sp = sp(context, fileName);
		if (defaultObject instanceof Integer) {
			return sp.getInt(key, (Integer) defaultObject);
		} else if (defaultObject instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		} else if (defaultObject instanceof Long) {
			return sp.getLong(key, (Long) defaultObject);
		} else if (defaultObject instanceof Float) {
			return sp.getFloat(key, (Float) defaultObject);
		}
		// String and null defaults read strings. A default of any other type fails the cast here.
		return sp.getString(key, (String) defaultObject);
	}

	public static boolean contains(Context context, String fileName, String key) {
		return sp(context, fileName).contains(key);
	}

	public static void remove(Context context, String fileName, String key) {
		sp(context, fileName).edit().remove(key).commit();
	}
}
