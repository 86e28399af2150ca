/*
 * RecyclerView adapter for a list of EMMessage items, built on BaseRecyclerViewAdapter and given
 * its Context at construction.
 */
package com.biz.app.im;

import android.content.Context;
import android.view.ViewGroup;

import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.base.BaseViewHolder;
import com.hyphenate.chat.EMMessage;

/**
 * 系统消息adapter
 */

public class SystemMessageAdapter extends BaseRecyclerViewAdapter<EMMessage> {
    /**
     * Protected, so only classes in this package, such as SystemMessageActivity, or subclasses can
     * create it.
     */
    protected SystemMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

    }
}
