/*
 * Lists AuctionInfoBean entries with title, system time, offer count, state, image and a start–end
 * range, plus a delete target. Rows use a Holder kept in the view's tag. Clicks become Messages to
 * ShZcManageActivity.instance.handler, always with the item ID boxed in obj. Delete sends what 2.
 * The image sends what 1 when getCheck() is 1 and what 0 otherwise, so the handler can tell the
 * three actions apart by what alone.
 */
package com.velrilin.zhuoke.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.ShZcManageActivity;
import com.velrilin.zhuoke.bean.AuctionInfoBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ShZcManageItemAdapter extends BaseAdapter {

	private Context context;
	private List<AuctionInfoBean> list;
	private FinalBitmap fb;
	private LayoutInflater inflater;
	private Holder holder = null;

	public ShZcManageItemAdapter(Context context, List<AuctionInfoBean> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		fb = FinalBitmap.create(context);
		fb.configLoadingImage(R.drawable.noimage);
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
		AuctionInfoBean bean = list.get(position);
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.activity_sh_zcmanage_listitem, null);
			holder.sh_zcmanage_item_title = (TextView) convertView.findViewById(R.id.sh_zcmanage_item_title);
			holder.sh_zcmanage_item_shuxing = (TextView) convertView.findViewById(R.id.sh_zcmanage_item_shuxing);
			holder.sh_zcmanage_item_offercount = (TextView) convertView.findViewById(R.id.sh_zcmanage_item_offercount);
			holder.sh_zcmanage_item_state = (TextView) convertView.findViewById(R.id.sh_zcmanage_item_state);
			holder.sh_zcmanage_item_image = (ImageView) convertView.findViewById(R.id.sh_zcmanage_item_image);
			holder.sh_zcmanage_item_starttime = (TextView) convertView.findViewById(R.id.sh_zcmanage_item_starttime);
			holder.sh_zcmanage_item_delete = (TextView) convertView.findViewById(R.id.sh_zcmanage_item_delete);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.sh_zcmanage_item_title.setText(bean.getTitle());
		holder.sh_zcmanage_item_shuxing.setText(bean.getXiTongTime());
		// Appending "" passes a String, so setText takes the text overload. A bare int would pick
		// the overload that treats the number as a resource ID.
		holder.sh_zcmanage_item_offercount.setText(bean.getOfferCount()+"");
		holder.sh_zcmanage_item_state.setText(bean.getChupin());
		fb.display(holder.sh_zcmanage_item_image, bean.getBigImagesUrl());
		// For example, a start of "10:00" and an end of "12:00" show as "10:00--12:00".
		holder.sh_zcmanage_item_starttime.setText(bean.getStartTime()+"--"+bean.getEndTime());
		
		// These are final locals so the anonymous listeners can capture them. The listeners are
		// rebuilt on each bind, so a reused row reports its current item.
		final int zcid = bean.getID();
		final int state = bean.getCheck();
		holder.sh_zcmanage_item_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Message message = Message.obtain();
				message.what = 2;
				message.obj = zcid;
				ShZcManageActivity.instance.handler.sendMessage(message);
			}
		});
		holder.sh_zcmanage_item_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// For example, getCheck() 1 sends what 1, while 0 or 2 sends what 0.
				if(state == 1){
					goToZcDetail(1, zcid);
				}else{
					goToZcDetail(0, zcid);
				}
			}
		});
				
		return convertView;
	}
	
	@SuppressWarnings("static-access")
	private void goToZcDetail(int what,int id){
		Message message = Message.obtain();
		message.what = what;
		message.obj = id;
		ShZcManageActivity.instance.handler.sendMessage(message);
	}

	class Holder {
		TextView sh_zcmanage_item_title;

		TextView sh_zcmanage_item_shuxing;

		TextView sh_zcmanage_item_offercount;

		TextView sh_zcmanage_item_state;

		TextView sh_zcmanage_item_starttime;

		TextView sh_zcmanage_item_endtime;

		ImageView sh_zcmanage_item_image;

		TextView sh_zcmanage_item_delete;
	}

}
