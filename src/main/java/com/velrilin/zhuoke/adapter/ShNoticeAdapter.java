/*
 * Renders each notice's title and time and turns the row's two buttons into messages for the
 * static ShNoticeActivity.handler through the shared send(). Only the notice ID is passed, boxed
 * as an Integer in obj; the activity decides what each code does.
 */
package com.velrilin.zhuoke.adapter;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.ShNoticeActivity;
import com.velrilin.zhuoke.bean.ShNoticeBean;

/**
 * 店铺公告列表：编辑发 what 1、查看发 what 2，obj 为公告编号
 */
public class ShNoticeAdapter extends AbstractSpinnerAdapter<ShNoticeBean> {

	public ShNoticeAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_sh_noticelist, null);
		}
		ShNoticeBean bean = mObjects.get(position);
		((TextView) convertView.findViewById(R.id.notice_item_title)).setText(bean.getTitle());
		((TextView) convertView.findViewById(R.id.notice_item_time)).setText(bean.getInsertTime());
		// Copied into a final local so these listeners keep this row's ID. A recycled view gets
		// fresh listeners when it is bound to another row.
		final int id = bean.getID();
		convertView.findViewById(R.id.notice_item_modify).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send(1, id);
			}
		});
		convertView.findViewById(R.id.notice_item_detail).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send(2, id);
			}
		});
		return convertView;
	}

	private void send(int what, int id) {
		// Message.obtain takes a pooled message instead of allocating a new one.
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = id;
		ShNoticeActivity.handler.sendMessage(msg);
	}
}
