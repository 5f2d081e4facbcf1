/*
 * Holds the app's single Volley RequestQueue. init must run before addToRequestQueue, which has no
 * queue until then.
 */
package com.velrilin.zhuoke.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

/**
 * 全应用共用的 Volley 请求队列，由 LouisApplication 初始化
 */
public class LouisVolley {
	private static RequestQueue mRequestQueue;

	public static void init(Context context) {
		// Volley(HurlStack) 与 HttpUtil 都走 HttpURLConnection，共用此 cookie 存储以保持服务端会话
		CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
		mRequestQueue = Volley.newRequestQueue(context);
	}

	public static <T> Request<T> addToRequestQueue(Request<T> request) {
		// Returns the same request, so the caller can keep it to cancel it later.
		return mRequestQueue.add(request);
	}
}
