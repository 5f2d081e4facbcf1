/*
 * Receiver whose onReceive body is empty, so every broadcast delivered to it is consumed with no
 * effect.
 */
package com.velrilin.zhuoke.custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * @Description: 开机后续动作广播接受者（当前不做任何处理）
 */
public class BootCompleteReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) 
	{
	}
}
