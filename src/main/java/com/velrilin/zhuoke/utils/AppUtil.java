/*
 * Checks whether this app's own process is the foreground one by scanning the running processes.
 */
package com.velrilin.zhuoke.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class AppUtil {

	// 应用是否在前台
	public static boolean isRunningForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				// Only the first process named after the package decides; a null list or no match
				// returns false.
				if (info.processName.equals(context.getPackageName())) {
					return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}
}
