/*
 * Fills a list of favorited companies, each row showing a name and a thumbnail loaded through
 * FinalBitmap with a placeholder drawable. The caller supplies the rows through setData before the
 * list is shown, and getCount, getItem and getView all read that same list. Tapping a row's image
 * posts a message to the handler of the static YxqShouCangActivity.instance, and that handler acts
 * on it. The message carries what 0, the item's organ flag in arg1 and its ID in obj.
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
import com.velrilin.zhuoke.bean.CompanyInfoBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class Yxq_DianPuShoucang_Adapter extends BaseAdapter
{
	private LayoutInflater layoutInflater = null;
	private List<CompanyInfoBean> list = null;
	private FinalBitmap fBitmap;
	private Context context;
	
	public Yxq_DianPuShoucang_Adapter(Context context)
	{

		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	    fBitmap = FinalBitmap.create(context);
		// The loading image is set once here, so later display calls show the placeholder until
		// the download finishes.
		fBitmap.configLoadingImage(R.drawable.noimage);
	}

	public void setData(List<CompanyInfoBean> list)
	{
		// Only the reference is kept, so if the caller changes the list later it has to call
		// notifyDataSetChanged.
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
		// Item IDs are row positions, so they change when the list is reordered.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A new listener is made on each bind, so a click reports the position this view was last
		// bound to, even when convertView is recycled.
		MyListener myListener = new MyListener(position);
		
		if (convertView == null)
		{	
			convertView=layoutInflater.inflate(R.layout.activity_yxq_dpshoucang_list,null);
		}
		ImageView shoucang_img = (ImageView)convertView.findViewById(R.id.shoucang_img);
		TextView shoucang_name = (TextView)convertView.findViewById(R.id.shoucang_name);
		
		shoucang_name.setText(list.get(position).getName()+"");
		fBitmap.display(shoucang_img, list.get(position).getSmallImagesUrl());
		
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
			
			message.what = 0;
			// The item is looked up by the stored position only when the click happens, so the
			// values sent are whatever sits at that index then.
			message.arg1 = list.get(mPosition).getIsOrgan();
			message.obj = list.get(mPosition).getID();
			YxqShouCangActivity.instance.handler.sendMessage(message);
		}
	}
}
