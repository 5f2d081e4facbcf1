/*
 * Flat list adapter for order items: each row shows a ProductInfoBean's name, its price prefixed
 * with ￥, its quantity prefixed with x, and a thumbnail fetched through ImageTool. setData must
 * supply the list before the view asks for getCount, since list starts null.
 */
package com.velrilin.zhuoke.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.bean.ProductInfoBean;
import com.velrilin.zhuoke.tools.ImageTool;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class Pbb_OrderDetailAdapter extends BaseAdapter {
	private List<ProductInfoBean> list = null;
	private Context context;
	private LayoutInflater layoutInflater;

	public Pbb_OrderDetailAdapter(Context context) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	public void setData(List<ProductInfoBean> list) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// A recycled row has its text overwritten below, but its image view keeps the bitmap it
		// last held until a new one loads.
		if (convertView == null) {
			view = layoutInflater.inflate(R.layout.activity_pbb_orderdetaillist, null);
		} else {
			view = convertView;
		}
		TextView orderdetail_offername = (TextView) view
				.findViewById(R.id.orderdetail_offername);
		TextView orderdetail_jiage = (TextView) view
				.findViewById(R.id.orderdetail_jiage);
		TextView orderdetail_shuliang = (TextView) view
				.findViewById(R.id.orderdetail_shuliang);
		final ImageView orderdetail_image = (ImageView) view
				.findViewById(R.id.orderdetail_image);
		
        orderdetail_offername.setText(list.get(position).OfferName);
        orderdetail_jiage.setText("￥"+list.get(position).OfferPrice);
        orderdetail_shuliang.setText("x"+list.get(position).BuyCount);
        try {
			// A malformed SmallImagesUrl only prints the trace, and no image load starts.
			URL url=new URL(list.get(position).SmallImagesUrl);
			// The callback sets the bitmap only if one was produced, so a failed load leaves the
			// image view unchanged.
			ImageTool.onLoadImage(url, new ImageTool.OnLoadImageListener() {
				@Override
				public void OnLoadImage(Bitmap bitmap, String bitmapPath) {
					if (bitmap != null) {
						orderdetail_image.setImageBitmap(bitmap);
					}
				}
			});
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return view;
	}
}
