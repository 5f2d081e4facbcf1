/*
 * Lists goods with image, name, category and price, and keeps checked rows as goods IDs in a set
 * separate from the views, so checks survive recycling. Select all, clear and invert change that
 * set and then refresh the list; getSelectIds reads it back in list order. Images load through
 * FinalBitmap, which shows noimage while loading. Edit clicks go to ShOfferKuActivity's handler
 * with the ID in arg1.
 */
package com.velrilin.zhuoke.adapter;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.ShOfferKuActivity;
import com.velrilin.zhuoke.bean.ShOfferKuJsBean;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.tsz.afinal.FinalBitmap;

/**
 * 商品库列表：每行勾选框加编辑按钮；编辑发 what 1、arg1 商品编号给 ShOfferKuActivity.instance.handler
 */
public class ShOfferKuItemAdapter extends AbstractSpinnerAdapter<ShOfferKuJsBean> {
	private FinalBitmap fb;
	/** 已勾选的商品编号 */
	private Set<Integer> selected = new HashSet<Integer>();

	public ShOfferKuItemAdapter(Context context, List<ShOfferKuJsBean> list) {
		super(context);
		mObjects = list;
		fb = FinalBitmap.create(context);
		fb.configLoadingImage(R.drawable.noimage);
	}

	public void tz(List<ShOfferKuJsBean> list) {
		// Swaps the list without touching the checked set or refreshing. IDs missing from the new
		// list stay in the set but never appear in getSelectIds.
		mObjects = list;
	}

	public void selectAll() {
		for (ShOfferKuJsBean bean : mObjects) {
			selected.add(bean.getID());
		}
		notifyDataSetChanged();
	}

	public void disSelectAll() {
		selected.clear();
		notifyDataSetChanged();
	}

	/** 反选 */
	public void switchSelect() {
		for (ShOfferKuJsBean bean : mObjects) {
			// remove returns false when the ID was not checked, so one call both unchecks checked
			// rows and marks the rest to be added. Example: {1} over rows 1 and 2 becomes {2}.
			if (!selected.remove(bean.getID())) {
				selected.add(bean.getID());
			}
		}
		notifyDataSetChanged();
	}

	/** 勾选行的编号，逗号分隔；无勾选时为 "" */
	public String getSelectIds() {
		StringBuilder sb = new StringBuilder();
		for (ShOfferKuJsBean bean : mObjects) {
			if (selected.contains(bean.getID())) {
				sb.append(sb.length() > 0 ? "," : "").append(bean.getID());
			}
		}
		return sb.toString();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_sh_offerkulist, null);
		}
		final ShOfferKuJsBean bean = mObjects.get(position);
		fb.display(convertView.findViewById(R.id.offerku_item_image), bean.getSmallimage());
		((TextView) convertView.findViewById(R.id.offerku_item_name)).setText(bean.getName());
		((TextView) convertView.findViewById(R.id.offerku_item_pcid)).setText(bean.getPcidName());
		((TextView) convertView.findViewById(R.id.offerku_item_price)).setText("￥" + bean.getPrice());
		CheckBox cb = (CheckBox) convertView.findViewById(R.id.offerku_item_cb);
		cb.setChecked(selected.contains(bean.getID()));
		// A click here only updates the set; nothing is reported until getSelectIds is called.
		cb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((CheckBox) v).isChecked()) {
					selected.add(bean.getID());
				} else {
					selected.remove(bean.getID());
				}
			}
		});
		convertView.findViewById(R.id.offerku_item_edit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = Message.obtain();
				msg.what = 1;
				msg.arg1 = bean.getID();
				ShOfferKuActivity.instance.handler.sendMessage(msg);
			}
		});
		return convertView;
	}
}
