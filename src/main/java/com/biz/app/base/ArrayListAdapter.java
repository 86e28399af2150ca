/*
 * A base adapter for ListView and GridView that keeps a private copy of its items and answers
 * count, item and id from that copy; subclasses supply only getView.
 */
package com.biz.app.base;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ListView/GridView adapter 基类：持有Context与数据列表，子类只需实现getView
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {

    protected List<T> mList = new ArrayList<>();
    protected Context mContext;

    public ArrayListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The list is copied; null empties the adapter.
     */
    public void setList(List<T> list) {
        mList = list != null ? new ArrayList<>(list) : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setList(T[] array) {
        // Arrays.asList wraps the array and setList then copies it, so later writes to the array
        // don't reach the adapter.
        setList(Arrays.asList(array));
    }

    public List<T> getList() {
        return mList;
    }

    public Context getContext() {
        return mContext;
    }

    public String getString(@StringRes int resId) {
        return mContext.getString(resId);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        // A position outside the list throws instead of giving null.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so an id doesn't stay with its item when the list changes.
        return position;
    }
}
