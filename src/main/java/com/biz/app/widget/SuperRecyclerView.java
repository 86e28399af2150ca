package com.biz.app.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.app.R;

/**
 * Vertical list with pull-to-refresh, load-more and an empty view (an image over a title) that
 * shows while the adapter is empty. After each page the caller tells it through setLoadCount
 * whether more pages remain; the more listener is asked again only if they do.
 */
public class SuperRecyclerView extends com.malinskiy.superrecyclerview.SuperRecyclerView {

    public SuperRecyclerView(Context context) {
        this(context, null);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SuperRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * A vertical list unless the caller sets another layout manager. The app's empty view is
     * inflated unless the layout names another one (app:layout_empty), which must then hold
     * tv_empty_title and iv_empty_image too.
     */
    private void init() {
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        if (mEmptyId == 0) {
            mEmptyId = R.layout.view_recycler_empty;
            mEmpty.setLayoutResource(mEmptyId);
            mEmptyView = mEmpty.inflate();
            mEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Called after a page has loaded: hides the load-more progress and the refresh indicator, and
     * lets the more listener be asked again only when hasMore is true.
     */
    public void setLoadCount(boolean hasMore) {
        hideMoreProgress();
        setRefreshing(false);
        setLoadingMore(!hasMore);
    }

    public void setEmptyTitleText(@StringRes int resId) {
        ((TextView) mEmptyView.findViewById(R.id.tv_empty_title)).setText(resId);
    }

    public void setEmptyImageView(@DrawableRes int resId) {
        ImageView emptyImage = (ImageView) mEmptyView.findViewById(R.id.iv_empty_image);
        emptyImage.setImageResource(resId);
        emptyImage.setVisibility(View.VISIBLE);
    }
}
