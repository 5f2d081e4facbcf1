/*
 * Shows orders in an expandable list, one group per order and one child row per product, and
 * reports user taps to the handler of PbbPaiMaiActivity.instance as Message codes. A group header
 * shows the order's company name and sends code 2 with the order ID when tapped. Only the last
 * product row of an order shows action buttons, chosen by the flag given to the constructor; their
 * taps send code 4 or 5. The ids string holds the selected order IDs, separated by commas;
 * updateSelectedIds and selectAll change it, and selectAll sends it with code 1. setData must be
 * called before the list is drawn, because every count and row reads the list.
 */
package com.velrilin.zhuoke.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.PbbPaiMaiActivity;
import com.velrilin.zhuoke.bean.OrderBean;
import com.velrilin.zhuoke.bean.ProductInfoBean;
import com.velrilin.zhuoke.utils.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class YxqPaiMaiOrderExpandableListAdapter extends BaseExpandableListAdapter {

	private HashMap<Map<Integer, Integer>, Integer> list_num;
	private HashMap<Map<Integer, Integer>, Boolean> hasChecked;
	
	public int total_num = 0;
	/**
	 * Comma-separated order IDs, starting with a leading "0" entry that selectAll puts back each
	 * time it resets.
	 */
	public String ids = "0";
	private List<OrderBean> list = null;
	private Context context;
	private LayoutInflater layoutInflater;
	private FinalBitmap fBitmap;
	/**
	 * Public so outside code can set the checkbox; selectAll ticks it when it selects every order.
	 */
	public CheckBox order_comapny_xz;
	private Handler statusHandler = null;
	
	/**
	 * Picks which labels and click handlers the last product row gets: 1 to 5, with any other
	 * value leaving the buttons untouched.
	 */
	private int flag = 1;
	
	public YxqPaiMaiOrderExpandableListAdapter(Context context,int flag) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		this.flag = flag;
		fBitmap = FinalBitmap.create(context);
		fBitmap.configLoadingImage(R.drawable.noimage);
	}
	
	private int scount = 0;
	/**
	 * Whether PbbPaiMaiActivity.count equals scount decides which status code is sent to
	 * statusHandler.
	 */
	public void select() {
		boolean select = false;
		if (PbbPaiMaiActivity.count == scount) {
			select = true;
		}
		
		Message msg = statusHandler.obtainMessage();
		if (select) {
			// 当前全选
			msg.what = 0;
		} else {
			// 当前不全选
			msg.what = 1;
		}
		statusHandler.sendMessage(msg);
	}
	
	/**
	 * Adds or removes the order ID of one group and returns the new string. For example, adding
	 * order 7 to "0" gives "0,7"; removing 12 from "0,12,15" keeps "0" and "15" and gives "0,15".
	 */
	public String updateSelectedIds(int groupSelectID, boolean isPlus) {
		int orderid = list.get(groupSelectID).getOrderID();
		// Adding does not check for duplicates, so adding the same order twice puts it in the
		// string twice.
		if (isPlus) {
			this.ids = this.ids + "," + orderid;
		} else {
			String[] arr = this.ids.split(",");
			if (arr.length > 0) {
				String remainingIds = "";
				for (int i = 0; i < arr.length; i++) {
					String id = arr[i];
					// Matching is by exact string, so every copy of the ID is dropped, and "120"
					// is kept when 12 is removed.
					if (!id.equals(orderid+"")) {
						if (remainingIds.equals("")) {
							remainingIds = id;
						} else {
							remainingIds = remainingIds + "," + id;
						}
					}
				}
				this.ids = remainingIds;
			}
		}
		return ids;
	}
	
	public void setData(List<OrderBean> lst) {
		this.list = lst;
	}
	
	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return list.get(groupPosition).getProductInfo().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getProductInfo().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group and child IDs are their positions, not order or product IDs.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = layoutInflater.inflate(R.layout.activity_zl_order_order, null);
		}
		final int groupSelectID = groupPosition;
		final Map<Integer, Integer> map = new HashMap<Integer, Integer>();
		map.put(groupSelectID, 0);
		TextView order_order_no = (TextView)view.findViewById(R.id.order_order_no);
		// Passes 10 and an ellipsis suffix to StringUtil.cutString before the name is shown.
		order_order_no.setText(StringUtil.cutString(list.get(groupPosition).getCompanyName(),10,"……"));
		order_order_no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Message message = Message.obtain();
				message.what = 2;
				// The order is read from the list at the moment of the tap, using the position
				// captured when the view was bound.
				message.obj = list.get(groupSelectID).getOrderID();
				PbbPaiMaiActivity.instance.handler.sendMessage(message);
			}
		});
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = layoutInflater.inflate(R.layout.activity_zl_order_product, null);
		}
		ProductInfoBean productInfoBean = list.get(groupPosition).getProductInfo().get(childPosition);
		ImageView order_product_image = (ImageView)view.findViewById(R.id.order_product_image);
		TextView order_product_name = (TextView)view.findViewById(R.id.order_product_name);
		TextView order_product_price = (TextView)view.findViewById(R.id.order_product_price);
		TextView order_product_count = (TextView)view.findViewById(R.id.order_product_count);
		LinearLayout order_btn = (LinearLayout)view.findViewById(R.id.order_btn);
		TextView order_qx_btn = (TextView)view.findViewById(R.id.order_qx_btn);
		TextView order_cz_btn = (TextView)view.findViewById(R.id.order_cz_btn);
		order_product_name.setText(productInfoBean.getOfferName());
		order_product_price.setText("￥" + productInfoBean.getOfferPrice());
		order_product_count.setText("数量：" + productInfoBean.getBuyCount());
		if (productInfoBean.getSmallImagesUrl()!= null && productInfoBean.getSmallImagesUrl().length() > 0) {
			// The FinalBitmap load is skipped when a view in this row already carries the image
			// URL as its tag.
			if(view.findViewWithTag(productInfoBean.getSmallImagesUrl())==null){
				fBitmap.display(order_product_image, productInfoBean.getSmallImagesUrl());
			}
		} else {
			order_product_image.setImageResource(R.drawable.noimage);
		}
		// Bound to the group position, so both buttons report the order that owns this product.
		MyListener myListener = new MyListener(groupPosition);
		// Action buttons are shown only under the last product of an order
		if ((childPosition + 1) == getChildrenCount(groupPosition)) {
			order_btn.setVisibility(View.VISIBLE);
			// Flag 1 gives cancel and pay buttons that both respond, 3 gives only a clickable
			// confirm-receipt button, and 2, 4 and 5 show a status label with no click handler.
			switch (flag) {
			case 1:
				order_qx_btn.setText("取消订单");
				order_cz_btn.setText("去付款");
				order_cz_btn.setBackgroundResource(R.drawable.order_button_backimage);
				order_qx_btn.setOnClickListener(myListener);
				order_cz_btn.setOnClickListener(myListener);
				break;
			case 2:
				order_qx_btn.setVisibility(View.GONE);
				order_cz_btn.setText("已付款");
				order_cz_btn.setBackgroundResource(0);
				order_qx_btn.setOnClickListener(null);
				order_cz_btn.setOnClickListener(null);
				break;
			case 3:
				order_qx_btn.setVisibility(View.GONE);
				order_cz_btn.setText("确认收货");
				order_cz_btn.setBackgroundResource(R.drawable.order_button_backimage);
				order_qx_btn.setOnClickListener(null);
				order_cz_btn.setOnClickListener(myListener);
				break;
			case 4:
				order_qx_btn.setVisibility(View.GONE);
				order_cz_btn.setText("交易成功");
				order_cz_btn.setBackgroundResource(0);
				order_qx_btn.setOnClickListener(null);
				order_cz_btn.setOnClickListener(null);
				break;
			case 5:
				order_qx_btn.setVisibility(View.GONE);
				order_cz_btn.setText("交易成功");
				order_cz_btn.setBackgroundResource(0);
				order_qx_btn.setOnClickListener(null);
				order_cz_btn.setOnClickListener(null);
				break;
			default:
				break;
			}
		} else {
			// Recycled rows may have been a last row before, so their listeners are cleared here
			// and taps on hidden buttons send nothing.
			order_qx_btn.setOnClickListener(null);
			order_cz_btn.setOnClickListener(null);
			order_btn.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	private class MyListener implements OnClickListener {

		int mPosition;
		public MyListener(int inPosition) {
			mPosition = inPosition;
		}

		@Override
		public void onClick(View v) {
			Message message = Message.obtain();
			// The button is told apart by its view ID. Cancel sends code 4; the other button sends
			// code 5 and passes the flag in arg1, so the activity knows whether it means pay or
			// confirm receipt.
			switch (v.getId()) {
			case R.id.order_qx_btn:
				message.what = 4;
				message.obj = list.get(mPosition).getOrderID();
				PbbPaiMaiActivity.instance.handler.sendMessage(message);
				break;
			case R.id.order_cz_btn:
				message.what = 5;
				message.arg1 = flag;
				message.obj = list.get(mPosition).getOrderID();
				PbbPaiMaiActivity.instance.handler.sendMessage(message);
				break;
			}
		}
	}

	public void selectAll(final boolean isCheckedAll) {
		Log.i("vinson", "进行全选判定");
		if (isCheckedAll) {
			// Starts again from "0" so IDs already in the string are not appended a second time.
			ids = "0";
			hasChecked.clear();
			list_num.clear();
			// Each group's order ID is appended in list order. With orders 5, 8 and 9 the result
			// is "0,5,8,9".
			for (int i = 0;i < getGroupCount(); i++) {
				final Map<Integer, Integer> map = new HashMap<Integer, Integer>();
				map.put(i, 0);
				order_comapny_xz.setChecked(true);
				hasChecked.put(map,isCheckedAll);
				ids = updateSelectedIds(i,true);
				notifyDataSetChanged();
			}
			
			// Code 1 carries the whole ID string to the activity after every group has been added.
			Message message = Message.obtain();
			message.what = 1;
			message.obj = this.ids;
			PbbPaiMaiActivity.instance.handler.sendMessage(message);
		} else {
			// Clearing all selections leaves only the leading "0", and that string is still sent
			// with code 1 so the activity gets the empty state.
			ids = "0";
			hasChecked.clear();
			list_num.clear();
			notifyDataSetChanged();
			
			Message message = Message.obtain();
			message.what = 1;
			message.obj = this.ids;
			PbbPaiMaiActivity.instance.handler.sendMessage(message);
		}
	}
}
