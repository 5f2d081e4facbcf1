/*
 * Lists category names from FenleiBean items and, while binding rows, tells a host screen which
 * row matches its stored pcid. The static post value set in the constructor picks the host: 1 for
 * ShCompanyInfoActivity, 2 for ShOfferDetailActivity, 3 for YxqSongPaiInsertActivity. When a row's
 * pcid equals that activity's static pcid, a message with what 2 and the row position in arg1 goes
 * to that activity's generalHandler.
 */
package com.velrilin.zhuoke.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.ShCompanyInfoActivity;
import com.velrilin.zhuoke.activity.ShOfferDetailActivity;
import com.velrilin.zhuoke.activity.YxqSongPaiInsertActivity;
import com.velrilin.zhuoke.bean.FenleiBean;

import java.util.List;

public class Yxq_Send_Adapter extends BaseAdapter{
	private LayoutInflater layoutInflater = null;
	private List<FenleiBean> list = null;
	private Context context;
	/**
	 * post is static, so every instance shares it, and building a new adapter changes the target
	 * screen for all of them.
	 */
	public static int post = 0;
	public Yxq_Send_Adapter(Context context,int post)
	{
		this.context = context;
		this.list = list;
		this.post = post;
		layoutInflater = LayoutInflater.from(context);
	}

	public void setData(List<FenleiBean> list)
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
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{	
		if(convertView ==null){
			convertView = layoutInflater.inflate(R.layout.activity_yxq_send, null);
		}
		TextView send_item = (TextView)convertView.findViewById(R.id.send_item);		
		send_item.setText(list.get(position).getName());
		// This runs inside getView, so the match message is sent each time the matching row is
		// bound, for example again after it scrolls back into view. For a post value other than 1,
		// 2 or 3, no message is sent.
		Message message = Message.obtain();
		if(post == 1)
		{
		if(list.get(position).getPcid() == ShCompanyInfoActivity.pcid){
			message.what = 2;
			message.arg1 = position;
			ShCompanyInfoActivity.instance.generalHandler.sendMessage(message);
		}
		
		}
		else if(post == 2)
		{
			
			if(list.get(position).getPcid() == ShOfferDetailActivity.pcid){
				message.what = 2;
				message.arg1 = position;
				ShOfferDetailActivity.instance.generalHandler.sendMessage(message);
			}
		}
		else if(post == 3)
		{
			if(list.get(position).getPcid() == YxqSongPaiInsertActivity.pcid){
				message.what = 2;
				message.arg1 = position;
				YxqSongPaiInsertActivity.instance.generalHandler.sendMessage(message);
			}
		}
		return convertView;
	}

}
