/*
 * Holds its own list of items and makes one TextView tag per item from item_flow_tag.
 * clearAndAddAll replaces the list and notifies observers; in FlowTagLayout that rebuilds every
 * tag.
 */
package com.caltanix.sommelier.view.FlowTag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltanix.sommelier.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for FlowTagLayout: one tag (a bordered text) per item, showing String.valueOf(item).
 */
public class TagAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private final List<T> mDataList = new ArrayList<>();

    public TagAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change when clearAndAddAll reorders items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not used, so a new tag is inflated on every call. The layout's root must
        // be a TextView for the cast to hold.
        TextView tagText = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_flow_tag, parent, false);
        tagText.setText(String.valueOf(mDataList.get(position)));
        return tagText;
    }

    /**
     * Replaces all items with datas.
     */
    public void clearAndAddAll(List<T> datas) {
        mDataList.clear();
        // Copies the references into the adapter's own list, so later changes to datas do not show
        // until this is called again.
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }
}
