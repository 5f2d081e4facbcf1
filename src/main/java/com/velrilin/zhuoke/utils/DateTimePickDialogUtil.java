/*
 * Builds a dialog that stacks a date picker over a 24-hour time picker, both preset from the
 * initial text. On confirm it writes the chosen moment back into the given EditText in the same
 * pattern. One Calendar and one formatter are shared by the setup and the button callback.
 */
package com.velrilin.zhuoke.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间选择对话框，读写 "yyyy年MM月dd日 HH:mm" 格式
 */
public class DateTimePickDialogUtil {
	private static final String PATTERN = "yyyy年MM月dd日 HH:mm";
	private Activity activity;
	private String initDateTime;

	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	public void dateTimePicKDialog(final EditText inputDate) {
		final SimpleDateFormat sdf = new SimpleDateFormat(PATTERN, Locale.CHINA);
		final Calendar calendar = Calendar.getInstance();
		try {
			// Parsing and the later format use the same formatter and default time zone, so the
			// round trip keeps the hour.
			calendar.setTime(sdf.parse(initDateTime));
		} catch (Exception e) {
			// 初始文字无法解析时用当前时间
		}
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		final DatePicker datePicker = new DatePicker(activity);
		// Calendar and DatePicker both count months from 0, so no adjustment is needed; null means
		// no change listener.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
		final TimePicker timePicker = new TimePicker(activity);
		timePicker.setIs24HourView(true);
		// setHour and setMinute exist only from API 23 on.
		timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setMinute(calendar.get(Calendar.MINUTE));
		layout.addView(datePicker);
		layout.addView(timePicker);
		new AlertDialog.Builder(activity).setTitle(initDateTime).setView(layout)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Seconds stay as they were in the Calendar, but the pattern drops them,
						// so the minute is the finest unit written.
						calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
								timePicker.getHour(), timePicker.getMinute());
						inputDate.setText(sdf.format(calendar.getTime()));
					}
				}).setNegativeButton("取消", null).show();
	}
}
