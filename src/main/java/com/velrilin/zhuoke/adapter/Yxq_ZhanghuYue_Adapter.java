/*
 * Fills a list with one row per YueInfoBean, showing its memo, trade style, status and amount as
 * text. setData must be called with a non-null list before the list view asks for rows, since
 * every count and lookup reads that list directly.
 */
package com.velrilin.zhuoke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.bean.YueInfoBean;

import java.util.List;

public class Yxq_ZhanghuYue_Adapter extends BaseAdapter {

	private List<YueInfoBean> list = null;
	private Context context;
	private LayoutInflater layoutInflater;

	public Yxq_ZhanghuYue_Adapter(Context context1) {
		this.context = context1;
		this.layoutInflater = LayoutInflater.from(context1);
	}

	/**
	 * Stores the caller's list itself, not a copy.
	 */
	public void setData(List<YueInfoBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// When the list view passes a recycled row it is reused, and all four text fields are set
		// again below, so none keeps the previous item's text.
		View v = convertView;
		if (convertView == null) {
			v = this.layoutInflater.inflate(R.layout.activity_yxq_zhanghuyue_list, null);
		}
		TextView yue_shuoming_detail = (TextView) v.findViewById(R.id.yue_shuoming_detail);
		TextView yue_zhifufangshi = (TextView) v.findViewById(R.id.yue_zhifufangshi);
		TextView yue_zhuangtai = (TextView) v.findViewById(R.id.yue_zhuangtai);
		TextView yue_moeny = (TextView) v.findViewById(R.id.yue_moeny);

		yue_shuoming_detail.setText(this.list.get(position).Memo);
		yue_zhifufangshi.setText(this.list.get(position).TradeStyle);
		yue_zhuangtai.setText(this.list.get(position).Status);
		yue_moeny.setText(this.list.get(position).Amount);
		return v;
	}
}
