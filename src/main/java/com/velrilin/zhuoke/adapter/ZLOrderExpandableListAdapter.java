/*
 * Shows orders as groups, each headed by a shortened company name, with the order's products as
 * child rows, and turns taps into messages for the handler of the static YxqOrderActivity
 * instance. The flag given to the constructor is the order status being shown, and it decides
 * which action buttons the last product row of each order offers. A comma-separated string of
 * order IDs, seeded with "0", records the selected orders: selectAll rebuilds and reports it, and
 * updateSelectedIds adds or removes one order's ID. setData must be called before the list view
 * asks for groups.
 */
package com.velrilin.zhuoke.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.YxqOrderActivity;
import com.velrilin.zhuoke.bean.OrderBean;
import com.velrilin.zhuoke.bean.ProductInfoBean;
import com.velrilin.zhuoke.utils.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class ZLOrderExpandableListAdapter extends BaseExpandableListAdapter {
	private List<OrderBean> list = null;
	private Context context;
	private LayoutInflater layoutInflater;
	public CheckBox order_comapny_xz;
	/**
	 * Both maps are keyed by one-entry maps of group position to 0, so two keys built for the same
	 * group are equal and find the same entry.
	 */
	private HashMap<Map<Integer, Integer>, Integer> list_num = new HashMap<Map<Integer, Integer>, Integer>();
	public int total_num = 0;
	/**
	 * Seeded with "0" so each added ID can be appended as a comma plus the ID, with no special
	 * case for an empty string.
	 */
	public String ids = "0";
	private Handler statusHandler = null;
	private HashMap<Map<Integer, Integer>, Boolean> hasChecked = new HashMap<Map<Integer, Integer>, Boolean>();
	private FinalBitmap fBitmap;
	private int scount = 0;
	private int temp = -1;
	private int id = 0;
	private int flag = 1; // 1 待付款 2 待发货 3待收货 4交易完成 5交易取消

	public ZLOrderExpandableListAdapter(Context context2, int f) {
		this.context = context2;
		this.layoutInflater = LayoutInflater.from(context2);
		flag = f;
		fBitmap = FinalBitmap.create(context2);
		fBitmap.configLoadingImage(R.drawable.noimage);
	}

	/**
	 * Sends what=0 to statusHandler when YxqOrderActivity.count equals scount, and what=1
	 * otherwise.
	 */
	public void select() {
		boolean isChecked = false;
		isChecked = YxqOrderActivity.count == scount ? true : false;

		Message msg = statusHandler.obtainMessage();
		if (isChecked) {
			msg.what = 0;
		} else {
			msg.what = 1;
		}

		statusHandler.sendMessage(msg);
	}

	/**
	 * Adding appends the group's order ID. Removing splits on commas and rebuilds the string from
	 * every part that is not that ID. For example, with ids "0,12,15", removing order 12 gives
	 * "0,15", and if 12 appeared twice both copies are dropped. The field is updated and also
	 * returned.
	 */
	public String updateSelectedIds(int groupSelectID, boolean isPlus) {
		String remainingIds = "";
		int orderid = list.get(groupSelectID).getOrderID();
		if (isPlus) {
			ids += "," + orderid;
		} else {

			String[] arr = ids.split(",");
			if (arr.length > 0) {
				String id = "";
				remainingIds = "";
				for (int i = 0; i < arr.length; i++) {
					id = arr[i];
					if (id.equals(orderid + "")) {

					} else {
						if (remainingIds.equals("")) {
							remainingIds = id;
						} else {
							remainingIds += "," + id;
						}
					}
				}
				ids = remainingIds;
			}

		}

		return ids;

	}

	public void setData(List<OrderBean> lst) {
		this.list = lst;
	}

	@Override
	public int getGroupCount() {
		return this.list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each order's product list supplies its children, so an order with no products shows only
		// its header row.
		return this.list.get(groupPosition).getProductInfo().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return this.list.get(groupPosition).getProductInfo().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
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
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View v = convertView;

		if (convertView == null) {
			v = this.layoutInflater.inflate(R.layout.activity_zl_order_order, null);
		}

		final int groupSelectID = groupPosition;
		final Map<Integer, Integer> map = new HashMap<Integer, Integer>();
		map.put(groupSelectID, 0);

		TextView order_order_no = (TextView) v.findViewById(R.id.order_order_no);
		order_order_no.setText(StringUtil.cutString(list.get(groupPosition).getCompanyName(), 10, "……"));// 公司名字
		order_order_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message message = Message.obtain();
				message.what = 2;
				// The order ID is read from the list at tap time through the captured position, so
				// it reflects whatever list setData last stored.
				message.obj = list.get(groupSelectID).getOrderID();
				YxqOrderActivity.instance.handler.sendMessage(message);
			}
		});

		return v;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		View v = convertView;

		// 1 待付款 2 待发货 3待收货 4交易完成 5交易取消
		if (convertView == null) {
			v = this.layoutInflater.inflate(R.layout.activity_zl_order_product, null);
		}
		final int groupSelectID = groupPosition;
		final ProductInfoBean productInfoBean = list.get(groupPosition).getProductInfo().get(childPosition);
		ImageView order_product_image = (ImageView) v.findViewById(R.id.order_product_image); // 商品image
		TextView order_product_name = (TextView) v.findViewById(R.id.order_product_name); // 名字
		TextView order_product_price = (TextView) v.findViewById(R.id.order_product_price); // 价格
		TextView order_product_count = (TextView) v.findViewById(R.id.order_product_count); // 数量
		TextView order_pingjia = (TextView) v.findViewById(R.id.order_pingjia); // 评价
		LinearLayout order_btn = (LinearLayout) v.findViewById(R.id.order_btn); // order_btns
		TextView order_qx_btn = (TextView) v.findViewById(R.id.order_qx_btn); // 取消
		TextView order_cz_btn = (TextView) v.findViewById(R.id.order_cz_btn); // 操作
		order_product_name.setText(productInfoBean.getOfferName()); // 名字
		order_product_price.setText("￥" + productInfoBean.getOfferPrice()); // 价格
		order_product_count.setText("数量：" + productInfoBean.getBuyCount()); // 数量

		// The image is requested only when the URL is non-empty and no view in this row already
		// carries that URL as its tag; otherwise the row shows the no-image picture.
		if (productInfoBean.getSmallImagesUrl() != null && productInfoBean.getSmallImagesUrl().length() > 0
				&& v.findViewWithTag(productInfoBean.getSmallImagesUrl()) == null) {
			fBitmap.display(order_product_image, productInfoBean.getSmallImagesUrl());
		} else {
			order_product_image.setImageResource(R.drawable.noimage);
		}

		final MyListener myListener = new MyListener(groupPosition);
		
		// Only the last product of an order shows the action bar, so the buttons appear once per
		// order. For an order with 3 products, childPosition 2 passes because 2 + 1 == 3.
		if (childPosition + 1 == getChildrenCount(groupPosition)) {
			order_btn.setVisibility(View.VISIBLE);
			// Status 1 keeps the cancel button and wires both buttons, and status 3 wires only the
			// confirm-receipt button. Statuses 2, 4 and 5 hide cancel, drop the button background
			// and remove both listeners, so the bar only displays the status.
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
			}
		} else {
			// Listeners are cleared on other rows because a recycled view may still hold them from
			// a last-row binding.
			order_qx_btn.setOnClickListener(null);
			order_cz_btn.setOnClickListener(null);
			order_btn.setVisibility(View.GONE);
		}
		
		// When YxqOrderActivity.check is 1, a product whose IsComment is not 1 gets a clickable
		// review button. That button sends what=3 with the order ID in arg1 and the offer ID in
		// obj.
		if(YxqOrderActivity.check==1){
			if(productInfoBean.IsComment==1){
				order_pingjia.setText("已评价");
				order_pingjia.setClickable(false);
			}
			else{
				order_pingjia.setText("评价");
				order_pingjia.setBackgroundResource(R.color.red);
				order_pingjia.setClickable(true);
				order_pingjia.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						Message message = Message.obtain();
						message.what = 3;
						message.arg1 = list.get(groupSelectID).getOrderID();
						message.obj = productInfoBean.getOfferID();
						YxqOrderActivity.instance.handler.sendMessage(message);
					}});
			}
		}
		else{
			order_pingjia.setClickable(false);
		}

		return v;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Selecting all starts again from "0" and empty maps, then marks each group as checked and
	 * appends its order ID; with orders 7 and 9 the message carries "0,7,9". Clearing resets ids
	 * to "0". Both cases send the result as what=1. The caller must set order_comapny_xz before a
	 * select-all, because it is checked once for each group.
	 */
	public void selectAll(boolean isCheckedAll) {
		Log.i("vinson", "进行全选判定");
		if (isCheckedAll) {
			ids = "0";
			hasChecked.clear();
			list_num.clear();

			int length = getGroupCount();
			Map<Integer, Integer> map = null;
			for (int i = 0; i < getGroupCount(); i++) {
				map = new HashMap<Integer, Integer>();
				map.put(i, 0);

				order_comapny_xz.setChecked(true);
				hasChecked.put(map, isCheckedAll);
				ids = updateSelectedIds(i, true);

				notifyDataSetChanged();
			}
			Message message = Message.obtain();
			message.what = 1;
			message.obj = ids;
			YxqOrderActivity.instance.handler.sendMessage(message);
		} else {
			ids = "0";
			hasChecked.clear();
			list_num.clear();

			notifyDataSetChanged();

			Message message = Message.obtain();
			message.what = 1;
			message.obj = ids;
			YxqOrderActivity.instance.handler.sendMessage(message);
		}
	}

	private class MyListener implements View.OnClickListener {
		int mPosition;

		public MyListener(int inPosition) {
			this.mPosition = inPosition;
		}

		@Override
		public void onClick(View v) {
			Message message = Message.obtain();

			// Cancel sends what=4 and the action button sends what=5, both with the order ID.
			// what=5 also carries the status flag in arg1, since the same button serves both
			// status 1 and status 3.
			switch (v.getId()) {
			case R.id.order_qx_btn: // 取消订单
				message.what = 4;
				message.obj = list.get(mPosition).getOrderID();
				YxqOrderActivity.instance.handler.sendMessage(message);
				break;
			case R.id.order_cz_btn: // 去结算
				message.what = 5;
				message.arg1 = flag;
				message.obj = list.get(mPosition).getOrderID();
				YxqOrderActivity.instance.handler.sendMessage(message);
				break;

			}
		}
	}
}
