/*
 * hide cancels and drops the shared Toast, so a later getMyToast returns null.
 */
package com.velrilin.zhuoke.custom;

import android.widget.Toast;

/**
 * 全局共用的一个Toast：getMyToast取当前的Toast(可能为null)，hide把它取消。
 */
public class LouisToast {

	private static Toast mToast;

	public static Toast getMyToast() {
		return mToast;
	}

	public static void hide() {
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
	}
}
