/*
 * Screen that lists the user's own promotion courses in a SuperRecyclerView, with an empty view
 * for failures. setupViews builds the view model and adapter and registers a load-more listener.
 * onResume reloads page 1 each time the screen comes back, and the create and edit results
 * (request codes 1 and 2) reload page 1 when they return RESULT_OK. The view model fills the
 * shared adapter, and the activity attaches that adapter to the list only after a load reports
 * back.
 */
package com.caltanix.sommelier.ui.promotion.promote;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.biz.app.widget.SuperRecyclerView;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.model.UserModel;
import com.caltanix.sommelier.model.entity.SommelierRankInfo;
import com.caltanix.sommelier.ui.promotion.adapter.CourseListAdapter;

import rx.functions.Action1;

import unnamed.ActivityLayout;
import unnamed.AfterViews;
import unnamed.OnActivityResult;
import unnamed.ViewById;

/**
 * 自推广
 */
@ActivityLayout(R.layout.activity_myself_promote)
//  用到是 SupperRecyclerView
public class MySelfPromoteActivity extends BaseSommelierActivity {

    @ViewById
    SuperRecyclerView recyclerView;
    @ViewById
    RelativeLayout emptyLayout;   //无数据视图
    @ViewById
    TextView emptyText; //无数据文字提示

    private RecyclerView.LayoutManager layoutManager;
    private CourseListViewModel viewModel;
    private CourseListAdapter adapter;
    /**
     * Passed to setupMoreListener as the threshold for asking for more items.
     */
    private int moreThreshold = 2;
    private SommelierRankInfo rankInfo;


    @AfterViews
    void setupViews() {
        mToolbar.setRealTitle(this, getResources().getString(R.string.text_myself_promote));

        viewModel = new CourseListViewModel(this);
        initViewModel(viewModel);
        adapter = new CourseListAdapter(this);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false); //单列表管理器
        recyclerView.setLayoutManager(layoutManager);
        // The view model writes into this same adapter instance, so every load lands in what the
        // list displays once it is attached.
        viewModel.setAdapter(adapter);

        // The user's level falls back to 0 when there is no user info, and the page number is the
        // last stored page plus one.
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                //加载下面页的数据
                viewModel.loadNextPage(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean success) {
                        onLoaded(success);
                    }

                    // setLoadCount receives false when the next page failed or came back empty.
                    public void onLoaded(Boolean success) {
                        //判断列表里面是否有数据
                        recyclerView.setLoadCount(success);
                    }
                }, UserModel.getInstance().getUserInfo() != null ? UserModel.getInstance().getUserInfo().getLevel() : 0, viewModel.getNextPageNumber());
            }
        }, moreThreshold);
    }

    @Override
    protected void onResume() {
        //加载第一页
        super.onResume();
        // Always asks for page 1 at the current user's level, replacing whatever rows were loaded
        // before.
        viewModel.loadFirstPage(new Action1<Boolean>() {
            @Override
            public void call(Boolean success) {
                onLoaded(success);
            }

            public void onLoaded(Boolean success) {
                // false covers both a failed request and an OK response with no data.
                if (success) { //成功就直接显示
                    showList();
                } else {
                    showError(getResources().getString(R.string.text_loading_failure));
                }
                // Reattached after every first-page load, whether it succeeded or not.
                recyclerView.setAdapter(adapter);
            }
        }, UserModel.getInstance().getUserInfo().getLevel(), 1);
    }

    /**
     * 修改课程
     *
     * @param resultCode
     * @param data
     */
    @OnActivityResult(2)
    void onEditResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) { //标识成功
            // Reloads page 1 but leaves the list or empty view visibility as it was.
            viewModel.loadFirstPage(new Action1<Boolean>() {
                @Override
                public void call(Boolean success) {
                    onLoaded(success);
                }

                public void onLoaded(Boolean success) {
                    recyclerView.setAdapter(adapter);
                }
            }, UserModel.getInstance().getUserInfo().getLevel(), 1);
        }
    }

    /**
     * 新增课程
     *
     * @param resultCode
     * @param data
     */
    @OnActivityResult(1)
    void onCreateResult(int resultCode,Intent data) {
        if (resultCode==Activity.RESULT_OK){
            // Same page-1 reload as after an edit, run only when the create screen returns
            // RESULT_OK.
            viewModel.loadFirstPage(new Action1<Boolean>() {
                @Override
                public void call(Boolean success) {
                    onLoaded(success);
                }

                public void onLoaded(Boolean success) {
                    recyclerView.setAdapter(adapter);
                }
            }, UserModel.getInstance().getUserInfo().getLevel(), 1);
        }
    }

    /**
     * Hides the list and shows the message in the empty layout; showList reverses both
     * visibilities.
     */
    public void showError(String error) {
        recyclerView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        emptyText.setText(error);
    }

    public void showList() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }


}
