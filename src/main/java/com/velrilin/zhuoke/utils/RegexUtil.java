/*
 * Whole-string regular expression checks. Pattern.matches compiles the pattern again on every
 * call.
 */
package com.velrilin.zhuoke.utils;

import java.util.regex.Pattern;

public class RegexUtil {

	// 11位手机号，以1开头
	public static boolean isMobileNO(String mobiles) {
		// A null input throws NullPointerException; 10 or 12 digits do not match.
		return Pattern.matches("^1\\d{10}$", mobiles);
	}

	// 整串匹配返回 true
	public static boolean RegexBackTrue(String regex, String input) {
		return Pattern.matches(regex, input);
	}
}
