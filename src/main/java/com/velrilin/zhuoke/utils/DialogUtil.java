/*
 * Shows the app's dialogs. A single loading dialog is kept in a static field. A one-button notice
 * and a yes/no question are both built on showLouisDialog, and a question screen is started as
 * DialogAskActivity. Every dialog is created on an Activity: any other Context is replaced by
 * LouisActivityBase's top activity. At most one loading dialog exists at a time, because
 * showLoadingGif always hides the previous one before making a new one.
 */
package com.velrilin.zhuoke.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.DialogAskActivity;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisDialog;
import com.velrilin.zhuoke.custom.LouisLoadingProgressDialog;

/**
 * 对话框工具：加载中GIF、提示框、询问框
 */
public class DialogUtil {
	/**
	 * The loading dialog currently held, or null when there is none. showLoadingGif replaces it
	 * and hideLoadingGif clears it.
	 */
	private static LouisLoadingProgressDialog loadingDialog;

	public interface OnClickYesListener {
		void onClickYes();
	}

	public interface OnClickNoListener {
		void onClickNo();
	}

	// Application 的 Context 不能弹对话框，此时用最上层的界面
	private static Context dialogContext(Context context) {
		return context instanceof Activity ? context : LouisActivityBase.GetTopActivity();
	}

	public static void showLoadingGif(Context context, String msg) {
		// Dismisses any earlier loading dialog first, so none is left on screen with no reference
		// left to close it.
		hideLoadingGif();
		loadingDialog = new LouisLoadingProgressDialog(dialogContext(context), R.drawable.superman_big, msg, false, true);
		loadingDialog.show();
	}

	// 没有显示中的加载框时什么也不做
	public static void hideLoadingGif() {
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			// Cleared even when the dialog was already dismissed, so the next show starts from no
			// dialog.
			loadingDialog = null;
		}
	}

	// 单按钮提示框；finishOnClick 为 true 时点按钮还关闭所在界面
	public static void showDialog(final Context context, String msg, String btnText, final boolean finishOnClick) {
		// The resolved context is kept because the button finishes that activity, which may be the
		// top activity rather than the Context passed in.
		final Context ctx = dialogContext(context);
		showLouisDialog(ctx, "温馨提示", msg, btnText, LouisDialog.BIAO_JI_HIDE_STR, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (finishOnClick) {
					((Activity) ctx).finish();
				}
			}
		}, null);
	}

	// 确定/取消询问框
	public static void showDialog(Context context, String title, String msg, final OnClickYesListener yes, final OnClickNoListener no) {
		// Each listener dismisses first and then calls back, so the callback runs with the dialog
		// already closed. A null listener only closes it.
		showLouisDialog(context, title, msg, "确定", "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (yes != null) {
					yes.onClickYes();
				}
			}
		}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (no != null) {
					no.onClickNo();
				}
			}
		});
	}

	/**
	 * LouisDialog 双按钮框，按钮的监听自己负责关闭对话框；noText 为 LouisDialog.BIAO_JI_HIDE_STR 时隐藏该按钮。
	 * 文字放在 TextView 里作为内容 View(dialog_layout 的 tv_ask_content 是 LinearLayout)
	 */
	public static LouisDialog showLouisDialog(Context context, String title, String msg, String yesText, String noText,
			DialogInterface.OnClickListener yes, DialogInterface.OnClickListener no) {
		// Resolved again here, so a caller passing any Context still gets an Activity-backed
		// dialog. Resolving an Activity twice changes nothing.
		Context ctx = dialogContext(context);
		TextView content = new TextView(ctx);
		content.setText(msg);
		// The positive button gets yesText and yes, and the exit button gets noText and no. The
		// dialog is returned so the caller can close it too.
		LouisDialog dialog = new LouisDialog.Builder(ctx).setTitle(title).setContentView(content)
				.setPositiveButton(yesText, yes).setExitBtn(noText, no).create();
		dialog.show();
		return dialog;
	}

	// 打开询问界面 DialogAskActivity，按钮文字为空时用“确定”“取消”
	public static void GoToDialogAskActivity(Context context, int functionCode, String title, String content, String yesText, String noText) {
		// functionCode travels as an extra so DialogAskActivity can tell which question it is
		// answering. Only null button texts are replaced; an empty string is passed on as it is.
		Intent intent = new Intent(context, DialogAskActivity.class);
		intent.putExtra(DialogAskActivity.FUNCTION_CODE, functionCode);
		intent.putExtra(DialogAskActivity.TITLE_TEXT, title);
		intent.putExtra(DialogAskActivity.CONTENT_TEXT, content);
		intent.putExtra(DialogAskActivity.YES_TEXT, yesText == null ? "确定" : yesText);
		intent.putExtra(DialogAskActivity.NO_TEXT, noText == null ? "取消" : noText);
		context.startActivity(intent);
	}
}
