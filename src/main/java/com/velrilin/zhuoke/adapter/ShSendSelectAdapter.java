package com.velrilin.zhuoke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrilin.zhuoke.bean.ShSendTypeBean;

import java.util.List;

/**
 * 发货页快递公司下拉框适配器，显示 ShSendTypeBean 的名称
 */
public class ShSendSelectAdapter extends BaseAdapter {

	private List<ShSendTypeBean> list;
	private LayoutInflater inflater;

	public ShSendSelectAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setData(List<ShSendTypeBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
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

	private View bind(int layout, int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(layout, parent, false);
		}
		((TextView) convertView).setText(list.get(position).getName());
		return convertView;
	}
}
