/*
 * Binds a list of AuctionInfoBean records to rows of the activity_zl_index_miaopai layout for an
 * AdapterView. The caller builds the adapter with a Context and hands it the records through
 * setData. getCount, getItem and getView then all read that one list, so setData must come before
 * the adapter is attached or queried. getView reuses a recycled row when it gets one, then fills
 * the title, the countdown to the end, the offer and click counts, and asks FinalBitmap to load
 * the large image.
 */
package com.velrilin.zhuoke.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.bean.AuctionInfoBean;
import com.velrilin.zhuoke.utils.DateUtil;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ZL_Index_Miaopai_Adapter extends BaseAdapter{

	private Context context = null; //	运行上下文
	private List<AuctionInfoBean> list = null;
	private LayoutInflater layoutInflater;
	private FinalBitmap fBitmap;
	
	public ZL_Index_Miaopai_Adapter(Context context) {
		this.context = context;
		this.layoutInflater=LayoutInflater.from(this.context);
		// One FinalBitmap per adapter, with noimage registered as the picture FinalBitmap uses
		// when a load fails.
		this.fBitmap = FinalBitmap.create(this.context);
		this.fBitmap.configLoadfailImage(R.drawable.noimage);
	}

	public void setData(List<AuctionInfoBean> list){
		this.list = list;
	}
	@Override
	public int getCount() {
		// Throws if setData has not been called yet, since list starts as null; an empty list
		// gives no rows.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row index, so ids change meaning when setData supplies a different list.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (convertView == null) {
			view = layoutInflater.inflate(R.layout.activity_zl_index_miaopai, null);
		} else {
			view = convertView;
		}
		TextView miaopai_list_title=(TextView) view.findViewById(R.id.miaopai_list_title);
		TextView miaopai_list_time=(TextView) view.findViewById(R.id.miaopai_list_time);
		TextView miaopai_list_paipin_count=(TextView) view.findViewById(R.id.miaopai_list_paipin_count);
		ImageView  miaopai_list_img=(ImageView) view.findViewById(R.id.miaopai_list_img);
		TextView miaopai_list_weiguan_count=(TextView) view.findViewById(R.id.miaopai_list_weiguan_count);
		miaopai_list_title.setText(list.get(position).getTitle());
		// Math.round turns the fractional seconds into a whole count before formatting, so 59.5
		// becomes 60.
		miaopai_list_time.setText(DateUtil.getTimeFromInt(Math.round(list.get(position).getJuEndSecond())));
		// Appending "" passes a string; an int on its own would make setText look it up as a
		// resource id.
		miaopai_list_paipin_count.setText(list.get(position).getOfferCount()+"");
		miaopai_list_weiguan_count.setText(list.get(position).getClickCount()+"");
		// With an empty or null URL no load is started, so the noimage drawable is set instead of
		// keeping the picture of the row it last showed.
		if(list.get(position).getBigImagesUrl()!=null&&list.get(position).getBigImagesUrl().length()>0){
			fBitmap.display(miaopai_list_img, list.get(position).getBigImagesUrl());
		} else {
			miaopai_list_img.setImageResource(R.drawable.noimage);
		}
		return view;
	}
}
