/*
 * Empty screen: onCreate only calls the base class and sets no content view.
 */
package com.velrilin.zhuoke.activity;

import android.os.Bundle;

import com.velrilin.zhuoke.custom.LouisActivityBase;

public class YxqFenleiSelectActivity extends LouisActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
