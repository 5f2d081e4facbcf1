/*
 * Calls ClassifyContentService's JSON and XML list parsers inside an Android test case and logs
 * each returned list; nothing is asserted, so a test fails only if a parser throws.
 */
package com.velrilin.zhuoke.test;

import android.test.AndroidTestCase;
import android.util.Log;

import com.velrilin.zhuoke.service.ClassifyContentService;

public class ClassifyContentServiceTest extends AndroidTestCase {
	private static final String TAG="==========ClassifyContentServiceTest========";
	
	public void testparseJSON()throws Exception{
		Log.i(TAG, "LouisList"+ClassifyContentService.parseJSON2List());
	}
	
	public void testparseXML()throws Exception{
		Log.i(TAG, "LouisList"+ClassifyContentService.parseXML2List());
	}
	
}
