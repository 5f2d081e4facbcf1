/*
 * Feeds a list view of OfferInfoBean entries, each row showing author, name, the new price
 * prefixed with a yuan sign and a big image loaded by FinalBitmap. Rows are recycled from
 * convertView. setData must be called before the list asks for rows, because the list field starts
 * null.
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
import com.velrilin.zhuoke.bean.OfferInfoBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ZL_ShopDetailWp_Adapter extends BaseAdapter {
    private List<OfferInfoBean> list = null;
    private Context context;
    private LayoutInflater layoutInflater;
    private FinalBitmap fBitmap;

    public ZL_ShopDetailWp_Adapter(Context context) {
        super();
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        fBitmap = FinalBitmap.create(context);
        // The noimage drawable is set as FinalBitmap's image for failed loads, while rows without
        // any URL are cleared in getView instead.
        fBitmap.configLoadfailImage(R.drawable.noimage);
    }

    public void setData(List<OfferInfoBean> list) {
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
        // Ids equal positions, so they do not stay with an item when the list changes.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            view = layoutInflater.inflate(R.layout.activity_zl_shop_detail_wp, null);
        }
        ImageView shop_wang_zc_list_img = (ImageView) view.findViewById(R.id.shop_wang_zc_list_img);
        TextView shop_wang_zc_list_author = (TextView) view.findViewById(R.id.shop_wang_zc_list_author);
        TextView shop_wang_zc_list_title = (TextView) view.findViewById(R.id.shop_wang_zc_list_title);
        TextView shop_wang_zc_list_price = (TextView) view.findViewById(R.id.shop_wang_zc_list_price);
        shop_wang_zc_list_author.setText(list.get(position).getAuthor());
        shop_wang_zc_list_title.setText(list.get(position).getName());
        // The price is shown as getNewPrice returns it, with only the currency sign prepended.
        shop_wang_zc_list_price.setText("￥" + list.get(position).getNewPrice());
        // 加载图片
        if (list.get(position).getBigImagesUrl() != null && list.get(position).getBigImagesUrl().length() > 0) {
            fBitmap.display(shop_wang_zc_list_img, list.get(position).getBigImagesUrl());
        } else {
            // Clearing matters for recycled rows, which would otherwise keep the previous item's
            // image.
            shop_wang_zc_list_img.setImageDrawable(null);
        }
        return view;

    }
}
