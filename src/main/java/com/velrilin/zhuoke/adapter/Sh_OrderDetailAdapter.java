/*
 * Binds ProductInfoBean items to order-detail rows showing offer name, price, quantity and a small
 * image loaded through ImageTool. setData must be called before the list is used, because the list
 * starts null. Rows are reused without a holder, so their views are found again on each bind. The
 * image view is final so the load callback can set it once the bitmap arrives.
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

public class Sh_OrderDetailAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater layoutInflater;
	private List<ProductInfoBean> list = null;

	public Sh_OrderDetailAdapter(Context context) {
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
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.activity_sh_orderdetaillist, null);
		}
		final TextView orderdetail_offername = (TextView) convertView.findViewById(R.id.orderdetail_offername);
		TextView orderdetail_jiage = (TextView) convertView.findViewById(R.id.orderdetail_jiage);
		TextView orderdetail_shuliang = (TextView) convertView.findViewById(R.id.orderdetail_shuliang);
		final ImageView orderdetail_image = (ImageView) convertView.findViewById(R.id.orderdetail_image);
		
		orderdetail_offername.setText(list.get(position).OfferName);
		orderdetail_jiage.setText("\uffe5" + list.get(position).OfferPrice);
		orderdetail_shuliang.setText("x" + list.get(position).BuyCount);
		
		try{
			// new URL throws MalformedURLException on a badly formed string. That is caught here,
			// and the row keeps whatever image it already had.
			ImageTool.onLoadImage(new URL(list.get(position).SmallImagesUrl), new ImageTool.OnLoadImageListener() {
				
				@Override
				public void OnLoadImage(Bitmap bitmap, String bitmapPath) {
					// A null bitmap is skipped, which leaves the image view unchanged.
					if(bitmap != null){
						orderdetail_image.setImageBitmap(bitmap);
					}
				}
			});
		}catch(MalformedURLException e){
			e.printStackTrace();
		}
		
		return convertView;
	}

}
