/*
 * A ListView subclass with only the XML-inflation constructor, adding no behaviour of its own.
 */
package com.velrilin.zhuoke.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class LouisListView extends ListView {
	 

	 
	public LouisListView(Context context, AttributeSet attrs) {
		super(context, attrs); 
	}
	 
	 
 
}
