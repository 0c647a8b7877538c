/*
 * Serves items from the list it was given, kept by reference, with the position as the id, so
 * edits to that list show after notifyDataSetChanged. getView obtains a row holder from the widget
 * ViewHolder, which inflates a new row when none is recycled, lets the subclass's convert fill
 * that row for the item, and returns the holder's root view.
 */
package com.talratra.component.pictureselector.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talratra.component.pictureselector.widget.ViewHolder;

import java.util.List;

/**
 * A list adapter over one item layout: subclasses bind an item to its row in convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    private final int mItemLayoutId;

    public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView carries its holder as its tag, so rows reuse their cached child
        // views instead of searching them again.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder helper, T item);
}
