/*
 * Turns a VolleyError into one short toast message chosen by the error's class.
 */
package com.velrilin.zhuoke.volley;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.velrilin.zhuoke.utils.ToastUtil;

/**
 * Volley 请求出错时提示可读的原因
 */
public class LouisVolleyErrorHelper {

	public static void doErrorShow(Context context, VolleyError error) {
		String msg;
		if (error instanceof TimeoutError) {
			msg = "网络请求超时，请稍后重试！";
		} else if (error instanceof NetworkError) {
			msg = "网络连接失败，请检查网络！";
		} else if (error instanceof ServerError || error instanceof AuthFailureError) {
			msg = "服务器异常，请稍后重试！";
		} else if (error instanceof ParseError) {
			msg = "数据解析出错！";
		} else {
			// Anything else, including a plain VolleyError, gets the general message.
			msg = "请求失败，请稍后重试！";
		}
		ToastUtil.showShort(context, msg);
	}
}
