/*
 * A full-screen bottom popup that lists delivery options from OfferSendBean items and reports a
 * choice back to YxqOrderInfoActivity. The choice is not read from the ListView. Instead,
 * generalHandler, reached through the static instance, stores the what, obj and arg1 of each
 * message posted to it. Pressing OK dismisses the popup and forwards the stored sendid and pj,
 * together with the company id from the constructor, to YxqOrderInfoActivity.instance.handler.
 * Cancel, or a tap above the panel, only dismisses it.
 */
package com.velrilin.zhuoke.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.adapter.YxqOrderInfoSendTypeAdapter;
import com.velrilin.zhuoke.bean.OfferSendBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendSeclectPopupWindow extends PopupWindow{

	/**
	 * Sent as msg.what when OK is pressed. It stays 0 until generalHandler receives a message.
	 */
	public int sendid = 0;
	public String money = "0";
	private int receivedArg1 = 0;
	public int id = 0;
	private int oid = 0;
	private HashMap<String, Map<String,String>> list_num = new  HashMap<String, Map<String,String>>();
	private Map<String,String> yfmap = new HashMap<String,String>();
	/**
	 * Sent as msg.obj when OK is pressed. It is empty until a message arrives at generalHandler.
	 */
	private String pj = "";

	private View mMenuView;
	
	private TextView cencel_btn,ok_btn;
	
	/**
	 * Holds the most recently constructed popup so other classes can post to its generalHandler.
	 */
	public static SendSeclectPopupWindow instance;
	
	private YxqOrderInfoSendTypeAdapter orderInfoSendTypeAdapter;
	
	

	public SendSeclectPopupWindow(Context context, View.OnClickListener itemsOnClick,List<OfferSendBean> list,int companyid,int offerid) {
		super(context);
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.activity_sendselect, null);
		instance = this;
		cencel_btn = (TextView)mMenuView.findViewById(R.id.cencel_btn);
		ok_btn = (TextView)mMenuView.findViewById(R.id.ok_btn);
		ListView sendlist =  (ListView) mMenuView.findViewById(R.id.list);
		orderInfoSendTypeAdapter = new YxqOrderInfoSendTypeAdapter(context);
		id = companyid;
		oid = offerid;
		// With a null or empty list no adapter is attached, and the list area shows nothing.
		if(list != null && list.size()>0){
			orderInfoSendTypeAdapter.setData(list);
			sendlist.setAdapter(orderInfoSendTypeAdapter);
			orderInfoSendTypeAdapter.notifyDataSetChanged();
		}
		
		cencel_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		ok_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				Message msg = Message.obtain();
		   		msg.what = sendid;
		   		msg.arg1 = id;
		   		msg.obj = pj;
		   		// YxqOrderInfoActivity.instance must already be set when OK is pressed. The
		   		// message carries whatever generalHandler last stored, or the defaults 0 and "".
		   		YxqOrderInfoActivity.instance.handler.sendMessage(msg);
			}
		});
		
		
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Touches are measured in mMenuView coordinates. A release above the top of
				// pop_layout counts as a tap on the dimmed area and closes the popup. Returning
				// true consumes every touch on this view.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
		
		
	}

	public Handler generalHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			
			// msg.obj must be non-null, since toString is called on it. Each message overwrites
			// the previous choice.
			sendid = msg.what;
			pj = msg.obj.toString();
			receivedArg1 = msg.arg1;
			
		};
	};

	
	
	
}
