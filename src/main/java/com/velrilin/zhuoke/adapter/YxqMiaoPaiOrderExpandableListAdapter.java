/*
 * Backs an expandable list in which each group is an OrderBean and its children are that order's
 * ProductInfoBean entries, taken from the list given to setData. Group rows show a shortened
 * company name, and child rows show product details with an image loaded through FinalBitmap. Only
 * the last child of each group shows action buttons, with text and handlers chosen by the status
 * flag passed to the constructor. Clicks are sent as Message objects to the handler of the static
 * PbbMiaoPaiActivity.instance and carry the order ID. The ids string holds comma-separated order
 * IDs that start from "0", and selectAll rebuilds it and reports it to the activity.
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
import com.velrilin.zhuoke.activity.PbbMiaoPaiActivity;
import com.velrilin.zhuoke.bean.OrderBean;
import com.velrilin.zhuoke.bean.ProductInfoBean;
import com.velrilin.zhuoke.utils.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class YxqMiaoPaiOrderExpandableListAdapter extends BaseExpandableListAdapter {
	private Context context;
	private LayoutInflater layoutInflater;
	private List<OrderBean> list = null;
	/**
	 * Keys are single-entry maps from a group position to 0, so two keys match when they name the
	 * same group.
	 */
	private HashMap<Map<Integer, Integer>, Boolean> hasChecked;
	private HashMap<Map<Integer, Integer>, Integer> list_num;
	private FinalBitmap fBitmap;
	public int total_num = 0;
	public String ids = "0";
	private Handler statusHandler = null;
	/**
	 * Compared with PbbMiaoPaiActivity.count in select to decide which status code is sent.
	 */
	private int scount = 0;
	private int flag = 1;// 订单状态
	public CheckBox order_comapny_xz;
