/*
 * Shows the user's collected courses and lets them delete entries. initViews builds the list view
 * model, the collect view model and the adapter, attaches the adapter to the recycler view, and
 * runs a first refresh whose Boolean result picks between the list and the no-data message.
 * Reaching the end of the list asks the list view model for another page. Tapping a delete icon
 * comes back through handle, which starts a delete on the collect view model; its success removes
 * the row and reloads. A RESULT_OK answer to request code 2 also reloads, and the back arrow
 * closes the screen with RESULT_OK.
 */
package com.caltanix.sommelier.ui.promotion;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.biz.app.util.ProgressDialogUtils;
import com.biz.app.widget.SuperRecyclerView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.ui.promotion.adapter.CourseCollectionListAdapter;
import com.caltanix.sommelier.ui.promotion.collect.CourseCollectViewModel;
import com.caltanix.sommelier.ui.promotion.collect.CourseCollectionListViewModel;

import rx.functions.Action1;

import unnamed.AfterViews;
import unnamed.ActivityLayout;
import unnamed.OnActivityResult;
import unnamed.ViewById;
import unnamed.LongIntCallback;

/**
 * 课程收藏列表
 */
@ActivityLayout(R.layout.activity_course_collection)
public class CourseCollectionActivity extends BaseSommelierActivity implements CourseCollectViewModel.CallBack, LongIntCallback {
    @ViewById
    SuperRecyclerView courseListView;
    @ViewById
    RelativeLayout noDataLayout;
    @ViewById
    TextView noDataText;
    /**
     * Set by handle together with deletePosition, the row index that success removes once the
     * delete request answers.
     */
    private long courseId;
    private int deletePosition;
    private CourseCollectViewModel collectViewModel;
    private CourseCollectionListViewModel listViewModel;
    private CourseCollectionListAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Passed as the second argument of setupMoreListener.
     */
    private int collectType = 2;

    /**
     * 初始化view
     */
    @AfterViews
    void initViews() {
        mToolbar.setRealTitle(this, getResources().getString(R.string.text_course_collect));
        listViewModel = new CourseCollectionListViewModel(this);
        // The collect view model receives this activity as its CallBack, so its success and
        // failure methods below end each delete request.
        collectViewModel = new CourseCollectViewModel(this, this);
        // Both view models go through initViewModel before any refresh or delete is requested.
        initViewModel(listViewModel);
        initViewModel(collectViewModel);
        // Mode 2 makes the adapter show the delete icon and call handle on this activity when it
        // is tapped.
        adapter = new CourseCollectionListAdapter(this, this, 2);
        listViewModel.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(this);
        courseListView.setLayoutManager(layoutManager);
        courseListView.setAdapter(adapter);
        // The callback gets a Boolean. False shows the no-data text and true shows the list, and
        // the same flag goes to setLoadCount.
        listViewModel.refresh(new Action1() {
            @Override
            public void call(Object o) {
                if (!(Boolean) o) {
                    showEmpty(getResources().getString(R.string.text_nodata));
                } else {
                    showList();
                }
                courseListView.setLoadCount((Boolean) o);
            }
        });
        courseListView.setupMoreListener((overallItemsCount, itemsBeforeMore, maxLastVisiblePosition) ->
                loadMore(overallItemsCount, itemsBeforeMore, maxLastVisiblePosition), collectType);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set before finish so the calling screen receives RESULT_OK.
                CourseCollectionActivity.this.setResult(RESULT_OK);
                CourseCollectionActivity.this.finish();
            }
        });
    }

    public void loadMore(int page, int index, int pageSize) {
        // The page requested comes from listViewModel.getPage(), and the Boolean passed back
        // reaches setLoadCount through updateLoadCount.
        listViewModel.LoadMore(o -> updateLoadCount(o), listViewModel.getPage());
    }

    public void updateLoadCount(Boolean loadCount) {
        courseListView.setLoadCount(loadCount);
    }

    /**
     * Request code 2 is the one the adapter uses to open course details, so a RESULT_OK return
     * from details reloads the list. Any other result code leaves the list unchanged.
     */
    @OnActivityResult(2)
    void onCollectResult(int resultCode, Intent intent) {
        if (RESULT_OK == resultCode) {
            listViewModel.refresh(new Action1() {
                @Override
                public void call(Object o) {
                    if (!(Boolean) o) {
                        showEmpty(getResources().getString(R.string.text_nodata));
                    } else {
                        showList();
                    }
                    // Unlike the first refresh, this one does not touch setLoadCount and attaches
                    // the same adapter again.
                    courseListView.setAdapter(adapter);
                }
            });
        }
    }

    @Override
    public void handle(long courseId, int position) {
        // Both values are kept because the delete answer arrives later in success, which reads
        // deletePosition.
        deletePosition = position;
        this.courseId = courseId;
        collectViewModel.getCourseListDelete(courseId, 0);
    }

    @Override
    public void success(int requestCode, int position) {
        // The row is removed locally first, then the whole list reloads and the progress dialog
        // closes.
        adapter.removeItem(deletePosition);
        listViewModel.refresh(new Action1() {
            @Override
            public void call(Object o) {
                if (!(Boolean) o) {
                    showEmpty(getResources().getString(R.string.text_nodata));
                } else {
                    showList();
                }
                courseListView.setAdapter(adapter);
            }
        });
        ProgressDialogUtils.hideProgress();
    }

    @Override
    public void failure(int requestCode) {
        // On failure only the progress dialog closes, and the list and stored position stay as
        // they were.
        ProgressDialogUtils.hideProgress();
    }

    /**
     * showEmpty and showList keep exactly one of the list and the no-data layout visible.
     */
    public void showEmpty(String describe) {
        courseListView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        noDataText.setText(describe);
    }

    public void showList() {
        courseListView.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
    }
}
