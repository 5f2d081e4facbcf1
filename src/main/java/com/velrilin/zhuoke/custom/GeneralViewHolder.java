/*
 * Caches one inflated row view per holder, linking the holder and the view through the view's tag
 * so adapters can recycle rows.
 */
package com.velrilin.zhuoke.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 通用ViewHolder：第一次按layoutId填充行布局并挂在tag上，之后复用convertView的holder。
 */
public class GeneralViewHolder {

	private final View mConvertView;

	private GeneralViewHolder(Context context, ViewGroup parent, int layoutId) {
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		mConvertView.setTag(this);
	}

	public static GeneralViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId,
			int position) {
		if (convertView == null) {
			return new GeneralViewHolder(context, parent, layoutId);
		}
		// Expects every recycled convertView to come from here; a view carrying another tag fails
		// the cast, and layoutId and position are ignored on reuse.
		return (GeneralViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return mConvertView;
	}
}
