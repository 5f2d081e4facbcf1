/*
 * Clears cookies from both the WebView store and the java.net default handler.
 */
package com.velrilin.zhuoke.utils;

import android.content.Context;

import java.net.CookieHandler;
import java.net.CookieManager;

public class CookieUtil {

	// 退出登录时清除 WebView 和 Http 请求(LouisVolley.init 装的 CookieManager)的 cookie
	public static void removeAllCookie(Context context) {
		android.webkit.CookieManager.getInstance().removeAllCookies(null);
		// The HTTP store is cleared only when the default handler is a CookieManager; any other
		// handler is left untouched.
		if (CookieHandler.getDefault() instanceof CookieManager) {
			((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
		}
	}
}
