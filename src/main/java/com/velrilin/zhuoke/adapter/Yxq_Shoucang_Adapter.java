/*
 * Lists favorited offers with name, price and a thumbnail loaded by FinalBitmap with a placeholder
 * drawable. The list set through setData is held by reference and read by each adapter method.
 * Tapping a row's image sends a message to the handler of the static YxqShouCangActivity.instance,
 * with what 1, F1 in arg1, AucId in arg2 and the offer ID in obj. The company favorites adapter
 * posts to the same handler with what 0, so the what field tells the two sources apart.
 */
package com.velrilin.zhuoke.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.YxqShouCangActivity;
import com.velrilin.zhuoke.bean.OfferInfoBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class Yxq_Shoucang_Adapter extends BaseAdapter
{
	private LayoutInflater layoutInflater = null;
	private List<OfferInfoBean> list = null;
	private FinalBitmap fBitmap;
	private Context context;
	
	public Yxq_Shoucang_Adapter(Context context)
	{

		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	    fBitmap = FinalBitmap.create(context);
		fBitmap.configLoadingImage(R.drawable.noimage);
	}

	public void setData(List<OfferInfoBean> list)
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
		// A listener is created per bind so that a click on a recycled row reports the position it
		// currently shows.
		MyListener myListener = new MyListener(position);
		
		if (convertView == null)
		{	
			convertView=layoutInflater.inflate(R.layout.activity_yxq_shoucang_list,null);
		}
		ImageView shoucang_img = (ImageView)convertView.findViewById(R.id.shoucang_img);
		TextView shoucang_name = (TextView)convertView.findViewById(R.id.shoucang_name);
		TextView shoucang_price = (TextView)convertView.findViewById(R.id.shoucang_price);
		// Joining with an empty string hands setText a String whatever getPrice returns.
		shoucang_price.setText(list.get(position).getPrice()+"");
		
		shoucang_name.setText(list.get(position).getName()+"");
		fBitmap.display(shoucang_img, list.get(position).getSmallImagesUrl());
		
		// Only the image is made clickable; the name and price views get no listener here.
		shoucang_img.setOnClickListener(myListener);
		
		return convertView;
	}
	
	private class MyListener implements OnClickListener
	{
		int mPosition;
		
		public MyListener(int inPosition)
		{
			mPosition = inPosition;
		}
		
		@Override
		public void onClick(View v)
		{
			Message message = Message.obtain();
			
			message.what = 1;
			// The values are read from the list at click time, at the position captured when the
			// row was bound.
			message.arg1 = list.get(mPosition).getF1();
			message.arg2 = list.get(mPosition).getAucId();
			message.obj = list.get(mPosition).getID();
			YxqShouCangActivity.instance.handler.sendMessage(message);
		}
	}
}
