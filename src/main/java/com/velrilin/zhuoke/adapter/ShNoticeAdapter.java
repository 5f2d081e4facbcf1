package com.velrilin.zhuoke.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.ShNoticeActivity;
import com.velrilin.zhuoke.bean.ShNoticeBean;

import java.util.List;

/**
 * 店铺公告列表：编辑发 what 1、查看发 what 2，obj 为公告编号
 */
public class ShNoticeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ShNoticeBean> list;

	public ShNoticeAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setData(List<ShNoticeBean> list) {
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
			convertView = inflater.inflate(R.layout.activity_sh_noticelist, null);
		}
		ShNoticeBean bean = list.get(position);
		((TextView) convertView.findViewById(R.id.notice_item_title)).setText(bean.getTitle());
		((TextView) convertView.findViewById(R.id.notice_item_time)).setText(bean.getInsertTime());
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
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = id;
		ShNoticeActivity.handler.sendMessage(msg);
	}
}