android.R.integer map;
	public YxqMiaoPaiOrderExpandableListAdapter(Context context,int flag) {
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
		this.flag=flag;
		fBitmap = FinalBitmap.create(context);
		fBitmap.configLoadingImage(R.drawable.noimage);
	}

	/**
	 * Sends what=0 through statusHandler when the activity's count equals scount, otherwise
	 * what=1.
	 */
	public void select() {
		boolean checked = false;
		if (PbbMiaoPaiActivity.count == scount) {
			checked = true;
		}
		android.os.Message msg = statusHandler.obtainMessage();
		if (checked) {
			msg.what = 0;
		} else {
			msg.what = 1;
		}

		statusHandler.sendMessage(msg);
	}

	/**
	 * Adding appends without a duplicate check. Removing splits on commas and rebuilds the string
	 * without every copy of the ID. For example, removing 12 from "0,12,15" gives "0,15", and
	 * removing 12 from "12" gives an empty string.
	 */
	public String updateSelectedIds(int groupSelectID, boolean isPlus) {
		int orderid = list.get(groupSelectID).getOrderID();
		if (isPlus) {
			ids = ids + "," + orderid;
		} else {
			String[] arr = ids.split(",");
			if (arr.length > 0) {
				String remainingIds = "";
				for (int i = 0; i < arr.length; i++) {
					String id = arr[i];
					if (!id.equals(orderid + "")) {
						if (remainingIds.equals("")) {
							remainingIds = id;
						} else {
							remainingIds = remainingIds + "," + id;
						}
					}
				}

				ids = remainingIds;
			}
		}
		return ids;
	}

	/**
	 * Keeps the caller's list reference, so every count and lookup below reads that same list.
	 */
	public void setData(List<OrderBean> list) {
		this.list = list;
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
		// Ids are positions, so child ids repeat across groups.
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
		View view = convertView;
		if (view == null) {
			view = layoutInflater.inflate(R.layout.activity_zl_order_order, null);
		}
		final int groupSelectID = groupPosition;
		Map<Integer, Integer> map = new HashMap<Integer, Integer>();
		map.put(groupSelectID, 0);

		TextView order_order_no = (TextView) view.findViewById(R.id.order_order_no);
		order_order_no.setText(StringUtil.cutString(list.get(groupPosition).getCompanyName(), 10, "……"));

		// Tapping the company name sends what=2 with this group's order ID.
		order_order_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message message = Message.obtain();
				message.what = 2;
				message.obj =list.get(groupSelectID).getOrderID();
				PbbMiaoPaiActivity.instance.handler.sendMessage(message);
			}
		});

		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = layoutInflater.inflate(R.layout.activity_zl_order_product, null);
		}

		ProductInfoBean productInfoBean = list.get(groupPosition).getProductInfo().get(childPosition);
		ImageView order_product_image = (ImageView) view.findViewById(R.id.order_product_image);
		TextView order_product_name = (TextView) view.findViewById(R.id.order_product_name);
		TextView order_product_price = (TextView) view.findViewById(R.id.order_product_price);
		TextView order_product_count = (TextView) view.findViewById(R.id.order_product_count);
		LinearLayout order_btn = (LinearLayout) view.findViewById(R.id.order_btn);
		TextView order_qx_btn = (TextView) view.findViewById(R.id.order_qx_btn);
		TextView order_cz_btn = (TextView) view.findViewById(R.id.order_cz_btn);
		order_product_name.setText(productInfoBean.getOfferName());
		order_product_price.setText("￥" + productInfoBean.getOfferPrice());
		order_product_count.setText("数量：" + productInfoBean.getBuyCount());
		// 下载图片
		if (productInfoBean.getSmallImagesUrl() != null && productInfoBean.getSmallImagesUrl().length() > 0) {
			// Starts a load only when no view in the row already carries this URL as its tag.
			if (view.findViewWithTag(productInfoBean.getSmallImagesUrl()) == null) {
				fBitmap.display(order_product_image, productInfoBean.getSmallImagesUrl());
			}

		} else {
			// An empty or null URL shows the placeholder, so a recycled row does not keep another
			// product's image.
			order_product_image.setImageResource(R.drawable.noimage);
		}
		// Holds the group position so either button can look up this order's ID when tapped.
		MyListener myListener = new MyListener(groupPosition);
		// Makes the index 1-based for the last-child test. With 3 products, index 2 becomes 3 and
		// matches getChildrenCount.
		childPosition++;
		// 只在每组最后一个商品下显示操作按钮
		if (childPosition == getChildrenCount(groupPosition)) {
			order_btn.setVisibility(view.VISIBLE);
			// Cases 1 and 3 attach myListener to the action button, and case 1 also attaches it to
			// the cancel button. Cases 2, 4 and 5 clear the listeners and drop the button
			// background.
			switch (flag) {
			case 1:// 待付款
				order_qx_btn.setText("取消订单");
				order_cz_btn.setText("去付款");
				order_cz_btn.setBackgroundResource(R.drawable.order_button_backimage);
				order_qx_btn.setOnClickListener(myListener);
				order_cz_btn.setOnClickListener(myListener);
				break;
			case 2:// 已付款
				order_qx_btn.setVisibility(view.GONE);
				order_cz_btn.setText("已付款");
				order_cz_btn.setBackgroundResource(0);
				order_qx_btn.setOnClickListener(null);
				order_cz_btn.setOnClickListener(null);
				break;
			case 3:// 待收货
				order_qx_btn.setVisibility(view.GONE);
				order_cz_btn.setText("确认收货");
				order_cz_btn.setBackgroundResource(R.drawable.order_button_backimage);
				order_qx_btn.setOnClickListener(null);
				order_cz_btn.setOnClickListener(myListener);
				break;
			case 4:
				order_qx_btn.setVisibility(view.GONE);
				order_cz_btn.setText("交易成功");
				order_cz_btn.setBackgroundResource(0);
				order_qx_btn.setOnClickListener(null);
				order_cz_btn.setOnClickListener(null);
				break;
			case 5:
				order_qx_btn.setVisibility(view.GONE);
				order_cz_btn.setText("交易成功");
				order_cz_btn.setBackgroundResource(0);
				order_qx_btn.setOnClickListener(null);
				order_cz_btn.setOnClickListener(null);
				break;
			}

		} else {
			// Rows that are not last clear both listeners, so a recycled view that was once a last
			// child stops sending order messages.
			order_qx_btn.setOnClickListener(null);
			order_cz_btn.setOnClickListener(null);
			order_btn.setVisibility(view.GONE);

		}
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * The cancel button sends what=4 with the order ID. The action button sends what=5 with the
	 * order ID and the status flag in arg1.
	 */
	private class MyListener implements View.OnClickListener {

		int mPosition;

		public MyListener(int inPosition) {
			mPosition = inPosition;
		}

		@Override
		public void onClick(View v) {
			Message message=Message.obtain();
			switch (v.getId()) {
			case R.id.order_qx_btn:
				message.what=4;
				message.obj=list.get(mPosition).getOrderID();
				PbbMiaoPaiActivity.instance.handler.sendMessage(message);
				break;
			case R.id.order_cz_btn:
				message.what = 5;
				message.arg1 = flag;
				message.obj =list.get(mPosition).getOrderID();
				PbbMiaoPaiActivity.instance.handler.sendMessage(message);			
				break;
			}
		}

	}

	/**
	 * Checking all sets the shared order_comapny_xz box, marks each group in hasChecked and
	 * appends each order ID to a fresh "0". Orders 12 and 15 give "0,12,15". Unchecking resets ids
	 * to "0". Both paths clear both maps and send what=1 with ids to the activity.
	 */
	public void selectAll(boolean isCheckedAll) {
		Log.i("vinson", "进行全选判定");
		if (isCheckedAll) {
			ids = "0";
			hasChecked.clear();
			list_num.clear();
			for (int i = 0; i < getGroupCount(); i++) {
				Map<Integer, Integer> map = new HashMap<Integer, Integer>();
				map.put(i, 0);
				order_comapny_xz.setChecked(true);
				hasChecked.put(map, isCheckedAll);
				ids = updateSelectedIds(i, true);
				notifyDataSetChanged();
				
			}
			
			Message message=Message.obtain();
			message.what=1;
			message.obj=ids;
			PbbMiaoPaiActivity.instance.handler.sendMessage(message);
		} else {
			ids = "0";
			hasChecked.clear();
			list_num.clear();
			notifyDataSetChanged();
			Message message=Message.obtain();
			message.what=1;
			message.obj=ids;
			PbbMiaoPaiActivity.instance.handler.sendMessage(message);
		}
	}

}
