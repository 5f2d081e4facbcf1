package com.velrilin.zhuoke.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.YxqAreaActivity;
import com.velrilin.zhuoke.bean.AreaBean;

import java.util.List;

/**
 * 地区选择列表：点击一行，以当前层级为 what、地区编号为 obj 通知 YxqAreaActivity
 */
public class Yxq_Area_Adapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private List<AreaBean> list;

	public Yxq_Area_Adapter(Context context) {
		layoutInflater = LayoutInflater.from(context);
	}

	public void setData(List<AreaBean> list) {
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
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.activity_yxq_arealist, null);
		}
		final AreaBean bean = list.get(position);
		TextView area_name = (TextView) convertView.findViewById(R.id.area_name);
		area_name.setText(bean.getArea_Name());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = Message.obtain();
				msg.what = YxqAreaActivity.layer;
				msg.obj = bean.getArea_ID();
				YxqAreaActivity.instance.handler.sendMessage(msg);
			}
		});
		return convertView;
	}
}
