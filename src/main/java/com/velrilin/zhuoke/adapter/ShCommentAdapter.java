/*
 * Shows one comment per row and tracks checked rows by comment ID in a set kept outside the views,
 * so checks survive recycling and scrolling. Each checkbox click updates the set and reports to
 * statusHandler whether all rows are checked. selectAll and ids() use the same set. ids() walks
 * mObjects, so it returns only comments still in the list, in list order. Reply and detail clicks
 * go to the static ShCommentActivity.handler.
 */
package com.velrilin.zhuoke.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.ShCommentActivity;
import com.velrilin.zhuoke.bean.CommentInfoBean;

import java.util.HashSet;
import java.util.Set;

/**
 * 评论管理列表：每行一个勾选框；勾选变化后向 statusHandler 报告是否已全选。
 * 回复发 what 1（obj 评论编号），详情发 what 2（obj 评论编号，arg1 订单编号）给 ShCommentActivity.handler
 */
public class ShCommentAdapter extends AbstractSpinnerAdapter<CommentInfoBean> {
	private Handler statusHandler;
	/** 已勾选的评论编号 */
	private Set<Integer> selected = new HashSet<Integer>();

	public ShCommentAdapter(Context context, Handler statusHandler) {
		super(context);
		this.statusHandler = statusHandler;
	}

	/** 勾选行的编号，逗号分隔；无勾选时为 "" */
	public String ids() {
		StringBuilder sb = new StringBuilder();
		if (mObjects != null) {
			for (CommentInfoBean bean : mObjects) {
				if (selected.contains(bean.getID())) {
					// Example: rows 7, 9 and 12 with 7 and 12 checked give "7,12".
					sb.append(sb.length() > 0 ? "," : "").append(bean.getID());
				}
			}
		}
		return sb.toString();
	}

	public void selectAll(boolean checked) {
		// Clearing first means selectAll(false) empties the set and selectAll(true) holds exactly
		// the current rows' IDs.
		selected.clear();
		if (checked && mObjects != null) {
			for (CommentInfoBean bean : mObjects) {
				selected.add(bean.getID());
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_sh_commentlist, null);
		}
		final CommentInfoBean bean = mObjects.get(position);
		((TextView) convertView.findViewById(R.id.comment_item_offername)).setText(bean.getOfferName());
		((TextView) convertView.findViewById(R.id.comment_item_username)).setText(bean.getUserName());
		((TextView) convertView.findViewById(R.id.comment_item_content)).setText(bean.getContent());
		((TextView) convertView.findViewById(R.id.comment_item_time)).setText(bean.getInsertTime());
		CheckBox cb = (CheckBox) convertView.findViewById(R.id.comment_item_cb);
		// The state comes from the set, not the recycled view, because the same CheckBox may have
		// shown another comment.
		cb.setChecked(selected.contains(bean.getID()));
		// A click listener rather than a checked-change listener, so the setChecked call above is
		// not taken as a user change.
		cb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((CheckBox) v).isChecked()) {
					selected.add(bean.getID());
				} else {
					selected.remove(bean.getID());
				}
				// Compares counts, which equals all-checked only while the set holds nothing but
				// IDs of current rows.
				statusHandler.sendEmptyMessage(selected.size() == mObjects.size()
						? ShCommentActivity.ALL_SELECTED_CHECK : ShCommentActivity.NOT_ALL_SELECTED_CHECK);
			}
		});
		// 回复只在未处理页出现
		View hf = convertView.findViewById(R.id.comment_item_hf);
		hf.setVisibility(ShCommentActivity.f == 0 ? View.VISIBLE : View.GONE);
		hf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = bean.getID();
				ShCommentActivity.handler.sendMessage(msg);
			}
		});
		convertView.findViewById(R.id.comment_item_detail).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = Message.obtain();
				msg.what = 2;
				msg.obj = bean.getID();
				msg.arg1 = bean.getOrderID();
				ShCommentActivity.handler.sendMessage(msg);
			}
		});
		return convertView;
	}
}
