/*
 * Shows the system notices screen. onCreate sets the layout and toolbar title and finds the list,
 * then initView gives it a vertical layout, an empty-state title and image, and a new
 * SystemMessageAdapter.
 */
package com.biz.app.im;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import com.biz.app.R;
import com.biz.app.base.BaseActivity;
import com.biz.app.widget.SuperRecyclerView;

/**
 * 系统消息
 */

public class SystemMessageActivity extends BaseActivity {
    private SuperRecyclerView mRecyclerView;
    private SystemMessageAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_message_layout);
        mToolbar.setRealTitle(this, getString(R.string.title_notice));
        mRecyclerView = (SuperRecyclerView) findViewById(R.id.recyclerview);
        // Runs after findViewById because initView configures mRecyclerView.
        initView();
    }

    private void initView() {
        // Top-to-bottom layout with no reversed ordering.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setEmptyTitleText(R.string.no_system_message);
        mRecyclerView.setEmptyImageView(R.drawable.vector_drawable_no_data);
        mAdapter = new SystemMessageAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
    }
}
