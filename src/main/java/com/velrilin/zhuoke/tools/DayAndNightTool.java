package com.velrilin.zhuoke.tools;

import android.app.Activity;
import android.widget.TextView;

import com.velrilin.zhuoke.R;

public class DayAndNightTool {
	
	public static final String NOW_NIGHT_2_DAY="NowNightToDay";//now is night, will to day
	public static final String NOW_DAY_2_NIGNT="NowDayToNignt";//now is day, will to night
	public static final String AppModel_NIGHT="AppModel=1";//now is night
	public static final String AppModel_DAY="AppModel=0";//now is day
	
	/**
	 * Toggles the label of the day/night switch.
	 * @param changeDayOrNight text view holding the switch label
	 */
	public static void changeDayOrNight(TextView changeDayOrNight, Activity activity) {
		if (changeDayOrNight.getText().equals(activity.getString(R.string.setup_day))) {
			changeDayOrNight.setText(activity.getString(R.string.setup_night));
		} else {
			changeDayOrNight.setText(activity.getString(R.string.setup_day));
		}
	}
}
