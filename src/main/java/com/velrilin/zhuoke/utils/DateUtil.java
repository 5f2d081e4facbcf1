/*
 * Formats and compares times as text, always pinning GMT+8 so results do not depend on the
 * device's zone.
 */
package com.velrilin.zhuoke.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间工具：统一格式 yyyy-MM-dd HH:mm:ss，中国时区
 */
public class DateUtil {
	public static final String FORMAT = "yyyy-MM-dd HH:mm:ss";
	private static final TimeZone ZHONG_GUO = TimeZone.getTimeZone("GMT+08:00");

	/**
	 * A fresh SimpleDateFormat per call, since that class is not thread-safe and these static
	 * helpers may run on any thread.
	 */
	private static SimpleDateFormat format(String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
		sdf.setTimeZone(ZHONG_GUO);
		return sdf;
	}

	// 当前中国时间
	public static String getZhongGuoTime() {
		return format(FORMAT).format(new Date());
	}

	// 当前时间前后 amount 个 calendarField 单位的时间
	public static String getN_Time_Qian_Hou_4_Now(int calendarField, int amount) {
		Calendar calendar = Calendar.getInstance(ZHONG_GUO);
		calendar.add(calendarField, amount);
		return format(FORMAT).format(calendar.getTime());
	}

	// a 早于 b 返回负数，相等 0，晚于返回正数；无法解析时按字符串比较
	public static int compareTime(String a, String b) {
		SimpleDateFormat sdf = format(FORMAT);
		try {
			return sdf.parse(a).compareTo(sdf.parse(b));
		} catch (ParseException e) {
			// The fallback compares text by character codes, which still orders well-formed
			// strings of this pattern correctly.
			return a.compareTo(b);
		}
	}

	// 秒数转倒计时文字，如 1天02时03分04秒
	public static String getTimeFromInt(long seconds) {
		if (seconds < 0) {
			// Negative input, a time already passed, is clamped to zero, so it reads 00时00分00秒.
			seconds = 0;
		}
		long day = seconds / 86400;
		// Example: 3725 seconds gives day 0, then 1 hour, 2 minutes and 5 seconds, so the result
		// is 01时02分05秒 with no day prefix.
		String time = String.format(Locale.CHINA, "%02d时%02d分%02d秒", seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
		return day > 0 ? day + "天" + time : time;
	}

	// 目标时间距服务器当前时间(加 offsetSeconds 秒)的剩余时间文字
	public static String calculationRemainTime(String targetTime, String serverNowTime, long offsetSeconds) {
		SimpleDateFormat sdf = format(FORMAT);
		try {
			// Both times are parsed in the same zone, so only their difference matters; a
			// 120-second gap minus offset 20 leaves 100, shown as 00时01分40秒.
			long remain = (sdf.parse(targetTime).getTime() - sdf.parse(serverNowTime).getTime()) / 1000 - offsetSeconds;
			return getTimeFromInt(remain);
		} catch (ParseException e) {
			return "";
		}
	}

	// 文件名，如 IMG_20240101_120000.png
	public static String getDateTimeStr4FileName(String prefix, String ext) {
		return prefix + "_" + format("yyyyMMdd_HHmmss").format(new Date()) + "." + ext;
	}

	public static String getCurrentTimeWithFormat(String pattern) {
		return format(pattern).format(new Date());
	}
}
