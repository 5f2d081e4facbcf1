package com.velrilin.zhuoke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.bean.OfferSendTypeBean;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 商品运费模板多选列表。postagesetting 为商品已选的运费模板编号（逗号分隔），用于初始勾选；
 * getSelectIds 返回勾选模板的 sendid，逗号分隔
 */
public class ShOfferSendItemAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<OfferSendTypeBean> list;
	private Set<Integer> selected = new HashSet<Integer>();

	public ShOfferSendItemAdapter(Context context, List<OfferSendTypeBean> list, String postagesetting) {
		this.list = list;
		inflater = LayoutInflater.from(context);
		List<String> preset = Arrays.asList(String.valueOf(postagesetting).split(","));
		for (OfferSendTypeBean bean : list) {
			if (preset.contains(String.valueOf(bean.getSendid()))) {
				selected.add(bean.getSendid());
			}
		}
	}

	public String getSelectIds() {
		StringBuilder sb = new StringBuilder();
		for (OfferSendTypeBean bean : list) {
			if (selected.contains(bean.getSendid())) {
				sb.append(sb.length() > 0 ? "," : "").append(bean.getSendid());
			}
		}
		return sb.toString();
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
			convertView = inflater.inflate(R.layout.activity_sh_offersendlist, null);
		}
		final OfferSendTypeBean bean = list.get(position);
		CheckBox cb = (CheckBox) convertView.findViewById(R.id.offersend_item_cb);
		cb.setText(bean.getSendname() + " " + bean.getPrice() + "元");
		cb.setChecked(selected.contains(bean.getSendid()));
		cb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((CheckBox) v).isChecked()) {
					selected.add(bean.getSendid());
				} else {
					selected.remove(bean.getSendid());
				}
			}
		});
		return convertView;
	}
}
