/*
 * Fills a list with one row per CompanyInfoBean, showing its name, turnover, offer count, deal
 * rate and thumbnail, and makes the thumbnail tappable. A tap sends the company ID to the handler
 * of the static ZLDianPuTuiJianActivity instance, with the message code picked by the company's
 * IsOrgan value. setData must be called before the list view asks for rows, because every count
 * and lookup reads the list directly. The handler's activity must exist while rows can be tapped.
 */
package com.velrilin.zhuoke.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.ZLDianPuTuiJianActivity;
import com.velrilin.zhuoke.bean.CompanyInfoBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ZL_DianPuTuiJian_Adapter extends BaseAdapter {
	/**
	 * 结果集
	 */
	private List<CompanyInfoBean> list = null;
	private Context context;
	private LayoutInflater layoutInflater;
	private FinalBitmap fb;

	public ZL_DianPuTuiJian_Adapter(Context context1) {
		this.context = context1;
		this.layoutInflater = LayoutInflater.from(context1);
		fb = FinalBitmap.create(context1);
		// The no-image picture fills the thumbnail while the real image is loading.
		fb.configLoadingImage(R.drawable.noimage);
	}

	/**
	 * Keeps the caller's list itself, so the captured positions in the listeners index into
	 * whatever list was last stored.
	 */
	public void setData(List<CompanyInfoBean> list) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A fresh listener on each bind keeps the tap tied to the row's current position, even
		// when the view is recycled.
		final MyListener myListener = new MyListener(position);
		if (convertView == null) {
			v = layoutInflater.inflate(R.layout.activity_zl_index_wangpu, null);
		}

		TextView index_wangpu_tem_title = (TextView) v.findViewById(R.id.index_wangpu_tem_title);
		TextView index_wangpu_chengjiaoe_count = (TextView) v.findViewById(R.id.index_wangpu_chengjiaoe_count);
		TextView index_wangpu_paipin_count = (TextView) v.findViewById(R.id.index_wangpu_paipin_count);
		ImageView index_wangpu_item_image = (ImageView) v.findViewById(R.id.index_wangpu_item_image);
		TextView index_wangpu_chengjiaolv = (TextView) v.findViewById(R.id.index_wangpu_chengjiaolv);

		index_wangpu_tem_title.setText(list.get(position).getName());
		index_wangpu_chengjiaoe_count.setText(list.get(position).getAllturnover());// 交易额
		// The numbers are turned into strings because TextView.setText with an int looks the
		// number up as a string resource ID.
		index_wangpu_paipin_count.setText(list.get(position).getOfferCount() + "");
		index_wangpu_chengjiaolv.setText(list.get(position).getSulvp() + "");// 成交率

		String imageurl = list.get(position).getSmallImagesUrl();
		fb.display(index_wangpu_item_image, imageurl);
		// The listener is set on the image alone, not on the whole row.
		index_wangpu_item_image.setOnClickListener(myListener);

		return v;
	}

	private class MyListener implements View.OnClickListener {
		int mPosition;

		public MyListener(int inPosition) {
			mPosition = inPosition;
		}

		@Override
		public void onClick(View v) {
			Message message = Message.obtain();
			// IsOrgan picks the target: 2 (免费店铺) sends what=10003, 3 and 4 (微拍, 机构) send
			// what=10000, and any other value sends what=10002, all with the company ID.
			int flag = list.get(mPosition).getIsOrgan();
			switch (flag) {
			case 2: // 免费店铺详细
				message.what = 10003;
				message.obj = list.get(mPosition).getID();
				ZLDianPuTuiJianActivity.instance.handler.sendMessage(message);
				break;
			case 3:
			case 4:// 机构详细
				message.what = 10000;
				message.obj = list.get(mPosition).getID();
				ZLDianPuTuiJianActivity.instance.handler.sendMessage(message);
				break;

			default:// 普通店铺详细
				message.what = 10002;
				message.obj = list.get(mPosition).getID();
				ZLDianPuTuiJianActivity.instance.handler.sendMessage(message);
				break;
			}

		}
	}
}
