/*
 * Fills a list with one row per SongPaiInfoBean, showing its name, insert time, type, price and
 * thumbnail, and turns taps on each row's modify and delete buttons into messages. The caller
 * hands over the data with setData before the list view asks for rows. The row's position is
 * captured in a listener, so a tap can look up the offer ID in the same list. The messages go to
 * the handler of the static YxqSongPaiActivity instance, so that activity must exist while rows
 * can be tapped.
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
import com.velrilin.zhuoke.activity.YxqSongPaiActivity;
import com.velrilin.zhuoke.bean.SongPaiInfoBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class Yxq_SongPai_Adapter extends BaseAdapter {

	/**
	 * Null until setData runs, so getCount, getItem and getView throw a NullPointerException if
	 * the list view asks for rows first.
	 */
	private List<SongPaiInfoBean> list = null;
	private Context context;
	private LayoutInflater layoutInflater;
	private FinalBitmap fBitmap;

	public Yxq_SongPai_Adapter(Context context1) {
		this.context = context1;
		this.layoutInflater = LayoutInflater.from(context1);
		fBitmap = FinalBitmap.create(context1);
		fBitmap.configLoadingImage(R.drawable.noimage);
	}

	/**
	 * Keeps the caller's list itself, so later changes to it show up when the list view redraws.
	 */
	public void setData(List<SongPaiInfoBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A recycled row is reused as is, and every field below is overwritten, so no value from
		// its previous item stays behind.
		if (convertView == null) {
			v = this.layoutInflater.inflate(R.layout.activity_yxq_songpailist, null);
		}

		ImageView songpai_item_image = (ImageView) v.findViewById(R.id.songpai_item_image);
		TextView songpai_item_name = (TextView) v.findViewById(R.id.songpai_item_name);
		TextView songpai_item_time = (TextView) v.findViewById(R.id.songpai_item_time);
		TextView songpai_check = (TextView) v.findViewById(R.id.songpai_check);
		TextView songpai_item_price = (TextView) v.findViewById(R.id.songpai_item_price);
		TextView songpai_item_modify = (TextView) v.findViewById(R.id.songpai_item_modify);
		TextView songpai_item_delete = (TextView) v.findViewById(R.id.songpai_item_delete);

		songpai_item_name.setText(this.list.get(position).OfferName);
		songpai_item_time.setText(this.list.get(position).InsertTime);
		songpai_check.setText(this.list.get(position).Type);
		songpai_item_price.setText(this.list.get(position).Price);

		this.fBitmap.display(songpai_item_image, this.list.get(position).smallimage);

		// A new listener is built on each bind, so a recycled row's buttons point at its current
		// position and not the one it first showed.
		MyListener myListener = new MyListener(position);

		songpai_item_modify.setOnClickListener(myListener);
		songpai_item_delete.setOnClickListener(myListener);
		return v;
	}

	private class MyListener implements View.OnClickListener {
		int mPosition;

		public MyListener(int inPosition) {
			this.mPosition = inPosition;
		}

		@Override
		public void onClick(View v) {
			// Code 1 means modify and code 2 means delete, and both carry the offer ID in obj.
			Message message = Message.obtain();
			switch (v.getId()) {
			case R.id.songpai_item_modify:
				message.what = 1;
				message.obj = list.get(mPosition).getOfferID();
				YxqSongPaiActivity.instance.handler.sendMessage(message);
				break;
			case R.id.songpai_item_delete:
				message.what = 2;
				message.obj = list.get(mPosition).getOfferID();
				YxqSongPaiActivity.instance.handler.sendMessage(message);
				break;
			}
		}
	}
}
