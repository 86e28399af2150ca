/*
 * Records each disallow-intercept request and, for events with more than one pointer, clears that
 * request around the dispatch so the pager's own handling can intercept them, then restores it.
 * The flag starts false on each new gesture.
 */
package com.biz.app.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that lets multi-touch events through even while a child has
 * disallowed intercepting touch events.
 **/
public class ViewPagerFixed extends ViewPager{

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Mirrors the last value passed to requestDisallowInterceptTouchEvent, since the base class
     * does not expose it.
     */
    private boolean mIsDisallowIntercept = false;

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        mIsDisallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        boolean handled;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new gesture starts without any child request, matching the base ViewGroup
            // resetting its own flag on ACTION_DOWN.
            mIsDisallowIntercept = false;
        }
        if (ev.getPointerCount() > 1 && mIsDisallowIntercept) {
            // These calls go through the override, so the flag ends true again after dispatch and
            // later events keep the child's request.
            requestDisallowInterceptTouchEvent(false);
            handled = super.dispatchTouchEvent(ev);
            requestDisallowInterceptTouchEvent(true);
        } else {
            handled = super.dispatchTouchEvent(ev);
        }
        return handled;
    }
}
