/*
 * Shows each freight template as a checkbox labelled with its name and price, and keeps checked
 * templates as sendid values in a set. The constructor seeds the set once from the comma list;
 * clicks then add or remove IDs, and getSelectIds reads them back in list order.
 */
package com.velrilin.zhuoke.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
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
public class ShOfferSendItemAdapter extends AbstractSpinnerAdapter<OfferSendTypeBean> {
	private Set<Integer> selected = new HashSet<Integer>();

	public ShOfferSendItemAdapter(Context context, List<OfferSendTypeBean> list, String postagesetting) {
		super(context);
		mObjects = list;
		// String.valueOf turns a null setting into "null", which presets nothing. Entries must
		// match the ID's decimal text exactly, e.g. "3,5" checks templates 3 and 5, while "3, 5"
		// matches only 3.
		List<String> preset = Arrays.asList(String.valueOf(postagesetting).split(","));
		for (OfferSendTypeBean bean : mObjects) {
			if (preset.contains(String.valueOf(bean.getSendid()))) {
				selected.add(bean.getSendid());
			}
		}
	}

	public String getSelectIds() {
		StringBuilder sb = new StringBuilder();
		for (OfferSendTypeBean bean : mObjects) {
			if (selected.contains(bean.getSendid())) {
				sb.append(sb.length() > 0 ? "," : "").append(bean.getSendid());
			}
		}
		return sb.toString();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_sh_offersendlist, null);
		}
		final OfferSendTypeBean bean = mObjects.get(position);
		CheckBox cb = (CheckBox) convertView.findViewById(R.id.offersend_item_cb);
		cb.setText(bean.getSendname() + " " + bean.getPrice() + "元");
		// Read from the set on every bind because the row view may be recycled.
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
