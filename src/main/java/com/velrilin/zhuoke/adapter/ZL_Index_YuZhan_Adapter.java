/*
 * Lists AuctionInfoBean records in the activity_zl_index_yuzhan layout, each with a title, a
 * countdown to the start and a large image. The adapter holds the list given to setData, which
 * must be non-null before getCount runs. getView reuses recycled rows and rebinds the title, the
 * time and the picture on every call.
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

public class ZL_Index_YuZhan_Adapter extends BaseAdapter{

	private Context context = null; //	运行上下文
	private List<AuctionInfoBean> list = null;
	private LayoutInflater layoutInflater;
	private FinalBitmap fBitmap;
	
	public ZL_Index_YuZhan_Adapter(Context context) {
		this.context = context;
		this.layoutInflater=LayoutInflater.from(this.context);
		this.fBitmap = FinalBitmap.create(this.context);
		// noimage is only the picture for a failed load; rows with no URL get no picture at all
		// rather than noimage.
		this.fBitmap.configLoadfailImage(R.drawable.noimage);
	}

	public void setData(List<AuctionInfoBean> list){
		this.list = list;
	}
	@Override
	public int getCount() {
		// Throws until setData has supplied a list.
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
		View view = null;
		if (convertView == null) {
			view = layoutInflater.inflate(R.layout.activity_zl_index_yuzhan, null);
		} else {
			view = convertView;
		}
		TextView index_yuzhan_item_title=(TextView) view.findViewById(R.id.index_yuzhan_item_title);
		TextView index_yuzhan_time=(TextView) view.findViewById(R.id.index_yuzhan_time);
		ImageView index_yuzhan_image=(ImageView) view.findViewById(R.id.index_yuzhan_image);
		index_yuzhan_item_title.setText(list.get(position).getTitle());
		// Counts down to getJuStartSecond, not the end; the value is rounded first, so 120.4
		// becomes 120.
		index_yuzhan_time.setText(DateUtil.getTimeFromInt(Math.round(list.get(position).getJuStartSecond())));
		// With no image URL the recycled view's previous picture is cleared.
		if(list.get(position).getBigImagesUrl()!=null&&list.get(position).getBigImagesUrl().length()>0){
			fBitmap.display(index_yuzhan_image, list.get(position).getBigImagesUrl());
		} else {
			index_yuzhan_image.setImageDrawable(null);
		}
		return view;
	}
}
