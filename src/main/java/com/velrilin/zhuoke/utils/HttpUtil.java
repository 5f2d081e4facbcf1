/*
 * Sends an empty-body POST to a url that already carries its parameters and returns the reply
 * text. Any IO failure is logged and turned into an empty string.
 */
package com.velrilin.zhuoke.utils;

import com.velrilin.zhuoke.custom.LouisApplication;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 客户端post请求服务端：业务参数都已在url的查询串中，请求体为空
 */
public class HttpUtil {

	/**
	 * POST 到附加了加密登录id(keyid)的url，返回UTF-8响应正文；请求失败时返回空串
	 */
	public static String doLouisPostBackStrWithLoginID(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(LouisApplication.addUserLoginIDIfLogined(url)).openConnection();
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// A zero-length fixed body, with the output stream opened and closed, still sends a
			// POST with Content-Length 0.
			conn.setFixedLengthStreamingMode(0);
			conn.getOutputStream().close();
			// An error status makes getInputStream throw an IOException, so that case also ends in
			// the empty-string branch.
			return new String(StreamUtil.readByteArray(conn.getInputStream()), "UTF-8");
		} catch (IOException e) {
			LogUtil.e("HttpUtil: " + url + " " + e);
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
