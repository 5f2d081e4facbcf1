/*
 * Feeds a list view of AuctionInfoBean entries, each row showing a title, an end time and a big
 * image, and sends the entry's ID to one of two detail activities when the image is tapped. Images
 * are fetched through ImageTool with a callback. The row's URL is kept as the image view's tag, so
 * a late result is dropped once the row has been reused for another item. setData must be called
 * first, since the list field starts null.
 */
package com.velrilin.zhuoke.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.ZLShopDetailActivity;
import com.velrilin.zhuoke.activity.ZLWangShopDetailActivity;
import com.velrilin.zhuoke.bean.AuctionInfoBean;
import com.velrilin.zhuoke.tools.ImageTool;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class ZL_ShopDetailZc_Adapter extends BaseAdapter {
	private List<AuctionInfoBean> list = null;
	private Context context;
	private Boolean flag;
	private LayoutInflater layoutInflater;
	/**
	 * Chooses the target on tap: 0 goes to ZLShopDetailActivity and 1 to ZLWangShopDetailActivity,
	 * each with its own ZHUANCHANGDIANJICODE; other values send nothing.
	 */
	private int tag;

	public ZL_ShopDetailZc_Adapter(Context context, Boolean flag, int tag) {
		super();
		this.context = context;
		this.flag = flag;
		this.tag = tag;
		layoutInflater = LayoutInflater.from(context);
	}

	public void setData(List<AuctionInfoBean> list) {
		this.list = list;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;

		if (view == null) {
			view = layoutInflater.inflate(R.layout.activity_zl_shop_detail_zc,
					null);
		}
		final ImageView shop_zc_list_img = (ImageView) view
				.findViewById(R.id.shop_zc_list_img);
		TextView shop_zc_list_title = (TextView) view
				.findViewById(R.id.shop_zc_list_title);
		ImageView paimai_list_jirijiepai = (ImageView) view
				.findViewById(R.id.paimai_list_jirijiepai);
		// 是否是今日接拍，目前固定为否
		flag = false;
		if (flag) {
			paimai_list_jirijiepai.setVisibility(View.VISIBLE);
		} else {
			paimai_list_jirijiepai.setVisibility(View.GONE);
		}
		TextView shop_zc_list_jishushijian = (TextView) view
				.findViewById(R.id.shop_zc_list_jishushijian);
		shop_zc_list_title.setText(list.get(position).getTitle());
		// Every slash in the end time string becomes a dash, so a/b/c shows as a-b-c.
		shop_zc_list_jishushijian.setText(list.get(position).getEndTime()
				.replace("/", "-"));
		// 加载图片
		final String imgUrl = list.get(position).getBigImagesUrl();
		// The old bitmap is cleared and the tag set before the load starts, so the row shows
		// nothing until this item's image arrives.
		shop_zc_list_img.setImageBitmap(null);
		shop_zc_list_img.setTag(imgUrl);
		if (list.get(position).getBigImagesUrl() != null
				&& list.get(position).getBigImagesUrl().length() > 0) {
			URL url;
			try {
				// A malformed URL is only logged, and the image view stays empty.
				url = new URL(list.get(position).getBigImagesUrl());
				ImageTool.onLoadImage(url, new ImageTool.OnLoadImageListener() {

					@Override
					public void OnLoadImage(Bitmap bitmap, String bitmapPath) {
						// The tag check skips bitmaps that arrive after the view was rebound to a
						// different URL, and a null bitmap leaves the view empty.
						if (bitmap != null && imgUrl.equals(shop_zc_list_img.getTag())) {
							shop_zc_list_img.setImageBitmap(bitmap);
						}
					}

				});
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		MyListener myListener = new MyListener(position);
		// The listener is replaced on every bind, so a tap reports the position this row was last
		// bound to.
		shop_zc_list_img.setOnClickListener(myListener);
		return view;
	}

    // 点击图片时按 tag 向对应页面发送拍品ID
    private class MyListener implements View.OnClickListener {
        int mPosition;

        public MyListener(int inPosition) {
            mPosition = inPosition;
        }

        @Override
        public void onClick(View v) {
            Message message = Message.obtain();
            switch (tag) {
                case 0:
                    message.what = ZLShopDetailActivity.ZHUANCHANGDIANJICODE;
                    // The item is looked up at tap time by the captured position.
                    message.obj = list.get(mPosition).getID();
                    ZLShopDetailActivity.instance.handler.sendMessage(message);
                    break;
                case 1:
                    message.what = ZLWangShopDetailActivity.ZHUANCHANGDIANJICODE;
                    message.obj = list.get(mPosition).getID();
                    ZLWangShopDetailActivity.instance.handler.sendMessage(message);
                    break;
            }

        }
    }
}
