/*
 * Feeds a list view of OfferInfoBean entries, each row showing a shortened author-name title, the
 * new price, a bid count, a click count and a small image loaded by FinalBitmap. Whether the bid
 * count is visible depends on the static ZLZhuanChangDetailActivity.type at bind time, not on
 * state held here. setData must be called before rows are requested, because the list field starts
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
import com.velrilin.zhuoke.activity.ZLZhuanChangDetailActivity;
import com.velrilin.zhuoke.bean.OfferInfoBean;
import com.velrilin.zhuoke.info.InnerContacts;
import com.velrilin.zhuoke.utils.StringUtil;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ZL_zcDetail_Adapter extends BaseAdapter {
    private List<OfferInfoBean> list = null;
    private Context context;
    private LayoutInflater layoutInflater;
    private FinalBitmap fBitmap;

    public ZL_zcDetail_Adapter(Context context) {
        super();
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        fBitmap = FinalBitmap.create(context);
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
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            view = layoutInflater.inflate(R.layout.activity_zl_zcdetail_list, null);
        }
        ImageView zcdetail_paipin_item_image = (ImageView) view.findViewById(R.id.zcdetail_paipin_item_image);
        TextView zcdetail_paipin_item_title = (TextView) view.findViewById(R.id.zcdetail_paipin_item_title);
        TextView index_wangpu_chengjiaoe_count = (TextView) view.findViewById(R.id.index_wangpu_chengjiaoe_count);
        TextView zcdetail_paipin_chujia_count = (TextView) view.findViewById(R.id.zcdetail_paipin_chujia_count);
        TextView zcdetail_paipin_weiguan_count = (TextView) view.findViewById(R.id.zcdetail_paipin_weiguan_count);
        // 作者为空时只显示名称
        zcdetail_paipin_item_title.setText(StringUtil.cutString(("".equals(list.get(position).getAuthor()) ? "" : list.get(position).getAuthor() + "-") + list.get(position).getName(), 20, "..."));
        index_wangpu_chengjiaoe_count.setText("￥" + list.get(position).getNewPrice());
        // Visibility is reset on both branches because rows are recycled; the count text is still
        // set even when it is hidden.
        if (ZLZhuanChangDetailActivity.type == InnerContacts.zcPaiType) {
            zcdetail_paipin_chujia_count.setVisibility(View.VISIBLE);
        } else {
            zcdetail_paipin_chujia_count.setVisibility(View.GONE);
        }
        zcdetail_paipin_chujia_count.setText(list.get(position).getPriceCount() + "次出价");
        // Concatenating with an empty string turns the click count into a string before it reaches
        // setText.
        zcdetail_paipin_weiguan_count.setText(list.get(position).getClickCount() + "");
        if (list.get(position).getSmallImagesUrl() != null && list.get(position).getSmallImagesUrl().length() > 0) {
            fBitmap.display(zcdetail_paipin_item_image, list.get(position).getSmallImagesUrl());
        } else {
            // Without a URL the image is cleared, so a reused row does not show the previous
            // item's picture.
            zcdetail_paipin_item_image.setImageDrawable(null);
        }
        return view;
    }

}
