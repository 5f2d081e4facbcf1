/*
 * Backs the expandable list of an order: each group is a company from a CartCompanyBean, and each
 * child is one of that company's offers with its name, price, quantity and image. Under each
 * company's last offer a shipping row shows text taken from the map passed to setSendChoices. The
 * map's values are "companyID,text" strings, matched against the company ID stored as the row's
 * tag. Tapping the shipping row opens a SendSeclectPopupWindow built from the first offer's send
 * list. The popup is anchored at the bottom of a view found in the static
 * YxqOrderInfoActivity.instance. setSendChoices swaps the map and refreshes the list so shipping
 * rows are bound again.
 */
package com.velrilin.zhuoke.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.SendSeclectPopupWindow;
import com.velrilin.zhuoke.activity.YxqOrderInfoActivity;
import com.velrilin.zhuoke.bean.CartCompanyBean;
import com.velrilin.zhuoke.bean.CartOfferInfoBean;
import com.velrilin.zhuoke.utils.StringUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class Yxq_OrderInfoExpandableList_Adapter extends BaseExpandableListAdapter
{
	private LayoutInflater layoutInflater = null;
	private List<CartCompanyBean> list = null;
	/**
	 * This field and orderinfo_product_yufei hold the views from the latest getChildView call,
	 * because they are reassigned for every child bound.
	 */
	private LinearLayout orderinfo_kuaidi;
	private FinalBitmap fBitmap;
	private Context context;

	private String name = "";
	private int id = 0;
	
	
	private TextView orderinfo_product_yufei;
	/**
	 * Only the values are read, each split at its first comma into a company ID and the text to
	 * show; the keys are never consulted here.
	 */
	private Map<String,String> map = new HashMap<String,String>();
	/**
	 * Public field holding the convertView of the child bound most recently.
	 */
	public View viewpageView;
	public Yxq_OrderInfoExpandableList_Adapter(Context context)
	{

		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	    fBitmap = FinalBitmap.create(context);
		fBitmap.configLoadingImage(R.drawable.noimage);
	}

	public void setData(List<CartCompanyBean> lst)
	{
		list = lst;
	}
	@Override
	public int getGroupCount()
	{
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		return list.get(groupPosition).getOfferList().size();
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		return list.get(groupPosition).getOfferList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	@Override
	public boolean hasStableIds()
	{
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{	
			convertView=layoutInflater.inflate(R.layout.activity_yxq_orderinfo_company,null);
		}
		TextView orderinfo_company_nanme = (TextView) convertView.findViewById(R.id.orderinfo_company_nanme);
		// The company name passes through StringUtil.cutString with a limit of 10 and the suffix
		// "……".
		orderinfo_company_nanme.setText(StringUtil.cutString(list.get(groupPosition).getCompanyName(),10,"……"));
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent)
	{		
		if (convertView == null)
		{		
			convertView=layoutInflater.inflate(R.layout.activity_yxq_ordeinfo_product,null);
		}
		viewpageView = convertView;
		final int postion= groupPosition;
		final CartOfferInfoBean cartOfferInfoBean =list.get(groupPosition).getOfferList().get(childPosition);
		ImageView orderinfo_product_image = (ImageView)convertView.findViewById(R.id.orderinfo_product_image);
		TextView orderinfo_product_name = (TextView)convertView.findViewById(R.id.orderinfo_product_name);
		TextView orderinfo_product_price = (TextView)convertView.findViewById(R.id.orderinfo_product_price);
		TextView orderinfo_product_count = (TextView)convertView.findViewById(R.id.orderinfo_product_count);
		orderinfo_kuaidi = (LinearLayout) convertView.findViewById(R.id.orderinfo_kuaidi);
		orderinfo_product_yufei = (TextView) convertView.findViewById(R.id.orderinfo_product_yufei);
				
		orderinfo_product_name.setText(cartOfferInfoBean.getOfferName());
		orderinfo_product_price.setText("￥"+cartOfferInfoBean.getMarketPrice());
		orderinfo_product_count.setText("×"+cartOfferInfoBean.getNum());
		if(cartOfferInfoBean.getImage()!=null&&cartOfferInfoBean.getImage().length()>0)
		{
			// The image is requested only when no view in this row already carries the image URL
			// as its tag.
			if(convertView.findViewWithTag(cartOfferInfoBean.getImage())==null)
			{
				fBitmap.display(orderinfo_product_image, cartOfferInfoBean.getImage());
			}
		}
		else
		{
			// Offers without an image URL get the placeholder directly, which also replaces any
			// picture left in a recycled row.
			orderinfo_product_image.setImageResource(R.drawable.noimage);
		}
		
		// c is the 1-based child position. For example, with 3 offers, childPosition 2 gives c 3,
		// which equals getChildrenCount, so only that row takes the shipping branch.
		int c = childPosition + 1;
		// A child is being bound, so the offer list has at least one entry. The popup takes its
		// send list and offer ID from the first offer, not from the offer in this row.
		final CartOfferInfoBean firstOffer = list.get(groupPosition).getOfferList().get(0);

		// The company ID tag is set on every child row, but only the last-child branch below reads
		// it.
		orderinfo_product_yufei.setTag(list.get(postion).getCompanyID());
		// the shipping row is shown only under the last item of each company
		if(c == getChildrenCount(groupPosition))
		{
			orderinfo_kuaidi.setVisibility(View.VISIBLE);
			String tag = orderinfo_product_yufei.getTag().toString();
			Collection coll = map.values();
			// Every stored value is scanned. If several entries share this company ID, the last
			// one iterated wins. If none matches, the text stays empty.
			orderinfo_product_yufei.setText("");
			for (Iterator iter = coll.iterator(); iter.hasNext();) {
				String k = (String) iter.next();
				// For example, a value "12,8.00" splits into arr[0] "12", which is compared with
				// the tag, and arr[1] "8.00", which is shown on a match.
				String arr[] = k.split(",");
				if(tag.equals(arr[0]))
				{
					orderinfo_product_yufei.setText(arr[1]+"");
				}
			}
			// A listener is attached each time the last child is bound, replacing any earlier one
			// on this view.
			orderinfo_kuaidi.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v)
				{
					sendPopupWindow = new SendSeclectPopupWindow(context, itemsOnClick, firstOffer.getSendList(), list.get(postion).getCompanyID(), firstOffer.getOfferID());
					sendPopupWindow.showAtLocation((View) YxqOrderInfoActivity.instance.findViewById(R.id.xx), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			});
		}
		else
		{
			orderinfo_kuaidi.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	
	/**
	 * getChildView re-reads the map on its next bind, and notifyDataSetChanged is called once for
	 * each child across all groups so visible rows are rebound with the new choices.
	 */
	public void  setSendChoices(Map<String,String> choices)
	{
		map = choices;
		for (int j = 0; j < this.getGroupCount(); j++)
		{
			for (int i = 0; i < this.getChildrenCount(j); i++)
			{
				notifyDataSetChanged();
			}
		}
	}
	private SendSeclectPopupWindow sendPopupWindow;
	
	/**
	 * Every click passed here dismisses the popup before the switch, and the switch has only a
	 * default case.
	 */
	private View.OnClickListener itemsOnClick = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			sendPopupWindow.dismiss();
			switch (v.getId())
			{
			default:
				break;
			}
		}
	};

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}
}
