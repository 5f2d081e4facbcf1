/*
 * Maps an integer key to a pair of enter and exit animations and applies the pair to an activity's
 * pending transition. setAnim must be called right after startActivity or finish, because
 * overridePendingTransition only affects the transition that follows such a call. Keys 1 and 2 use
 * the platform's built-in animations, and every other key uses the app's own anim resources. A key
 * with no matching case leaves the transition unchanged.
 */
package com.velrilin.zhuoke.tools;

import android.app.Activity;

import com.velrilin.zhuoke.R;

public class ActivityAnimTool {
	
	/**
	 * Keys run from 1 to 23 with no gaps; the comment on each constant names its enter and exit
	 * resources, in that order.
	 */
	public static final int DAN_RU_DAN_CHU = 1;// android.R.anim.fade_in, android.R.anim.fade_out
	public static final int ZUO_2_YOU_HUA_RU_JIAN_CHU = 2;// android.R.anim.slide_in_left, android.R.anim.slide_out_right
	public static final int ZUO_2_YOU_HUA_RU_SELF_1 = 3;// R.anim.slide_in_left, R.anim.slide_out_right
	public static final int YOU_2_ZUO_HUA_RU_SELF_1 = 4;// R.anim.slide_in_right, R.anim.slide_out_left
	public static final int ZUO_2_YOU_HUA_RU_SELF_2_NO_GOOD = 5;// R.anim.slide_left_in, R.anim.slide_right_out
	public static final int YOU_2_ZUO_HUA_RU_SELF_2_NO_GOOD = 6;//R.anim.slide_right_in, R.anim.slide_left_out
	public static final int FANG_DA_SUO_XIAO_IOS=7;//R.anim.zoom_in, R.anim.zoom_out
	
	/**
	 * Keys 8 to 19 use the louis-prefixed resources. Keys 9, 10, 11, 12 and 17 share
	 * louis_my_alpha_action as their exit animation and differ only in the enter animation.
	 */
	public static final int DAN_RU_DAN_CHU_2_MAN = 8;// R.anim.louis_fade, R.anim.louis_hold
	public static final int FANG_DA_DAN_CHU = 9;// R.anim.louis_my_scale_action,R.anim.louis_my_alpha_action
	public static final int ZHUAN_DONG_DAN_CHU = 10;// R.anim.louis_scale_rotate,R.anim.louis_my_alpha_action
	public static final int ZHUAN_DONG_DAN_CHU_2 = 11;// R.anim.louis_scale_translate_rotate,R.anim.louis_my_alpha_action
	public static final int ZUO_ZHAN_KAI = 12;// R.anim.louis_scale_translate,R.anim.louis_my_alpha_action
	public static final int YA_SUO_BIAN_XIAO = 13;// R.anim.louis_hyperspace_in,R.anim.louis_hyperspace_out
	public static final int YOU_2_ZUO_TUI_CHU_MAN = 14;// R.anim.louis_push_left_in, R.anim.louis_push_left_out
	public static final int XIA_2_SHANG = 15;// R.anim.louis_push_up_in,R.anim.louis_push_up_out
	public static final int ZUO_YOU_JIAO_CHA = 16;// R.anim.louis_slide_left,R.anim.louis_slide_right
	public static final int FANG_DA_DAN_CHU_MAN = 17;// R.anim.louis_wave_scale,R.anim.louis_my_alpha_action
	public static final int SUO_XIAO = 18;// R.anim.louis_zoom_enter, R.anim.louis_zoom_exit
	public static final int SHANG_XIA_JIAO_CUO = 19;// R.anim.louis_slide_up_in,R.anim.louis_slide_down_out

	/**
	 * Keys 20 to 23 form two mirrored pairs; 22 and 23 use the _fast versions of the resources
	 * used by 20 and 21.
	 */
	public static final int YOU_2_ZUO_HUA_RU_IOS_MAN = 20;// R.anim.in_from_right_ios,R.anim.out_to_left_ios
	public static final int ZUO_2_YOU_HUA_RU_IOS_MAN = 21;// R.anim.in_from_left_ios,R.anim.out_to_right_ios
	public static final int YOU_2_ZUO_HUA_RU_IOS_MAN_FAST = 22;// R.anim.in_from_right_ios_fast,R.anim.out_to_left_ios_fast
	public static final int ZUO_2_YOU_HUA_RU_IOS_MAN_FAST = 23;// R.anim.in_from_left_ios_fast,R.anim.out_to_right_ios_fast

