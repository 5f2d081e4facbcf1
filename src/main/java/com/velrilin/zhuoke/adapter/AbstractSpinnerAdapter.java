/*
 * Backs a BaseAdapter with a list and renders each row as a single TextView. The closed view uses
 * the platform spinner item layout and the open list uses the dropdown layout. Subclasses change
 * only the text through label() or replace getView entirely. Item ids are the positions.
 */
package com.velrilin.zhuoke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表/下拉框通用适配器：持有数据并计数；下拉框每项显示 label(item)，默认 String.valueOf(item)
 */
public class AbstractSpinnerAdapter<T> extends BaseAdapter {

	protected List<T> mObjects = new ArrayList<T>();
	protected LayoutInflater mInflater;

	public AbstractSpinnerAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void setData(List<T> list) {
		// The list is stored as given, not copied; the view refreshes only after
		// notifyDataSetChanged.
		mObjects = list;
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Object getItem(int position) {
		return mObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return bind(android.R.layout.simple_spinner_item, position, convertView, parent);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return bind(android.R.layout.simple_spinner_dropdown_item, position, convertView, parent);
	}

	/** 每项显示的文字 */
	protected String label(T item) {
		return String.valueOf(item);
	}

	private View bind(int layout, int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as it is. The cast below relies on both platform layouts
		// having a TextView as their root.
		if (convertView == null) {
			convertView = mInflater.inflate(layout, parent, false);
		}
		((TextView) convertView).setText(label(mObjects.get(position)));
		return convertView;
	}
}
