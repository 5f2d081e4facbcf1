/*
 * Shows CompanyInfoBean records as rows of the activity_zl_index_wangpu layout: the name, the
 * getAllturnover value, the offer count, the getSulvp value and a small image. setData stores the
 * list that getCount, getItem and getView read, so it must be called before the adapter is used.
 * getView inflates a row only when no recycled view is offered, and it rebinds every field on each
 * call.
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
import com.velrilin.zhuoke.bean.CompanyInfoBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ZL_Index_Wangpu_Adapter extends BaseAdapter{

	private Context context = null; //	运行上下文
	private List<CompanyInfoBean> list = null;
	private LayoutInflater layoutInflater;
	private FinalBitmap fBitmap;
	
	public ZL_Index_Wangpu_Adapter(Context context) {
		this.context = context;
		this.layoutInflater=LayoutInflater.from(this.context);
		fBitmap = FinalBitmap.create(context);
		// noimage is registered as FinalBitmap's loading image, the picture that shows until a
		// download completes.
		fBitmap.configLoadingImage(R.drawable.noimage);
	}

	public void setData(List<CompanyInfoBean> list){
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
		// Position doubles as the id, so ids are not stable across setData calls.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (convertView == null) {
			view = layoutInflater.inflate(R.layout.activity_zl_index_wangpu, null);
		} else {
			view = convertView;
		}
		TextView index_wangpu_tem_title=(TextView) view.findViewById(R.id.index_wangpu_tem_title);
		TextView index_wangpu_chengjiaoe_count=(TextView) view.findViewById(R.id.index_wangpu_chengjiaoe_count);
		TextView index_wangpu_paipin_count=(TextView) view.findViewById(R.id.index_wangpu_paipin_count);
		ImageView index_wangpu_item_image=(ImageView) view.findViewById(R.id.index_wangpu_item_image);
		TextView index_wangpu_chengjiaolv=(TextView) view.findViewById(R.id.index_wangpu_chengjiaolv);
		index_wangpu_tem_title.setText(list.get(position).getName());
		// getAllturnover goes to setText unchanged, while the numeric fields below are turned into
		// strings with +"" so that setText does not read them as resource ids.
		index_wangpu_chengjiaoe_count.setText(list.get(position).getAllturnover());
		index_wangpu_paipin_count.setText(list.get(position).getOfferCount()+"");
		index_wangpu_chengjiaolv.setText(list.get(position).getSulvp()+"");
		// A row with no small image URL shows the noimage placeholder.
		if(list.get(position).getSmallImagesUrl()!=null&&list.get(position).getSmallImagesUrl().length()>0){
			fBitmap.display(index_wangpu_item_image, list.get(position).getSmallImagesUrl());
		}else{
			index_wangpu_item_image.setImageResource(R.drawable.noimage);
		}
		return view;
	}
}
