/*
 * Flat list of balance entries (YueInfoBean) with two row styles chosen by listType, which is read
 * once from PbbYuEActivity.listType when the adapter is built. Style 0 shows memo, amount and
 * status. Style 1 shows amount, receive time and order number, plus a detail view whose click
 * sends the entry's order ID with what 1 to PbbYuEActivity.instance.handler. setData must be
 * called before the list draws, since list starts null.
 */
package com.velrilin.zhuoke.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.PbbYuEActivity;
import com.velrilin.zhuoke.bean.YueInfoBean;

import java.util.List;

public class Pbb_YuEList_Adapter extends BaseAdapter {
	private List<YueInfoBean> list = null;
	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Captured at construction, so recycled rows always match the layout they were inflated with;
	 * a later change to PbbYuEActivity.listType needs a new adapter.
	 */
	private int listType = PbbYuEActivity.listType;
	public Pbb_YuEList_Adapter yuelist_Adapter;

	public Pbb_YuEList_Adapter(Context context) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Stores the list by reference without notifying; call notifyDataSetChanged after changing it.
	 */
	public void setData(List<YueInfoBean> list) {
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
		View view = null;
		if (convertView == null) {
			if (listType == 0) {
				view = layoutInflater.inflate(
						R.layout.activity_pbb_yuejilu, null);
			}
			if (listType == 1) {
				view = layoutInflater.inflate(
						R.layout.activity_pbb_yuedaozhang, null);
			} 
			

		} else {
			view = convertView;
		}

		if (listType == 0) {
			TextView jilu_title = (TextView) view.findViewById(R.id.jilu_title);
			TextView jilu_money = (TextView) view.findViewById(R.id.jilu_money);
			TextView jilu_state = (TextView) view.findViewById(R.id.jilu_state);

			jilu_title.setText(list.get(position).getMemo());
			jilu_money.setText(list.get(position).getAmount());
			jilu_state.setText(list.get(position).getStatus());
		} else if (listType == 1) {
			TextView daozhang_money = (TextView) view
					.findViewById(R.id.daozhang_money);
			TextView daozhang_ordercode = (TextView) view
					.findViewById(R.id.daozhang_ordercode);
			TextView daozhang_time = (TextView) view
					.findViewById(R.id.daozhang_time);
			View daozhang_orderdetail = view
					.findViewById(R.id.daozhang_orderdetail);

			daozhang_money.setText(list.get(position).getAmount());
			daozhang_time.setText(list.get(position).getReceiveTime());
			daozhang_ordercode.setText(list.get(position).getOrderNo());

			// Each bind creates a new listener holding this row's position, which replaces the one
			// on a recycled view.
			MyListener myListener = new MyListener(position);
			daozhang_orderdetail.setOnClickListener(myListener);
		}
		return view;
	}

	private class MyListener implements View.OnClickListener {
		int mPosition;

		public MyListener(int inPosition) {
			mPosition = inPosition;
		}

		@Override
		public void onClick(View v) {
			Message message = Message.obtain();
			switch (v.getId()) {
			case R.id.daozhang_orderdetail:
				message.what = 1;
				// The order ID is read from list at click time, so the list must still hold
				// mPosition when the user clicks, and PbbYuEActivity.instance must be set.
				message.obj = list.get(mPosition).getOrderID();
				PbbYuEActivity.instance.handler.sendMessage(message);
				break;
			default:
				break;
			}
		}
	}
}
