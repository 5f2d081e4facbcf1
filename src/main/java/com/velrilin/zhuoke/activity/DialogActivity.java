/*
 * Shows a screen whose layout gets an animated GIF view added at run time, and asks for
 * confirmation when the user presses back. The static instance is set on each creation so
 * DialogAskActivity can check this screen and finish it from outside.
 */
package com.velrilin.zhuoke.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.LogUtil;

import pl.droidsonroids.gif.GifImageView;

/**
 * 类描述：提示对话框
 */
public class DialogActivity extends LouisActivityBase {
	/**
	 * Points at the most recently created instance; DialogAskActivity tests it for null and
	 * isFinishing before calling finish on it.
	 */
	public static DialogActivity	instance;
	private LinearLayout			superman_layout;
	private ImageView				iv_superman;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog_superman);
		instance = this;
		LogUtil.i("DialogActivity==onCreate");

		superman_layout = (LinearLayout) findViewById(R.id.superman_layout);
		GifImageView gifImageView = new GifImageView(this);
		gifImageView.setImageResource(R.drawable.superman_big);
		superman_layout.addView(gifImageView);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// Yes finishes this screen; no only dismisses the prompt and leaves the screen
			// showing.
			DialogUtil.showLouisDialog(DialogActivity.this, "温馨提示", "确定停止加载？", "是", "否", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					DialogActivity.this.finish();
				}
			}, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		}
		return super.onKeyDown(keyCode, event);
	}

}