	/**
	 * 设置切换动画
	 * 
	 * @param activity
	 * @param ActivityAnimToolKey
	 */
	public static void setAnim(Activity activity, int ActivityAnimToolKey) {
		// Each case passes the enter animation first and the exit animation second. For example,
		// key 4 gives slide_in_right to the incoming activity and slide_out_left to the outgoing
		// one.
		switch (ActivityAnimToolKey) {
		// android.R.anim resources ship with the platform, so keys 1 and 2 do not depend on the
		// app's anim folder.
		case DAN_RU_DAN_CHU:
			activity.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			break;
		case ZUO_2_YOU_HUA_RU_JIAN_CHU:
			activity.overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
			break;
		// From this case on, the IDs come from the app's R.anim, so each named file must exist in
		// its resources or the build fails.
		case ZUO_2_YOU_HUA_RU_SELF_1:
			activity.overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
			break;
		case YOU_2_ZUO_HUA_RU_SELF_1:
			activity.overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		// Keys 5 and 6 use the slide_left_in and slide_right_out resources, which are separate
		// from the slide_in_left set used by keys 3 and 4.
		case ZUO_2_YOU_HUA_RU_SELF_2_NO_GOOD:
			activity.overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_right_out);
			break;
		case YOU_2_ZUO_HUA_RU_SELF_2_NO_GOOD:
			activity.overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;
		case FANG_DA_SUO_XIAO_IOS:
			activity.overridePendingTransition(R.anim.zoom_in,
					R.anim.zoom_out);
			break;
		case DAN_RU_DAN_CHU_2_MAN:
			activity.overridePendingTransition(R.anim.louis_fade,
					R.anim.louis_hold);
			break;
		// This exit animation recurs in cases 10, 11, 12 and 17, so editing that resource changes
		// all five transitions.
		case FANG_DA_DAN_CHU:
			activity.overridePendingTransition(R.anim.louis_my_scale_action,
					R.anim.louis_my_alpha_action);
			break;
		case ZHUAN_DONG_DAN_CHU:
			activity.overridePendingTransition(R.anim.louis_scale_rotate,
					R.anim.louis_my_alpha_action);
			break;
		case ZHUAN_DONG_DAN_CHU_2:
			activity.overridePendingTransition(R.anim.louis_scale_translate_rotate,
					R.anim.louis_my_alpha_action);
			break;
		case ZUO_ZHAN_KAI:
			activity.overridePendingTransition(R.anim.louis_scale_translate,
					R.anim.louis_my_alpha_action);
			break;
		case YA_SUO_BIAN_XIAO:
			activity.overridePendingTransition(R.anim.louis_hyperspace_in,
					R.anim.louis_hyperspace_out);
			break;
		case YOU_2_ZUO_TUI_CHU_MAN:
			activity.overridePendingTransition(R.anim.louis_push_left_in,
					R.anim.louis_push_left_out);
			break;
		case XIA_2_SHANG:
			activity.overridePendingTransition(R.anim.louis_push_up_in,
					R.anim.louis_push_up_out);
			break;
		case ZUO_YOU_JIAO_CHA:
			activity.overridePendingTransition(R.anim.louis_slide_left,
					R.anim.louis_slide_right);
			break;
		case FANG_DA_DAN_CHU_MAN:
			activity.overridePendingTransition(R.anim.louis_wave_scale,
					R.anim.louis_my_alpha_action);
			break;
		case SUO_XIAO:
			activity.overridePendingTransition(R.anim.louis_zoom_enter,
					R.anim.louis_zoom_exit);
			break;
		case SHANG_XIA_JIAO_CUO:
			activity.overridePendingTransition(R.anim.louis_slide_up_in,
					R.anim.louis_slide_down_out);
			break;
		case YOU_2_ZUO_HUA_RU_IOS_MAN:
			activity.overridePendingTransition(R.anim.in_from_right_ios,
					R.anim.out_to_left_ios);
			break;
		case ZUO_2_YOU_HUA_RU_IOS_MAN:
			activity.overridePendingTransition(R.anim.in_from_left_ios,
					R.anim.out_to_right_ios);
			break;
		case YOU_2_ZUO_HUA_RU_IOS_MAN_FAST:
			activity.overridePendingTransition(R.anim.in_from_right_ios_fast,
					R.anim.out_to_left_ios_fast);
			break;
		case ZUO_2_YOU_HUA_RU_IOS_MAN_FAST:
			activity.overridePendingTransition(R.anim.in_from_left_ios_fast,
					R.anim.out_to_right_ios_fast);
			break;
		// Unknown keys, including 0 and negative values, land here and set nothing, so the
		// system's default transition stays.
		default:
			break;
		}
	}
}
