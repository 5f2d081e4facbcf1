/*
 * Shows loan records, each with an insert time, state name, name, amount and remote image, reading
 * the bean's public fields directly. Tapping the "view" text of a row sends a message whose what
 * is that record's ID to YxqDaiKuanActivity's static handler. setData must run before the list
 * asks for its count.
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
import com.velrilin.zhuoke.activity.YxqDaiKuanActivity;
import com.velrilin.zhuoke.bean.DaiKuanBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class Yxq_DaiKuan_Adapter extends BaseAdapter {
	
	private Context context;
	
	private LayoutInflater layoutInflater;
	
	private List<DaiKuanBean> list = null;
	
	private FinalBitmap fBitmap;//加载网络图片
			
	
	public Yxq_DaiKuan_Adapter(Context context){		
		this.context = context;		
		this.layoutInflater = LayoutInflater.from(context);					
		this.fBitmap = FinalBitmap.create(context);
		fBitmap.configLoadingImage(R.drawable.noimage);
	}
	
	/**
	 * Stores the reference only; refreshing the list is left to the caller.
	 */
	public void setData(List<DaiKuanBean> data){
		this.list = data;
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
		View view = convertView;
		if (view == null) {
			view = layoutInflater.inflate(R.layout.activity_yxq_daikuanlist, null);
		}
		
		TextView daikuan_chakan = (TextView)view.findViewById(R.id.daikuan_chakan);
		TextView daikuan_time = (TextView)view.findViewById(R.id.daikuan_time);
		TextView daikuan_check = (TextView)view.findViewById(R.id.daikuan_check);
		TextView daikuan_item_name = (TextView)view.findViewById(R.id.daikuan_item_name);
		TextView daikuan_item_price = (TextView)view.findViewById(R.id.daikuan_item_price);
		ImageView daikuan_item_image = (ImageView)view.findViewById(R.id.daikuan_item_image);	
		daikuan_time.setText(list.get(position).InsertTime);
		daikuan_check.setText(list.get(position).StateName);
		daikuan_item_name.setText(list.get(position).Name);
		// Money is shown as stored, with no formatting or currency sign added.
		daikuan_item_price.setText(list.get(position).Money);
		
		MyListener daikuanListener = null;
		daikuanListener = new MyListener(position);		
		daikuan_chakan.setOnClickListener(daikuanListener);
		
		// FinalBitmap shows the noimage placeholder until the remote image arrives, and does so on
		// every bind.
		fBitmap.display(daikuan_item_image,list.get(position).Image);	
		return view;
	}
	
	/**
	 * Captures the row position at bind time and reads the record when the click happens.
	 */
	private class MyListener implements View.OnClickListener {  
		  
		int mPosition;  
		  
		public MyListener(int inPosition) {  
		    mPosition= inPosition;  
		}  
		@Override  
		public void onClick(View v) {
			Message message = Message.obtain(); 
			switch(v.getId()){
			case R.id.daikuan_chakan:
				// The record ID travels in what rather than obj, so the handler tells records
				// apart by what alone.
				message.what = list.get(mPosition).getID();			
				YxqDaiKuanActivity.instance.handler.sendMessage(message);
				break;
			} 							
		}					
     }

}
