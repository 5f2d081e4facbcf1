/*
 * Spinner adapter over ObjectViewBean items that shows each getName() instead of toString(); the
 * given list becomes the backing data.
 */
package com.velrilin.zhuoke.adapter;

import android.content.Context;

import com.velrilin.zhuoke.bean.ObjectViewBean;

import java.util.List;

/**
 * 分类/状态下拉框适配器，显示 ObjectViewBean 的名称
 */
public class ObjectViewAdapter extends AbstractSpinnerAdapter<ObjectViewBean> {

	public ObjectViewAdapter(Context context, List<ObjectViewBean> list) {
		super(context);
		mObjects = list;
	}

	@Override
	protected String label(ObjectViewBean item) {
		return item.getName();
	}
}
