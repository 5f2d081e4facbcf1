/*
 * Base list adapter that binds a list of items to rows built from one layout. getView gets a
 * holder from GeneralViewHolder, passes it with the item at that position to the subclass's
 * convert, and returns the holder's view.
 */
package com.velrilin.zhuoke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velrilin.zhuoke.custom.GeneralViewHolder;

import java.util.List;

public abstract class GeneralAdapter<T> extends BaseAdapter
{

  protected Context mContext;
  protected List<T> mDatas;
  protected LayoutInflater mInflater;
  protected final int mItemLayoutId;

  public GeneralAdapter(Context context, List<T> mDatas, int itemLayoutId)
  {
    mContext = context;
    mInflater = LayoutInflater.from(mContext);
    this.mDatas = mDatas;
    this.mItemLayoutId = itemLayoutId;
  }

  public int getCount()
  {
    return mDatas.size();
  }

  public T getItem(int position)
  {
    return mDatas.get(position);
  }

  public long getItemId(int position)
  {
    // The id is the position itself, so a given item's id changes when items before it are
    // inserted or removed.
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    GeneralViewHolder viewHolder = getViewHolder(position, convertView,
        parent);
    convert(viewHolder, getItem(position));
    return viewHolder.getConvertView();

  }

  private GeneralViewHolder getViewHolder(int position, View convertView,
      ViewGroup parent)
  {
    return GeneralViewHolder.get(mContext, convertView, parent,
        mItemLayoutId, position);
  }

  /**
   * Called once per getView with the row's holder and its item; implementations set the row's
   * views from the item.
   */
  public abstract void convert(GeneralViewHolder helper, T item);

}
