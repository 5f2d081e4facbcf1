/*
 * Fills a list with one row per CompanyInfoBean, showing its name, turnover, offer count, deal
 * rate and thumbnail, with no tap handling. setData must be called before the list view asks for
 * rows, because getCount, getItem and getView read the list without a null check.
 */
package com.velrilin.zhuoke.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.bean.CompanyInfoBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ZL_Index_Jigou_Adapter extends BaseAdapter {
	/**
	 * 结果集
	 */
	private List<CompanyInfoBean> list = null;
	private Context context;
	private LayoutInflater layoutInflater;
	private FinalBitmap fBitmap;

	public ZL_Index_Jigou_Adapter(Context context1) {
		this.context = context1;
		this.layoutInflater = LayoutInflater.from(context1);
		fBitmap = FinalBitmap.create(context1);
		// The no-image picture is set as the failure image, so it shows when a download fails, not
		// while the image is loading.
		fBitmap.configLoadfailImage(R.drawable.noimage);
	}

	/**
	 * Stores the caller's list itself, not a copy.
	 */
	public void setData(List<CompanyInfoBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A recycled row is reused as is, and every text and the image below are set again, so
		// nothing from the previous item remains.
		if (convertView == null) {
			v = this.layoutInflater.inflate(R.layout.activity_zl_index_jigou, null);
		}

		TextView index_jigou_tem_title = (TextView) v.findViewById(R.id.index_jigou_tem_title);
		TextView index_jigou_chengjiaoe_count = (TextView) v.findViewById(R.id.index_jigou_chengjiaoe_count); // 成交额
		TextView index_jigou_paipin_count = (TextView) v.findViewById(R.id.index_jigou_paipin_count); // 商品数目
		ImageView index_jigou_item_image = (ImageView) v.findViewById(R.id.index_jigou_item_image);
		TextView index_jigou_chengjiaolv = (TextView) v.findViewById(R.id.index_jigou_chengjiaolv);// 成交率
		index_jigou_tem_title.setText(this.list.get(position).getName()); // 公司名字
		index_jigou_chengjiaoe_count.setText(this.list.get(position).getAllturnover()); // 成交额
		// Appending "" turns the numbers into strings, because TextView.setText with an int would
		// treat the number as a string resource ID.
		index_jigou_paipin_count.setText(this.list.get(position).getOfferCount() + ""); // 产品数量
		index_jigou_chengjiaolv.setText(this.list.get(position).getSulvp() + ""); // 成交率
		// An empty or null URL shows the no-image picture, so a recycled row does not keep the
		// image of the item it showed before.
		if (list.get(position).getSmallImagesUrl() != null && list.get(position).getSmallImagesUrl().length() > 0) {
			fBitmap.display(index_jigou_item_image, this.list.get(position).getSmallImagesUrl());
		} else {
			index_jigou_item_image.setImageResource(R.drawable.noimage);
		}

		return v;
	}
}
