/*
 * Backs the flash-sale list: each AuctionInfoBean becomes an activity_zl_miaopai_list row. A row
 * has a time label and countdown chosen by the record's state, the seller, the offer and click
 * counts, a large image and a badge. setData stores the list, and every adapter method reads it.
 * Tapping a row's image runs a MyListener built for that position. It reads the record's ID from
 * the current list and posts it, with MIAOPAIDIANJICODE, to the handler of
 * ZLIndexActivity.instance.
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
import com.velrilin.zhuoke.activity.ZLIndexActivity;
import com.velrilin.zhuoke.bean.AuctionInfoBean;
import com.velrilin.zhuoke.utils.DateUtil;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ZL_Miaopai_Adapter extends BaseAdapter{

	private Context context = null; //	运行上下文
	private List<AuctionInfoBean> list = null;
	private LayoutInflater layoutInflater;
	private FinalBitmap fbBitmap;
	
	public ZL_Miaopai_Adapter(Context context) {
		this.context = context;
		this.layoutInflater=LayoutInflater.from(this.context);
		this.fbBitmap = FinalBitmap.create(this.context);
		// noimage is used only when a download fails; rows without a URL are cleared instead.
		this.fbBitmap.configLoadfailImage(R.drawable.noimage);
	}

	public void setData(List<AuctionInfoBean> list){
		this.list = list;
	}
	@Override
	public int getCount() {
		// setData must have run, because list is null until then.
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
		// A new listener for each bind captures this position and replaces, at setOnClickListener
		// below, the one left on a recycled view.
		MyListener myListener = new MyListener(position);
		View view = null;
		if (convertView == null) {
			view = layoutInflater.inflate(R.layout.activity_zl_miaopai_list, null);
		} else {
			view = convertView;
		}
		TextView miaopai_list_time_miaoshu=(TextView) view.findViewById(R.id.miaopai_list_time_miaoshu);
		TextView miaopai_list_title=(TextView) view.findViewById(R.id.miaopai_list_title);
		TextView miaopai_list_time=(TextView) view.findViewById(R.id.miaopai_list_time);
		TextView miaopai_list_chupinfang=(TextView) view.findViewById(R.id.miaopai_list_chupinfang);
		ImageView  miaopai_list_img=(ImageView) view.findViewById(R.id.miaopai_list_img);
		ImageView  miaopai_list_jirijiepai=(ImageView) view.findViewById(R.id.miaopai_list_jirijiepai);
		TextView miaopai_list_paipin_count=(TextView) view.findViewById(R.id.miaopai_list_paipin_count);
		TextView miaopai_list_weiguan_count=(TextView) view.findViewById(R.id.miaopai_list_weiguan_count);
		
		miaopai_list_title.setText(list.get(position).getTitle());
		// 状态：0 未开始，1 进行中，2 已结束
		if(list.get(position).getState()==0){
			miaopai_list_time_miaoshu.setText("距开始 ");
			// State 0 counts down to the start and state 1 to the end; both round the seconds
			// first, so 10.6 shows as 11.
			miaopai_list_time.setText(DateUtil.getTimeFromInt(Math.round(list.get(position).getJuStartSecond())));
		}else if(list.get(position).getState()==1){
			miaopai_list_time_miaoshu.setText("距结束 ");
			miaopai_list_time.setText(DateUtil.getTimeFromInt(Math.round(list.get(position).getJuEndSecond())));
		}else if(list.get(position).getState()==2){
			miaopai_list_time_miaoshu.setText("已结束 ");
			// Emptying the time keeps a recycled row from showing another session's countdown.
			miaopai_list_time.setText("");
		}
		miaopai_list_chupinfang.setText(list.get(position).getChupin());
		miaopai_list_paipin_count.setText(list.get(position).getOfferCount()+"");
		miaopai_list_weiguan_count.setText(list.get(position).getClickCount()+"");
		boolean isjp = list.get(position).getIsJp();
		// The click listener and the badge visibility are set on every bind; without an image URL
		// the picture is cleared so a recycled view does not keep the old one.
		if(list.get(position).getBigImagesUrl()!=null&&list.get(position).getBigImagesUrl().length()>0){
			fbBitmap.display(miaopai_list_img, list.get(position).getBigImagesUrl());
		}else{
			miaopai_list_img.setImageDrawable(null);
		}
		// Set outside the image branch, so a row with no picture still sends its ID when tapped.
		miaopai_list_img.setOnClickListener(myListener);
		// 即日截拍 badge only for a flash sale that ends today.
		if(isjp){
			miaopai_list_jirijiepai.setVisibility(View.VISIBLE);
		}else{
			miaopai_list_jirijiepai.setVisibility(View.GONE);
		}
		return view;
	}
	
	/**
	 * Sends what 10002 (秒拍) with the item ID to ZLIndexActivity.instance's handler; that instance
	 * must exist when the click comes, or the call throws.
	 */
	private class MyListener implements View.OnClickListener{
    	
		int mPosition;
		public MyListener(int inPosition){
			mPosition= inPosition;
		}
		
		@Override
		public void onClick(View v) {
			Message message = Message.obtain();
			message.what = ZLIndexActivity.MIAOPAIDIANJICODE;
			// mPosition is read at click time, so it indexes whatever list setData last supplied,
			// not the list present when the row was bound.
			message.obj = list.get(mPosition).getID();
			ZLIndexActivity.instance.handler.sendMessage(message);
		}
    }
}
