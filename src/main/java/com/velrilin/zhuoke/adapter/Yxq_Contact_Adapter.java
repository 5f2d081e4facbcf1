/*
 * Shows saved contact addresses and forwards row actions to YxqContactListActivity's static
 * handler. getView builds one MyListener per row, bound to that row's position. When a button is
 * clicked, the listener chooses one of the activity's codes from the view ID and sends the
 * contact's ID as obj. setData must be called before the list asks for its count, because list
 * starts null.
 */
package com.velrilin.zhuoke.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.YxqContactListActivity;
import com.velrilin.zhuoke.bean.ContactInfoBean;

import java.util.List;

public class Yxq_Contact_Adapter extends BaseAdapter {
	
	private Context context;
	
	private LayoutInflater layoutInflater;
	
	private List<ContactInfoBean> list = null;
			
	
	public Yxq_Contact_Adapter(Context context){		
		this.context = context;		
		this.layoutInflater = LayoutInflater.from(context);						
	}
	
	/**
	 * Keeps the reference only; the caller must call notifyDataSetChanged.
	 */
	public void setData(List<ContactInfoBean> data){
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
			view = layoutInflater.inflate(R.layout.activity_yxq_contactlist, null);
		}
		
		TextView contact_name = (TextView)view.findViewById(R.id.contact_name);
		TextView contact_mobile = (TextView)view.findViewById(R.id.contact_mobile);
		TextView contact_address = (TextView)view.findViewById(R.id.contact_address);
		ImageButton acontact_shezhi = (ImageButton)view.findViewById(R.id.acontact_shezhi);
		TextView contact_shezhimoren_address = (TextView)view.findViewById(R.id.contact_shezhimoren_address);
		Button contact_delete_btn = (Button)view.findViewById(R.id.contact_delete_btn);
		Button contact_modify_btn = (Button)view.findViewById(R.id.contact_modify_btn);		
		LinearLayout contact_xz = (LinearLayout)view.findViewById(R.id.contact_xz);		
		contact_name.setText(list.get(position).getName());
		contact_mobile.setText(list.get(position).getMobile());
		// Area and address are joined with no separator.
		contact_address.setText(list.get(position).getArea() + list.get(position).getAddress());
		
		MyListener myListener = null;
		myListener = new MyListener(position);		
		// Priority 0 marks the default address; its button is disabled so it cannot be set again.
		if(list.get(position).getC_PriorityID() == 0){
			acontact_shezhi.setBackgroundResource(R.drawable.contact_moren_imagae);
			contact_shezhimoren_address.setText("默认地址");
			// A disabled button gets no click, so it needs no new listener.
			acontact_shezhi.setEnabled(false);
		}else{
			acontact_shezhi.setBackgroundResource(R.drawable.contact_putong_imagae);
			contact_shezhimoren_address.setText("设为默认地址");
			acontact_shezhi.setEnabled(true);
			acontact_shezhi.setOnClickListener(myListener);
		}
		// The whole row acts as a selection target only while the activity's static f equals 1.
		if(YxqContactListActivity.f == 1){
			contact_xz.setOnClickListener(myListener);
		}
		contact_delete_btn.setOnClickListener(myListener);
		contact_modify_btn.setOnClickListener(myListener);
		return view;
	}
	
	/**
	 * Holds the position captured at bind time; list is read when the click happens, so the
	 * position indexes whatever list setData last supplied.
	 */
	private class MyListener implements View.OnClickListener {  
		  
		int mPosition;  
		  
		public MyListener(int inPosition) {  
		    mPosition= inPosition;  
		}  
		@Override  
		public void onClick(View v) {
			Message message = Message.obtain(); 
			// Each branch sends the same obj, the contact ID, and differs only in the code in
			// what; a click from an unlisted view sends nothing.
			switch(v.getId()){
			case R.id.acontact_shezhi:
				message.what = YxqContactListActivity.shezhicode;
				message.obj = list.get(mPosition).getID();				
				YxqContactListActivity.instance.handler.sendMessage(message);
				break;
				
			case R.id.contact_modify_btn:				
				message.what = YxqContactListActivity.modifycode;
				message.obj = list.get(mPosition).getID();				
				YxqContactListActivity.instance.handler.sendMessage(message);
				break;
				
			case R.id.contact_delete_btn:			    
				message.what = YxqContactListActivity.deletecode;
				message.obj = list.get(mPosition).getID();		
				YxqContactListActivity.instance.handler.sendMessage(message);
				break;
			case R.id.contact_xz:
				message.what = YxqContactListActivity.xzcode;
				message.obj = list.get(mPosition).getID();		
				YxqContactListActivity.instance.handler.sendMessage(message);
				break;
			} 							
		}					
   }	
}
