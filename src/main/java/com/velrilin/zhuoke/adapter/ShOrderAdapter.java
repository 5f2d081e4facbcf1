/*
 * Turns a list of OrderBean into order rows showing name, status, order number and time, each with
 * an action button and a details button. setData must be called before the list asks for its
 * count, because the list starts null. A row is inflated once and then reused without a holder, so
 * its views are looked up on every bind. Button clicks become Messages sent to
 * ShOrderManageActivity.instance.handler: what 1 for the action button and 2 for details, each
 * with the order number in obj and the order ID in arg1.
 */
package com.velrilin.zhuoke.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.ShOrderManageActivity;
import com.velrilin.zhuoke.bean.OrderBean;

import java.util.List;

public class ShOrderAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater layoutInflater;
	private List<OrderBean> list;

	public ShOrderAdapter(Context context) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	public void setData(List<OrderBean> list) {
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.activity_sh_orderlist, null);
		}
		
		TextView order_name = (TextView) convertView
				.findViewById(R.id.order_name);
		TextView order_status = (TextView) convertView
				.findViewById(R.id.order_status);
		TextView order_orderno = (TextView) convertView
				.findViewById(R.id.order_orderno);
		TextView order_instertime = (TextView) convertView
				.findViewById(R.id.order_instertime);
		Button order_cz_btn = (Button) convertView.findViewById(R.id.order_cz_btn);
		Button order_detail_btn = (Button) convertView.findViewById(R.id.order_detail_btn);
		order_name.setText(list.get(position).getName());
		order_status.setText(list.get(position).getOrderStatus());
		order_orderno.setText(list.get(position).getOrderNo());
		order_instertime.setText(list.get(position).getOrderTime());
		// A single listener per bind serves both buttons; it keeps this row's position, and
		// onClick tells the buttons apart by view id.
		MyListener myListener = new MyListener(position);
		// The action button works only when getProductAmount() equals "2". In every other case its
		// text, background and listener are cleared, because a reused row may still carry them
		// from an earlier order.
		if (list.get(position).getProductAmount().equals("2")) {
			order_cz_btn.setText("去发货");
			order_cz_btn.setBackgroundResource(R.drawable.sh_order_btn);
			order_cz_btn.setOnClickListener(myListener);
		} else {
			order_cz_btn.setText("");
			order_cz_btn.setBackgroundResource(0);
			order_cz_btn.setOnClickListener(null);
		}
		order_detail_btn.setOnClickListener(myListener);
		return convertView;
	}

	/**
	 * 监听器
	 * 
	 */
	private class MyListener implements View.OnClickListener {

		int mPosition;

		public MyListener(int inPosition) {
			mPosition = inPosition;
		}

		@Override
		public void onClick(View v) {
			// Message.obtain reuses a message from the shared pool rather than always allocating
			// one.
			Message message = Message.obtain();
			switch (v.getId()) {
			case R.id.order_cz_btn:// 发货
				message.what = 1;
				message.obj = list.get(mPosition).getOrderNo();
				message.arg1 = list.get(mPosition).getOrderID();
				ShOrderManageActivity.instance.handler.sendMessage(message);
				break;
			case R.id.order_detail_btn://详情
				message.what = 2;
				message.obj = list.get(mPosition).getOrderNo();
				message.arg1 = list.get(mPosition).getOrderID();
				ShOrderManageActivity.instance.handler.sendMessage(message);
				break;
			default:
				
			}
		}
	}

}
