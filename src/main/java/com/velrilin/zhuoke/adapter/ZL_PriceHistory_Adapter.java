/*
 * Lists bid records as activity_zl_outprice_list rows that show the bidder name, the price with a
 * ￥ prefix, the rank label and the time. setData supplies the list that all the adapter methods
 * read. getView styles the rank label by its text: a rank reading NO.1 gets the price_list_no1
 * background, and any other gets price_list_out.
 */
package com.velrilin.zhuoke.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.ZLIndexActivity;
import com.velrilin.zhuoke.bean.PriceHistoryBean;

import java.util.List;

public class ZL_PriceHistory_Adapter extends BaseAdapter {

	private Context context = null; // 运行上下文
	private List<PriceHistoryBean> list = null;
	private LayoutInflater layoutInflater;

	public ZL_PriceHistory_Adapter(Context context) {
		this.context = context;
		this.layoutInflater = LayoutInflater.from(this.context);
	}

	public void setData(List<PriceHistoryBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// setData must run first; an empty list gives no rows.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the index within the current list.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		new MyListener(position);
		View view = null;
		if (convertView == null) {
			view = layoutInflater.inflate(R.layout.activity_zl_outprice_list, null);
		} else {
			view = convertView;
		}
		TextView outprice_list_name = (TextView) view.findViewById(R.id.outprice_list_name);
		TextView outprice_list_price = (TextView) view.findViewById(R.id.outprice_list_price);
		TextView outprice_list_order = (TextView) view.findViewById(R.id.outprice_list_order);
		TextView outprice_list_time = (TextView) view.findViewById(R.id.outprice_list_time);
		outprice_list_name.setText(list.get(position).getUserName());
		// The ￥ is prepended as text, so a price of 120 shows as ￥120.
		outprice_list_price.setText("￥" + list.get(position).getPrice());
		outprice_list_order.setText(list.get(position).getShow());
		outprice_list_time.setText(list.get(position).getInsertTime());

		// Case is ignored, so "no.1" matches too; getShow must not be null here.
		if (list.get(position).getShow().equalsIgnoreCase("NO.1")) {
			outprice_list_order.setBackgroundResource(R.drawable.price_list_no1);
		}else{
			// Resetting the background on every other row keeps a recycled first-place row from
			// keeping its highlight.
			outprice_list_order.setBackgroundResource(R.drawable.price_list_out);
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
			message.what = 10001;
			message.obj = list.get(mPosition).getID();
			ZLIndexActivity.instance.handler.sendMessage(message);
		}
	}
}
