/*
 * Defers data loading until the fragment is shown: each visibility hint change goes either to
 * onVisible, which calls lazyLoad, or to onInVisible. onVisible does not check isLazyLoad, so
 * lazyLoad runs on every show, even before the view exists, unless it makes that check itself.
 */
package com.biz.app.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Fragment 实现懒加载
 */
public abstract class LazyFragment extends BaseFragment {

    protected boolean isVisible;
    protected boolean isPrepared;

    private boolean mHasLoaded;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInVisible();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isPrepared = true;
    }

    protected void onVisible() {
        lazyLoad();
    }

    /**
     * True only once the view exists, the fragment is visible and setHasLoaded(true) has not been
     * called.
     */
    public boolean isLazyLoad() {
        return isPrepared && isVisible && !isHasLoaded();
    }

    /**
     * 懒加载方法
     */
    public abstract void lazyLoad();

    protected void onInVisible() {
    }

    public boolean isHasLoaded() {
        return mHasLoaded;
    }

    public void setHasLoaded(boolean mHasLoaded) {
        this.mHasLoaded = mHasLoaded;
    }
}
