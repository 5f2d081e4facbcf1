/*
 * Shows auction sessions as activity_zl_paimai_list rows built from AuctionInfoBean records. A row
 * has the title, a time label and countdown chosen by the adapter-wide isPre mode, the seller, the
 * offer, click and price counts, a large image and a badge. isPre is fixed in the constructor, so
 * every row of one adapter uses the same mode, while setData supplies the list that all methods
 * read. A tap on a row's image goes through MyListener, which posts the record's ID to
 * ZLIndexActivity.instance's handler.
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

public class ZL_Paimai_Adapter extends BaseAdapter{

	private Context context = null; //	运行上下文
	private List<AuctionInfoBean> list = null;
	private LayoutInflater layoutInflater;
	private FinalBitmap fBitmap;
	private int isPre;//时间显示模式：0 距开始，1 距结束，-1 已结束
	
	public ZL_Paimai_Adapter(Context context ,int isPre) {
		this.context = context;
		this.layoutInflater=LayoutInflater.from(this.context);
		this.fBitmap = FinalBitmap.create(this.context);
		fBitmap.configLoadingImage(R.drawable.noimage);
		// The mode holds for the life of the adapter; a list that needs another mode needs another
		// adapter.
		this.isPre = isPre;
	}

	public void setData(List<AuctionInfoBean> list){
		this.list = list;
	}
	@Override
	public int getCount() {
		// Throws if setData has not yet supplied a list.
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
		// Built on every bind, but attached only when the row has an image URL.
		MyListener myListener = new MyListener(position);
		View view = null;
		if (convertView == null) {
			view = layoutInflater.inflate(R.layout.activity_zl_paimai_list, null);
		} else {
			view = convertView;
		}
		TextView paimai_list_title=(TextView) view.findViewById(R.id.paimai_list_title);
		TextView pai_list_time_miaoshu=(TextView) view.findViewById(R.id.pai_list_time_miaoshu);
		TextView paimai_list_time=(TextView) view.findViewById(R.id.paimai_list_time);
		TextView paimai_list_chupinfang=(TextView) view.findViewById(R.id.paimai_list_chupinfang);
		ImageView  paimai_list_img=(ImageView) view.findViewById(R.id.paimai_list_img);
		ImageView  paimai_list_jirijiepai=(ImageView) view.findViewById(R.id.paimai_list_jirijiepai);
		TextView paimai_list_paipin_count=(TextView) view.findViewById(R.id.paimai_list_paipin_count);
		TextView paimai_list_weiguan_count=(TextView) view.findViewById(R.id.paimai_list_weiguan_count);
		TextView paimai_list_chujia_count=(TextView) view.findViewById(R.id.paimai_list_chujia_count);
		paimai_list_title.setText(list.get(position).getTitle());
		// Mode 0 rounds and shows getJuStartSecond and mode 1 getJuEndSecond, so 45.5 becomes 46;
		// any value other than 0, 1 or -1 leaves both views as inflated or recycled.
		if(isPre==0){
			pai_list_time_miaoshu.setText("距开始：");
			paimai_list_time.setText(DateUtil.getTimeFromInt(Math.round(list.get(position).getJuStartSecond())));
		}else if(isPre==1){
			pai_list_time_miaoshu.setText("距结束：");
			paimai_list_time.setText(DateUtil.getTimeFromInt(Math.round(list.get(position).getJuEndSecond())));
		}else if(isPre==-1){
			pai_list_time_miaoshu.setText("已结束");
			// Hidden but still taking its space; since the mode never changes, this adapter never
			// makes the view visible again.
			paimai_list_time.setVisibility(View.INVISIBLE);
		}
		paimai_list_chupinfang.setText(list.get(position).getChupin());
		paimai_list_paipin_count.setText(list.get(position).getOfferCount()+"");
		paimai_list_weiguan_count.setText(list.get(position).getClickCount()+"");
		paimai_list_chujia_count.setText(list.get(position).getPriceCount()+"");
		boolean isjp = list.get(position).getIsJp();
		// The listener is set only for rows with an image URL; other rows get the placeholder and no listener.
		if(list.get(position).getBigImagesUrl()!=null&&list.get(position).getBigImagesUrl().length()>0){
			fBitmap.display(paimai_list_img, list.get(position).getBigImagesUrl());
			paimai_list_img.setOnClickListener(myListener);
		}else{
			paimai_list_img.setImageResource(R.drawable.noimage);
			// Removing the listener stops a recycled row from sending the ID of the record it
			// showed before.
			paimai_list_img.setOnClickListener(null);
		}
		// 即日截拍 badge only for a session that ends today.
		if(isjp){
			paimai_list_jirijiepai.setVisibility(View.VISIBLE);
		}else{
			paimai_list_jirijiepai.setVisibility(View.GONE);
		}
		
		return view;
	}
	private class MyListener implements View.OnClickListener{
    	
		int mPosition;
		public MyListener(int inPosition){
			mPosition= inPosition;
		}
		
		@Override
		public void onClick(View v) {
			Message message = Message.obtain();
			// ZHANGPAIDIANJICODE, not the flash-sale adapter's MIAOPAIDIANJICODE, tags this
			// message.
			message.what = ZLIndexActivity.ZHANGPAIDIANJICODE;
			message.obj = list.get(mPosition).getID();
			// Throws if ZLIndexActivity.instance is null when the tap arrives.
			ZLIndexActivity.instance.handler.sendMessage(message);
		}
    }
}
