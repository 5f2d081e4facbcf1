/*
 * Feeds a list view of CompanyInfoBean entries, each row showing the company name and small image.
 * A tap on the image becomes a Message carrying the entry's ID, sent to
 * ZLShangjia.instance.handler. The flag passed at construction picks the message's what code, so
 * one adapter class serves several lists of that screen. setData must be called before the list
 * asks for rows, because the list field starts null.
 */
package com.velrilin.zhuoke.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.ZLShangjia;
import com.velrilin.zhuoke.bean.CompanyInfoBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 为 商家列表 页面加载适配器
 */
public class ZL_Shangjia_Adapter extends BaseAdapter {
    private List<CompanyInfoBean> list = null;
    private Context context;
    private LayoutInflater layoutInflater;
    private FinalBitmap fBitmap;
    /**
     * Read only when an image is tapped: 0, 2, 3 and 4 map to WANGPUCODE, MIANFEIDIANPUCODE,
     * WEIPAICODE and JIGOUCODE, and any other value sends no message.
     */
    private int flag;

    public ZL_Shangjia_Adapter(Context context, int flag) {
        super();
        this.context = context;
        this.flag = flag;
        layoutInflater = LayoutInflater.from(context);
        fBitmap = FinalBitmap.create(context);
        fBitmap.configLoadfailImage(R.drawable.noimage);
    }

    public void setData(List<CompanyInfoBean> list) {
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
        // A fresh listener is built on every call so that it carries this row's position, even
        // when a recycled view is reused for another item.
        MyListener myListener = new MyListener(position);
        View view = convertView;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.activity_zl_shangjia_list, null);
        }
        ImageView shangjia_img = (ImageView) view.findViewById(R.id.shangjia_img);
        TextView shangjia_name = (TextView) view.findViewById(R.id.shangjia_name);
        shangjia_name.setText(list.get(position).getName() + "");

        // 加载图片
        if (list.get(position).getSmallImagesUrl() != null && list.get(position).getSmallImagesUrl().length() > 0) {
            fBitmap.display(shangjia_img, list.get(position).getSmallImagesUrl());
            shangjia_img.setOnClickListener(myListener);  // 给图片添加点击事件
        } else {
            shangjia_img.setImageResource(R.drawable.noimage);
            // Without a URL the listener is cleared, so a reused row cannot send the ID of the
            // item it last showed; taps only work on rows that have an image.
            shangjia_img.setOnClickListener(null);
        }
        return view;
    }

    // 点击图片时按 flag 向 ZLShangjia 发送商家ID
    private class MyListener implements View.OnClickListener {
        /**
         * Position captured at bind time; onClick looks the item up again, so it reads whatever
         * the list holds at that index when tapped.
         */
        int mPosition;

        public MyListener(int inPosition) {
            mPosition = inPosition;
        }

        @Override
        public void onClick(View v) {
            Message message = Message.obtain();
            switch (flag) {
                case 0:
                    message.what = ZLShangjia.WANGPUCODE;
                    message.obj = list.get(mPosition).getID();
                    ZLShangjia.instance.handler.sendMessage(message);
                    break;
                case 2:
                    message.what = ZLShangjia.MIANFEIDIANPUCODE;
                    message.obj = list.get(mPosition).getID();
                    ZLShangjia.instance.handler.sendMessage(message);
                    break;
                case 3:
                    message.what = ZLShangjia.WEIPAICODE;
                    message.obj = list.get(mPosition).getID();
                    ZLShangjia.instance.handler.sendMessage(message);
                    break;
                case 4:
                    message.what = ZLShangjia.JIGOUCODE;
                    message.obj = list.get(mPosition).getID();
                    ZLShangjia.instance.handler.sendMessage(message);
                    break;
            }

        }
    }

}
