/*
 * Shortens text for display.
 */
package com.velrilin.zhuoke.utils;

public class StringUtil {

	// 超过 max 个字符时截断并加后缀
	public static String cutString(String str, int max, String suffix) {
		if (str == null || str.length() <= max) {
			return str;
		}
		// Example: cutString("abcdef", 4, "...") gives "abcd..."; null and short strings come back
		// unchanged.
		return str.substring(0, max) + suffix;
	}
}
