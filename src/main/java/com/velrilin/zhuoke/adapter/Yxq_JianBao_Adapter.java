/*
 * Lists appraisal records, each row showing a thumbnail, the record number after a "编号:" label,
 * its insert time and a state name. Rows whose State is 1 get a clickable state label on a
 * highlighted background. Other rows get a white background and a label set not clickable.
 * Clicking an active label posts a message with the record ID in obj to the handler of the static
 * YxqJianBaoActivity.instance. The list passed to setData is held by reference and read directly
 * by the count, item and view methods.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.YxqJianBaoActivity;
import com.velrilin.zhuoke.bean.JianBaoBean;
import com.velrilin.zhuoke.utils.LogUtil;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class Yxq_JianBao_Adapter extends BaseAdapter
{
	private LayoutInflater layoutInflater = null;
	private List<JianBaoBean> list = null;
	private FinalBitmap fBitmap;
	private Context context;
	
	public Yxq_JianBao_Adapter(Context context)
	{

		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	    fBitmap = FinalBitmap.create(context);
		fBitmap.configLoadingImage(R.drawable.noimage);
	}

	public void setData(List<JianBaoBean> list)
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
		// There is no view holder, so each child view is found again with findViewById on every
		// bind, whether the row was inflated or recycled.
		if (convertView == null)
		{	
			convertView=layoutInflater.inflate(R.layout.activity_yxq_jianbapolist,null);
		}
		ImageView jianbao_item_image = (ImageView)convertView.findViewById(R.id.jianbao_item_image);
		TextView jianbao_item_no = (TextView)convertView.findViewById(R.id.jianbao_item_no);
		TextView jianbao_item_time = (TextView)convertView.findViewById(R.id.jianbao_item_time);
		TextView jianbao_check = (TextView)convertView.findViewById(R.id.jianbao_check);
		LinearLayout jianbao_chankanjieguo = (LinearLayout)convertView.findViewById(R.id.jianbao_chankanjieguo);
		// ID and InsertTime are read here as public fields, while the click path reads the ID
		// through getID().
		jianbao_item_no.setText("编号:"+list.get(position).ID);
		jianbao_item_time.setText(list.get(position).InsertTime);
		jianbao_check.setText(list.get(position).StateName+"");		
		MyListener myListener = new MyListener(position);
		
		// Both branches set the background, so a recycled row does not keep the previous row's
		// highlight.
		if (list.get(position).State == 1)
		{
			jianbao_check.setOnClickListener(myListener);
			jianbao_chankanjieguo.setBackgroundResource(R.drawable.daikuan_btn_image);
		}
		else
		{
			jianbao_check.setClickable(false);
			jianbao_chankanjieguo.setBackgroundResource(R.color.white);
		}
		fBitmap.display(jianbao_item_image, list.get(position).smallimage);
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
			// The message is obtained before the switch, and its what field keeps its default of 0
			// because it is never set.
			Message message = Message.obtain();	
			

			// The listener is attached only to the state label, so the default branch is not
			// reached from this adapter's own bindings.
			switch (v.getId())
			{
			
			case R.id.jianbao_check:
			{
				LogUtil.i("======="+list.get(mPosition).getID());
				message.obj = list.get(mPosition).getID();
				YxqJianBaoActivity.instance.handler.sendMessage(message);
			}
				break;
				
			default:
				break;
			}
		}
	}
}
