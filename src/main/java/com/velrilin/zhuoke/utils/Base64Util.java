/*
 * Decodes Base64 with the given android.util.Base64 flags and reads the bytes as UTF-8 text.
 */
package com.velrilin.zhuoke.utils;

import android.util.Base64;

import java.nio.charset.Charset;

public class Base64Util {

	// Base64 解码为 UTF-8 字符串
	public static String decodeStringToString(String str, int flags) {
		return new String(Base64.decode(str, flags), Charset.forName("UTF-8"));
	}
}
