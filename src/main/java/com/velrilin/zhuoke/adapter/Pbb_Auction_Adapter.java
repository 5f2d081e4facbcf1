/*
 * Expandable list of auctions: each group is an AuctionListBean showing its shortened name, and
 * each child is one of its offers. setData must run before the list asks for counts, since list
 * starts null. listType is read once from PbbAuctioningActivity.f when the adapter is built, and
 * it picks both the child layout and the fields that are filled. Type 0 shows bidding rows with a
 * rank badge; type 1 shows finished rows with a state badge and a button that appears only when
 * the user leads. Button clicks send a Message to PbbAuctioningActivity.instance.handler with the
 * auction ID in what, the offer ID in obj and a mode in arg1.
 */
package com.velrilin.zhuoke.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.PbbAuctioningActivity;
import com.velrilin.zhuoke.bean.AuctionListBean;
import com.velrilin.zhuoke.bean.AuctionOfferBean;
import com.velrilin.zhuoke.tools.ImageTool;
import com.velrilin.zhuoke.utils.StringUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class Pbb_Auction_Adapter extends BaseExpandableListAdapter {
	private List<AuctionListBean> list = null;
	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Fixed at construction, so changing PbbAuctioningActivity.f later has no effect on an
	 * existing adapter; switching layouts needs a new adapter.
	 */
	private int listType = PbbAuctioningActivity.f;

	public Pbb_Auction_Adapter(Context context) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the given list by reference and does not notify; the caller must call
	 * notifyDataSetChanged after replacing or changing it.
	 */
	public void setData(List<AuctionListBean> lst) {
		list = lst;
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// An empty offer list gives a group with no children; a null one throws here.
		return list.get(groupPosition).getOfferlist().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getOfferlist().get(childPosition);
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
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View view;
		// Inflated with a null parent, so layout params from the XML root are not applied; a
		// recycled view is reused and only its text is reset.
		if (convertView == null) {
			view = layoutInflater.inflate(R.layout.activity_pbb_auctiontitle, null);
		} else {
			view = convertView;
		}
		TextView auctionlist_name = (TextView) view
				.findViewById(R.id.auctionlist_name);
		// Long auction names are shortened by StringUtil.cutString with a limit of 20 and an
		// ellipsis.
		auctionlist_name.setText(StringUtil.cutString(list.get(groupPosition).getAuctionName(), 20, "…"));
		view.setClickable(false); // 分组标题本身不可点击
		return view;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View view = null;
		if (convertView == null) {
			// A recycled view is bound with the same listType it was inflated for, because
			// listType never changes for this adapter.
			if (listType == 0) {
				view = layoutInflater.inflate(R.layout.activity_pbb_auctioninglist,
						null);
			} else if (listType == 1) {
				view = layoutInflater.inflate(R.layout.activity_pbb_auctionedlist,
						null);
			}
		} else {
			view = convertView;
		}
		if (listType == 0) {
			TextView auctioning_product_name = (TextView) view
					.findViewById(R.id.auctioning_product_name);
			TextView auctioning_product_price = (TextView) view
					.findViewById(R.id.auctioning_product_price);
			TextView auctioning_product_wprice = (TextView) view
					.findViewById(R.id.auctioning_product_wprice);
			TextView auctioning_product_one = (TextView) view
					.findViewById(R.id.auctioning_product_one);
			TextView auctioning_product_out = (TextView) view
					.findViewById(R.id.auctioning_product_out);
			TextView auctioning_product_button = (TextView) view
					.findViewById(R.id.auctioning_product_button);
			// Final so the async image callback can set the bitmap; the tag keeps a late callback
			// from drawing into a recycled row that now shows another offer.
			final ImageView auctioning_product_image = (ImageView) view
					.findViewById(R.id.auctioning_product_image);

			AuctionOfferBean auctionOfferBean = list
					.get(groupPosition).getOfferlist().get(childPosition);
			auctioning_product_name.setText(auctionOfferBean.getOfferName());
			auctioning_product_price.setText(auctionOfferBean.getHighPrice());
			auctioning_product_wprice.setText(auctionOfferBean.getMyPrice());
			final String imgUrl = auctionOfferBean.getSmalimageurl();
			// The placeholder and tag are set before the load starts, so the row shows noimage
			// until the bitmap arrives and the callback can tell whether the row was rebound in
			// the meantime.
			auctioning_product_image.setImageResource(R.drawable.noimage);
			auctioning_product_image.setTag(imgUrl);
			try {
				// A malformed URL only prints the trace, and the row keeps the placeholder.
				URL url = new URL(auctionOfferBean.getSmalimageurl());
				ImageTool.onLoadImage(url, new ImageTool.OnLoadImageListener() {
					@Override
					public void OnLoadImage(Bitmap bitmap, String bitmapPath) {
						if (bitmap != null && imgUrl.equals(auctioning_product_image.getTag())) {
							auctioning_product_image.setImageBitmap(bitmap);
						}
					}
				});
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			// Both prices are parsed as doubles, so "10" and "10.00" count as equal, while a
			// non-numeric string throws NumberFormatException. Equal prices mean the user holds
			// the highest bid and get a green No.1 badge; otherwise the badge is gray and reads
			// OUT.
			if (Double.parseDouble(auctionOfferBean.getHighPrice()) == Double
					.parseDouble(auctionOfferBean.getMyPrice())) {
				auctioning_product_one.setText("No.1");
				auctioning_product_out
						.setBackgroundResource(R.color.green);
				auctioning_product_out.setText("No.1");
			} else {
				auctioning_product_one.setText("No.1");
				auctioning_product_out
						.setBackgroundResource(R.color.gray);
				auctioning_product_out.setText("OUT");
			}

			// Each bind creates a new listener holding the current group and child positions,
			// which replaces any listener left on a recycled row.
			MyListener auctioningListener = new MyListener(groupPosition,
					childPosition);
			auctioning_product_button.setOnClickListener(auctioningListener);

		} else if (listType == 1) {
			TextView auction_product_name = (TextView) view
					.findViewById(R.id.auction_product_name);
			TextView auction_product_price = (TextView) view
					.findViewById(R.id.auction_product_price);
			TextView auction_product_wprice = (TextView) view
					.findViewById(R.id.auction_product_wprice);
			TextView auction_product_state = (TextView) view
					.findViewById(R.id.auction_product_state);
			TextView auction_product_button = (TextView) view
					.findViewById(R.id.auction_product_button);
			final ImageView auction_product_image = (ImageView) view
					.findViewById(R.id.auction_product_image);

			AuctionOfferBean auctionOfferBean = list
					.get(groupPosition).getOfferlist().get(childPosition);
			auction_product_name.setText(auctionOfferBean.getOfferName());
			auction_product_price.setText(auctionOfferBean.getHighPrice());
			auction_product_wprice.setText(auctionOfferBean.getMyPrice());
			final String imgUrl = auctionOfferBean.getSmalimageurl();
			auction_product_image.setImageResource(R.drawable.noimage);
			auction_product_image.setTag(imgUrl);
			try {
				URL url = new URL(auctionOfferBean.getSmalimageurl());
				ImageTool.onLoadImage(url, new ImageTool.OnLoadImageListener() {
					@Override
					public void OnLoadImage(Bitmap bitmap, String bitmapPath) {
						if (bitmap != null && imgUrl.equals(auction_product_image.getTag())) {
							auction_product_image.setImageBitmap(bitmap);
						}
					}
				});
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			// On a finished auction, a leading bid shows a green No.1 state and the button;
			// otherwise the state is a red OUT and the button is hidden. INVISIBLE keeps its
			// space, so the row does not shift.
			if (Double.parseDouble(auctionOfferBean.getHighPrice()) == Double
					.parseDouble(auctionOfferBean.getMyPrice())) {
				auction_product_state.setText("No.1");
				auction_product_state
						.setBackgroundResource(R.color.green);
				auction_product_button.setVisibility(View.VISIBLE);
			} else {
				auction_product_state.setText("OUT");
				auction_product_state
						.setBackgroundResource(R.color.red);
				auction_product_button.setVisibility(View.INVISIBLE);
			}

			MyListener myListener = new MyListener(groupPosition, childPosition);
			auction_product_button.setOnClickListener(myListener);
		}
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Holds a group index and a child index and looks up the IDs in list at click time, so the
	 * data must still have those positions when the click happens.
	 */
	private class MyListener implements View.OnClickListener {
		int mPosition;
		int mchid;

		public MyListener(int inPosition, int chid) {
			mPosition = inPosition;
			mchid = chid;
		}

		@Override
		public void onClick(View v) {
			Message message = Message.obtain();
			switch (v.getId()) {
			case R.id.auction_product_button:
				// arg1 1 marks the finished-row button and 2 marks the bidding-row button, so the
				// handler can tell them apart even though both carry the same what and obj.
				message.arg1 = 1;
				message.what = list.get(mPosition).getAuctionID();
				message.obj = list.get(mPosition).getOfferlist().get(mchid)
						.getOfferID();
				// Needs PbbAuctioningActivity.instance to be set while the list is shown; if it is
				// null, this line throws.
				PbbAuctioningActivity.instance.handler.sendMessage(message);
				break;
			case R.id.auctioning_product_button:
				message.what = list.get(mPosition).getAuctionID();
				message.obj = list.get(mPosition).getOfferlist().get(mchid)
						.getOfferID();
				message.arg1 = 2;
				PbbAuctioningActivity.instance.handler.sendMessage(message);
				break;
			default:
				break;
			}
		}
	}

}
