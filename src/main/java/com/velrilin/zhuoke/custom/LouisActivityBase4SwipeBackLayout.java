/*
 * Subclass of LouisActivityBase that applies the LouisThemeDefault style after creation and
 * shadows the base static helpers with identical copies.
 */
package com.velrilin.zhuoke.custom;

import android.app.Activity;
import android.os.Bundle;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.ZLHomeActivity;

public class LouisActivityBase4SwipeBackLayout extends LouisActivityBase
{
	protected String TAG = getClass().getSimpleName();
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		
		// super.onCreate has already added this activity, so the list now holds it twice;
		// onDestroy likewise removes it once in each class, and ArrayList.remove drops one
		// occurrence per call, which keeps the count balanced.
		LouisApplication.mActivityList.add(this);
		
		this.setTheme(R.style.LouisThemeDefault); //默认风格
	}


	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		
		LouisApplication.mActivityList.remove(this);
	}
	
	public static Activity GetTopActivity() 
	{
		return (LouisApplication.mActivityList.size() <= 0) ? null : LouisApplication.mActivityList.get(LouisApplication.mActivityList.size() - 1);
	}
	
	public static void finishAllActivity()
	{
		for( Activity ac : LouisApplication.mActivityList)
		{
			if( ac.isFinishing() == false )
			{
				ac.finish();
			}
		}
		
		if (!(ZLHomeActivity.instance).isFinishing()) 
		{
			(ZLHomeActivity.instance).finish();
		}
	}
	
}
