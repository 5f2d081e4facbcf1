/*
 * Lists delivery options from OfferSendBean items as rows with a "name price元" label and a
 * checkbox, and remembers one selected position in temp. Each rebind checks only the row at temp.
 * Every checkbox click sends the stored option id, price and name to
 * SendSeclectPopupWindow.instance.generalHandler.
 */
package com.velrilin.zhuoke.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.SendSeclectPopupWindow;
import com.velrilin.zhuoke.bean.OfferSendBean;

import java.util.List;

public class YxqOrderInfoSendTypeAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private Context context;
	private List<OfferSendBean> list;
	/**
	 * Reassigned on every getView, so it refers to the most recently bound row's checkbox.
	 */
	private CheckBox orderinfo_senditem_cb;
	private int temp = -1;// 用于记录上一个选择项的位置
	private int id = 0;
	public String ids = "0";
	private String money = "0";
	private String sendname = "";

	public YxqOrderInfoSendTypeAdapter(Context context) {
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
	}

	public void setData(List<OfferSendBean> list) {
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
		final View view;
		if (convertView == null) {
			view = layoutInflater.inflate(R.layout.activity_yxq_ordersend, null);
		} else {
			view = convertView;
		}
		final int groupSelectID = position;
		TextView name = (TextView) view.findViewById(R.id.name);
		orderinfo_senditem_cb = (CheckBox) view.findViewById(R.id.orderinfo_senditem_cb);
		name.setText(list.get(position).getName() + " " + list.get(position).getPrice() + "元");
		orderinfo_senditem_cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				// Only a checked click updates temp and the stored option. Unchecking still sends
				// a message, but with the values from the last option that was chosen.
				boolean checked = ((CompoundButton) paramView).isChecked();
				if (checked) {
					if (temp != -1) {
						CheckBox checkBox = (CheckBox) view.findViewWithTag(temp);
						// notifyDataSetChanged causes a rebind in which getView checks only the
						// row whose position is in temp.
						orderinfo_senditem_cb.setChecked(false);// 改变状态
						notifyDataSetChanged();
					}
					temp = groupSelectID;

					id = list.get(groupSelectID).getId();
					money = list.get(groupSelectID).getPrice();
					sendname = list.get(groupSelectID).getName();

				}
				Message msg = Message.obtain();
				// what carries the option id, obj holds "price,name" (price "10" and name "EMS"
				// give "10,EMS"), and arg1 holds the row position.
				msg.what = id;
				msg.obj = money + "," + sendname;
				msg.arg1 = groupSelectID;
				SendSeclectPopupWindow.instance.generalHandler.sendMessage(msg);
			}
		});

		// Sets the check state on every bind, so recycled rows do not keep a stale check.
		if (groupSelectID == temp) {
			orderinfo_senditem_cb.setChecked(true);
		} else {
			orderinfo_senditem_cb.setChecked(false);
		}
		return view;
	}
}
