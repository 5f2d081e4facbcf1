/*
 * Binds ShShouHouBean after-sales records to rows showing name, amount and time, plus a status
 * label and a processing link. The mode flag f is read from ShShouHouActivity.f once, when the
 * adapter is built. With f equal to 1, every row shows the link and fixed texts. With any other
 * value, the label is worked out from State and the link is hidden. Tapping the processing text
 * sends a Message to ShShouHouActivity.instance.handler carrying the record's ID.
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
import com.velrilin.zhuoke.activity.ShShouHouActivity;
import com.velrilin.zhuoke.bean.ShShouHouBean;

import java.util.List;

public class ShShouHouAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;
	private List<ShShouHouBean> list = null;
	/**
	 * Field initialisers run at construction, so a later change to ShShouHouActivity.f does not
	 * reach an adapter that already exists.
	 */
	private int f = ShShouHouActivity.f;

	public ShShouHouAdapter(Context context) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	public void setData(List<ShShouHouBean> list) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.activity_sh_shouhoulist, null);
		}
		TextView shouhou_name = (TextView) convertView
				.findViewById(R.id.shouhou_name);
		TextView shouhou_money = (TextView) convertView
				.findViewById(R.id.shouhou_money);
		TextView shshouhou_time = (TextView) convertView
				.findViewById(R.id.shshouhou_time);
		TextView shouhou_tuikuan = (TextView) convertView
				.findViewById(R.id.shouhou_tuikuan);
		TextView shouhou_chuli = (TextView) convertView
				.findViewById(R.id.shouhou_chuli);
		View shouhou_quchuli = convertView.findViewById(R.id.shouhou_quchuli);
		shouhou_name.setText(list.get(position).Name);
		shouhou_money.setText(list.get(position).Money);
		shshouhou_time.setText(list.get(position).InsertTime);
		if (f == 1) {
			shouhou_quchuli.setVisibility(View.VISIBLE);
			shouhou_tuikuan.setText("申请退款");
			shouhou_chuli.setText("前往处理");
		} else {
			// For example, State 3 gives "处理成功". A State outside 1, 2, 3, 4 and -1 sets no text,
			// so a reused row keeps the label of its earlier record.
			if (list.get(position).State == 1) {
				shouhou_tuikuan.setText("申请退款");
			} else if (list.get(position).State == 2) {
				shouhou_tuikuan.setText("已同意");
			} else if (list.get(position).State == 3) {
				shouhou_tuikuan.setText("处理成功");
			} else if (list.get(position).State == 4) {
				shouhou_tuikuan.setText("申请驳回");
			} else if (list.get(position).State == -1) {
				shouhou_tuikuan.setText("申请取消");
			}
			// GONE hides the link and also frees its space in the row.
			shouhou_quchuli.setVisibility(View.GONE);
		}
		// A new listener is set on every bind and replaces the one on a reused row, so a click
		// always reports the record now shown.
		MyListener myListener = new MyListener(position);
		shouhou_chuli.setOnClickListener(myListener);
		return convertView;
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
			case R.id.shouhou_chuli:
				// The record ID travels in what, not obj, so the handler must read it from
				// msg.what.
				message.what = list.get(mPosition).getID();
				ShShouHouActivity.instance.handler.sendMessage(message);
				break;
			default:

			}
		}
	}
}
