package com.velrilin.zhuoke.adapter;

import android.content.Context;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velrilin.zhuoke.activity.ZLMiaoOfferDetailActivity;
import com.velrilin.zhuoke.activity.ZLNormalOfferDetailActivity;
import com.velrilin.zhuoke.activity.ZLPaiOfferDetailActivity;

import java.util.List;

/**
 * 类说明: 该类主要是对轮播图适配数据
 */
public class HeaderImageViewPagerAdapter extends PagerAdapter {


    private List<ImageView> mListViews;
    private Context mContext;
    private  final int flag;

    /**
     * The flag picks which detail activity receives clicks: 0 normal, 1 miao, 2 pai; any other
     * value makes clicks do nothing.
     */
    public HeaderImageViewPagerAdapter(List<ImageView> mListViews, int flag, Context mContext) {
        this.flag = flag;
        this.mListViews = mListViews;
        this.mContext = mContext;
    }


    // 销毁position位置的界面

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    // 获得当前界面数

    @Override
    public int getCount() {
        // The count is exactly the list size, so positions never exceed it; destroyItem
        // removes the page object it is given, not a view looked up in the list.
        return mListViews.size();
    }

    // 初始化position位置的界面

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv = mListViews.get(position);

        // 此方法用来显示界面
        ((ViewPager) container).addView(iv);
        // The position is copied into a final local so the click listener can capture it.
        final int loction = position;

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageBrower(loction);

            }
        });


        return iv;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
        public int getItemPosition(Object object){
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // which louisRefreshData relies on to show the new images.
            return POSITION_NONE;
        }

    /**
     * 适配新数据
     *
     * @param viewList 新数据源
     */
    public void louisRefreshData(List<ImageView> viewList) {
        // The held list itself is cleared and refilled, so the caller's original list is changed
        // too; passing that same list in would empty it before addAll.
        mListViews.clear();
        mListViews.addAll(viewList);
        notifyDataSetChanged();
    }

    /**
     * 图片浏览：通知对应的详情页显示当前位置的图片
     *
     * @param currentPosition 当前图片位置
     */
    private void imageBrower(int currentPosition) {
        // Every case sends what 100009 with the page index as obj to the handler of the detail
        // activity this adapter was built with (mContext), not to the newest such screen.
        Message msg = Message.obtain();

        switch (flag) {
            case 0:
                msg.what = ZLNormalOfferDetailActivity.VIEWPAGECLICK;
                msg.obj = currentPosition;
                ((ZLNormalOfferDetailActivity) mContext).handler.sendMessage(msg);
                break;
            case 1:
                msg.what = ZLMiaoOfferDetailActivity.VIEWPAGECLICK;
                msg.obj = currentPosition;
                ((ZLMiaoOfferDetailActivity) mContext).handler.sendMessage(msg);

                break;
            case 2:
                msg.what = ZLPaiOfferDetailActivity.VIEWPAGECLICK;
                msg.obj = currentPosition;
                ((ZLPaiOfferDetailActivity) mContext).handler.sendMessage(msg);
                break;

            default:
                break;
        }





    }




}
