/*
 * Adapter for product search results with a protected constructor; onCreateViewHolder returns null
 * and onBindViewHolder leaves the holder unchanged.
 */
package com.caltanix.sommelier.ui.product.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.biz.app.base.BaseRecyclerViewAdapter;

/**
 * 商品搜索结果列表适配器
 */
public class SearchProductRecyclerViewAdapter extends BaseRecyclerViewAdapter {
    protected SearchProductRecyclerViewAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }
}
