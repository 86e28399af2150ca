/*
 * Fragment base that delays its first load until both onActivityCreated and the first visible hint
 * have happened, in either order, and then reports later showing and hiding. lazyLoad only records
 * the first of those two calls and runs doLazyLoad on the second; later visible hints call onShow
 * instead.
 */
package com.caltanix.sommelier.ui.base;

import android.os.Bundle;

import com.biz.app.base.BaseFragment;

public abstract class BaseLazyFragment extends BaseFragment {

    private static final String TAG = BaseLazyFragment.class.getSimpleName();

    private boolean lazyLoaded;

    /**
     * Each first-time flag lets the first event of its kind be handled differently from the ones
     * that follow.
     */
    private boolean firstResume = true;
    private boolean firstVisible = true;
    private boolean firstHidden = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first resume comes with initial creation, so onShow is skipped there; only later
        // resumes of a visible fragment count.
        if (firstResume) {
            firstResume = false;
            return;
        }

        if (getUserVisibleHint()) {
            onShow();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onHide();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (firstVisible) {
                firstVisible = false;
                lazyLoad();
            } else {
                onShow();
            }
        } else {
            // The first hidden hint goes to onFirstHide instead of onHide.
            if (firstHidden) {
                firstHidden = false;
                onFirstHide();
            } else {
                onHide();
            }
        }
    }

    // 第二次调用时（Activity创建完成且首次可见之后）才执行 doLazyLoad
    public synchronized void lazyLoad() {
        if (lazyLoaded) {
            doLazyLoad();
        } else {
            lazyLoaded = true;
        }
    }

    public void onShow() {
    }

    public void onFirstHide() {
    }

    public void onHide() {
    }

    public abstract void doLazyLoad();

}
