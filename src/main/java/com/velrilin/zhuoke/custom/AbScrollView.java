/*
 * A plain ScrollView subclass with only the XML-inflation constructor, so it can be built from a
 * layout but not with a one-argument call in code.
 */
package com.velrilin.zhuoke.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 专场详情外层的ScrollView，从布局文件填充。
 */
public class AbScrollView extends ScrollView {

	public AbScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
