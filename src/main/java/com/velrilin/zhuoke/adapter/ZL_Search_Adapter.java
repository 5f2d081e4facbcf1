/*
 * Feeds a list view of OfferInfoBean search results, one recycled row per item, showing the name,
 * a price label chosen by the mode given at construction, the new price and a big image. The
 * caller must pass a list through setData before the view asks for rows, since the list starts
 * null and getCount reads its size. The adapter keeps the caller's list reference, not a copy of
 * its own.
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

/**
 * 为 搜索 页面加载适配器
 */
public class ZL_Search_Adapter extends BaseAdapter {
    private List<OfferInfoBean> list = null;
    private Context context;
    private LayoutInflater layoutInflater;
    private FinalBitmap fBitmap;
    /**
     * Selects the price label in getView: 0, 14 and 23 each have their own label, and any other
     * value falls back to the label used for 0.
     */
    private int mode = 0;

    public ZL_Search_Adapter(Context context, int mode) {
        super();
        this.context = context;
        this.mode = mode;
        layoutInflater = LayoutInflater.from(context);
        fBitmap = FinalBitmap.create(context);
        // Rows with an image URL are loaded through this FinalBitmap instance, which is configured
        // with the noimage drawable as its loading image.
        fBitmap.configLoadingImage(R.drawable.noimage);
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
        // Ids are just positions, so after the list changes they follow the row slot, not the
        // item.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Rows are inflated without a parent and reused when the list view hands back
            // convertView, so every view below must be reset for the new item.
            view = layoutInflater.inflate(R.layout.activity_zl_search, null);
        }
        ImageView search_img = (ImageView) view.findViewById(R.id.search_img);
        TextView search_shangjia_name = (TextView) view.findViewById(R.id.search_shangjia_name);
        TextView search_price_left = (TextView) view.findViewById(R.id.search_price_left);
        TextView search_price = (TextView) view.findViewById(R.id.search_price);
        TextView search_price_right = (TextView) view.findViewById(R.id.search_price_right);

        search_shangjia_name.setText(list.get(position).getName());

        // A recycled row may have hidden it for an item out of stock.
        search_price_right.setVisibility(View.VISIBLE);
        // 判断类型
        switch (mode) {
            // 搜索拍品时
            case 0:
                search_price_left.setText("价格：");
                // 库存为0时隐藏右侧文字
                if (list.get(position).getInventoryCount() == 0) {
                    search_price_right.setVisibility(View.INVISIBLE);
                }
                break;
            // 搜索秒拍时
            case 14:
                search_price_left.setText("秒拍价：");
                // 库存为0时隐藏右侧文字
                if (list.get(position).getInventoryCount() == 0) {
                    search_price_right.setVisibility(View.INVISIBLE);
                }
                break;
            // 搜索竞拍时
            case 23:
                search_price_left.setText("当前价：");
                break;

            default:
                search_price_left.setText("价格：");
                break;
        }
        search_price.setText(list.get(position).getNewPrice());
        // 加载图片
        if (list.get(position).getBigImagesUrl() != null && list.get(position).getBigImagesUrl().length() > 0) {
            fBitmap.display(search_img, list.get(position).getBigImagesUrl());
        } else {
            search_img.setImageDrawable(null);
        }
        return view;
    }

}
