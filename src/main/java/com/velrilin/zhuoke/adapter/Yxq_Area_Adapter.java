/*
 * Shows each area's name and turns a tap on the row into a message for
 * YxqAreaActivity.instance.handler.
 */
package com.velrilin.zhuoke.adapter;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.YxqAreaActivity;
import com.velrilin.zhuoke.bean.AreaBean;

/**
 * 地区选择列表：点击一行，以当前层级为 what、地区编号为 obj 通知 YxqAreaActivity
 */
public class Yxq_Area_Adapter extends AbstractSpinnerAdapter<AreaBean> {

	public Yxq_Area_Adapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_yxq_arealist, null);
		}
		final AreaBean bean = mObjects.get(position);
		TextView area_name = (TextView) convertView.findViewById(R.id.area_name);
		area_name.setText(bean.getArea_Name());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = Message.obtain();
				// YxqAreaActivity.layer is read when the tap happens, not when the row was bound,
				// so the message carries the screen's level at that moment.
				msg.what = YxqAreaActivity.layer;
				// The area ID travels boxed in obj.
				msg.obj = bean.getArea_ID();
				YxqAreaActivity.instance.handler.sendMessage(msg);
			}
		});
		return convertView;
	}
}
