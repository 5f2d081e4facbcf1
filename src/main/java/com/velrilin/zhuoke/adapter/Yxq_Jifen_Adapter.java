/*
 * Shows a member's points history. Each row binds an entry's Source as the title, its InsertTime,
 * its Points value and a thumbnail fetched by FinalBitmap with a placeholder drawable. The list
 * given to setData is held by reference and read directly by the count, item and view methods, and
 * rows carry no click handling.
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
import com.velrilin.zhuoke.bean.JifenBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class Yxq_Jifen_Adapter extends BaseAdapter
{
	private LayoutInflater layoutInflater = null;
	private List<JifenBean> list = null;
	private FinalBitmap fBitmap;
	private Context context;
	
	public Yxq_Jifen_Adapter(Context context)
	{

		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	    fBitmap = FinalBitmap.create(context);
		fBitmap.configLoadingImage(R.drawable.noimage);
	}

	public void setData(List<JifenBean> list)
	{
		this.list = list;
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled convertView is reused as is; otherwise the row layout is inflated without a
		// parent.
		if (convertView == null)
		{	
			convertView=layoutInflater.inflate(R.layout.activity_yxq_member_jifen_list,null);
		}
		TextView jifen_tem_title = (TextView)convertView.findViewById(R.id.jifen_tem_title);
		TextView jifen_tem_time = (TextView)convertView.findViewById(R.id.jifen_tem_time);
		TextView jifen_tem_jfadd = (TextView)convertView.findViewById(R.id.jifen_tem_jfadd);
		ImageView jifen_item_image = (ImageView)convertView.findViewById(R.id.jifen_item_image);
		
		jifen_tem_title.setText(list.get(position).Source);
		jifen_tem_time.setText(list.get(position).InsertTime);
		// Joining Points with an empty string always hands setText a String, whatever type Points
		// has.
		jifen_tem_jfadd.setText(list.get(position).Points+"");
		
		fBitmap.display(jifen_item_image, list.get(position).SmallImagesUrl);
		
		return convertView;
	}
}
