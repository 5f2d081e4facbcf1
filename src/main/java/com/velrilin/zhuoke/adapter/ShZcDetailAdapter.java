/*
 * Shows ShOfferKuJsBean items as rows with a thumbnail, title and price. Images are loaded through
 * afinal's FinalBitmap, with a placeholder shown while loading. The list is given to the
 * constructor and read directly. Each inflated row stores a Holder as its tag, so the views are
 * looked up only once per row.
 */
package com.velrilin.zhuoke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.bean.ShOfferKuJsBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ShZcDetailAdapter extends BaseAdapter {

	private Context context;
	private List<ShOfferKuJsBean> list;
	private Holder holder;
	private FinalBitmap fBitmap;
	private LayoutInflater inflater;

	public ShZcDetailAdapter(Context context, List<ShOfferKuJsBean> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		// One FinalBitmap serves the whole adapter, and noimage is shown until each thumbnail
		// arrives.
		fBitmap = FinalBitmap.create(context);
		fBitmap.configLoadingImage(R.drawable.noimage);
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
			// holder is a field but is set on every call, so it only refers to the row being
			// bound.
			holder = new Holder();
			convertView = inflater.inflate(R.layout.activity_sh_zcdetail_item,
					null);
			holder.sh_zcdetail_item_image = (ImageView) convertView
					.findViewById(R.id.sh_zcdetail_item_image);
			holder.sh_zcdetail_item_title = (TextView) convertView
					.findViewById(R.id.sh_zcdetail_item_title);
			holder.sh_zcdetail_item_qipai_price = (TextView) convertView
					.findViewById(R.id.sh_zcdetail_item_qipai_price);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		ShOfferKuJsBean bean = list.get(position);
		// display fetches the getSmallimage() URL in the background and sets the image when it is
		// ready.
		fBitmap.display(holder.sh_zcdetail_item_image, bean.getSmallimage());
		holder.sh_zcdetail_item_qipai_price.setText(bean.getPrice());
		holder.sh_zcdetail_item_title.setText(bean.getName());
		
		
		return convertView;
	}

	protected class Holder {
		ImageView sh_zcdetail_item_image;

		TextView sh_zcdetail_item_title;

		TextView sh_zcdetail_item_qipai_price;
	}

}
