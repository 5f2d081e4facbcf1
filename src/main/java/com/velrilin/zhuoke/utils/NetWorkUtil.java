/*
 * Answers connectivity questions from ConnectivityManager in two ways. The active network's
 * NetworkInfo serves the plain availability check and the type name, and its NetworkCapabilities
 * serves the methods ending in New. It also opens the system's network settings and, through
 * DialogUtil, a screen asking whether to change them. Every method looks the service up again, so
 * nothing is kept between calls.
 */
package com.velrilin.zhuoke.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.provider.Settings;

public class NetWorkUtil {

	private static NetworkInfo activeInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when there is no active network; callers treat that as not connected.
		return cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeInfo(context);
		// Requires connected, not just connecting, so a network still coming up counts as
		// unavailable.
		return info != null && info.isConnected();
	}

	private static NetworkCapabilities activeCapabilities(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network this can be null, which the three checks below treat as false.
		return cm.getNetworkCapabilities(cm.getActiveNetwork());
	}

	// 以下三个用 NetworkCapabilities 判断当前网络
	public static boolean isNetworkAvailableNew(Context context) {
		NetworkCapabilities nc = activeCapabilities(context);
		// INTERNET only says the network claims internet access, not that the access was
		// confirmed.
		return nc != null && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
	}

	public static boolean isNetworkAvailableNew4Wifi(Context context) {
		NetworkCapabilities nc = activeCapabilities(context);
		return nc != null && nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
	}

	public static boolean isNetworkAvailableNew4Mobile(Context context) {
		NetworkCapabilities nc = activeCapabilities(context);
		return nc != null && nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
	}

	// 无网络返回 ""，否则 WIFI 或移动网络类型(如 MOBILE LTE)
	public static String GetNetworkType(Context context) {
		NetworkInfo info = activeInfo(context);
		if (info == null || !info.isConnected()) {
			return "";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "WIFI";
		}
		// trim removes the trailing space when the subtype name is empty, leaving just the type
		// name.
		return (info.getTypeName() + " " + info.getSubtypeName()).trim();
	}

	// key "1" 打开 WLAN 设置，"2" 打开移动网络设置，其他打开无线和网络设置
	public static void goToPhoneNetSetting(Context context, String key) {
		String action = "1".equals(key) ? Settings.ACTION_WIFI_SETTINGS
				: "2".equals(key) ? Settings.ACTION_DATA_ROAMING_SETTINGS : Settings.ACTION_WIRELESS_SETTINGS;
		context.startActivity(new Intent(action));
	}

	// 询问是否设置网络：由 DialogAskActivity(功能码0) 提供去设置网络的选项
	public static void setNetwork(final Activity activity, String title, String msg, String question) {
		// title and msg are joined into the screen's title, and question becomes its content. null
		// button texts fall back to 确定 and 取消.
		DialogUtil.GoToDialogAskActivity(activity, 0, title + msg, question, null, null);
	}
}
