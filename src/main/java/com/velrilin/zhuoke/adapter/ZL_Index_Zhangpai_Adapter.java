/*
 * Fills activity_zl_index_zhangpai rows from AuctionInfoBean records: the title, the countdown to
 * the end, the offer, click and price counts, and a large image loaded through FinalBitmap.
 * setData supplies the one list that every BaseAdapter method here reads. getView rebinds every
 * field of a recycled row, so nothing is left over from the record it showed before.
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

public class ZL_Index_Zhangpai_Adapter extends BaseAdapter{

	private Context context = null; //	运行上下文
	private List<AuctionInfoBean> list = null;
	private LayoutInflater layoutInflater;
	private FinalBitmap fBitmap;
	
	public ZL_Index_Zhangpai_Adapter(Context context) {
		this.context = context;
		this.layoutInflater=LayoutInflater.from(this.context);
		this.fBitmap = FinalBitmap.create(this.context);
		// noimage serves as the loading placeholder here, and getView also sets it directly for
		// rows that have no URL.
		fBitmap.configLoadingImage(R.drawable.noimage);
	}

	public void setData(List<AuctionInfoBean> list){
		this.list = list;
	}
	@Override
	public int getCount() {
		// Throws a NullPointerException until setData has given a list.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Index-based ids, so the same id can point at a different record after setData.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (convertView == null) {
			view = layoutInflater.inflate(R.layout.activity_zl_index_zhangpai, null);
		} else {
			view = convertView;
		}
		TextView zhangpai_list_title=(TextView) view.findViewById(R.id.zhangpai_list_title);
		TextView zhangpai_list_time=(TextView) view.findViewById(R.id.zhangpai_list_time);
		TextView zhangpai_list_paipin_count=(TextView) view.findViewById(R.id.zhangpai_list_paipin_count);
		ImageView  zhangpai_list_img=(ImageView) view.findViewById(R.id.zhangpai_list_img);
		TextView zhangpai_list_weiguan_count=(TextView) view.findViewById(R.id.zhangpai_list_weiguan_count);
		TextView zhangpai_list_canpai_count=(TextView) view.findViewById(R.id.zhangpai_list_canpai_count);
		zhangpai_list_title.setText(list.get(position).getTitle());
		// Rounding happens before formatting, so 3599.5 seconds becomes 3600.
		zhangpai_list_time.setText(DateUtil.getTimeFromInt(Math.round(list.get(position).getJuEndSecond())));
		zhangpai_list_paipin_count.setText(list.get(position).getOfferCount()+"");
		zhangpai_list_weiguan_count.setText(list.get(position).getClickCount()+"");
		// getPriceCount fills the extra count column this layout has; +"" keeps setText from
		// treating the number as a resource id.
		zhangpai_list_canpai_count.setText(list.get(position).getPriceCount()+"");
		// Without an image URL the image view shows the noimage drawable.
		if(list.get(position).getBigImagesUrl()!=null&&list.get(position).getBigImagesUrl().length()>0){
			fBitmap.display(zhangpai_list_img, list.get(position).getBigImagesUrl());
		} else {
			zhangpai_list_img.setImageResource(R.drawable.noimage);
		}
		return view;
	}
}
