/*
 * Extends the X5 WebView so that one ObservableScrollViewCallbacks listener hears about each
 * scroll and each touch start and end. dispatchTouchEvent marks the start of a gesture: a first
 * scroll is pending, dragging is on and the direction resets to STOP. It also marks the end, when
 * dragging is cleared. onScrollChanged compares the new offset with the last reported one to pick
 * the direction. Both paths share the fields, and the fields change only while a listener is set.
 */
package com.biz.app.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.smtt.sdk.WebView;

import java.util.Map;

/**
 * X5 WebView that reports its scrolling and touches to ObservableScrollViewCallbacks.
 */
public class X5WebView extends WebView {

    private ObservableScrollViewCallbacks mCallbacks;
    private int mPrevScrollY;
    private boolean mFirstScroll;
    private boolean mDragging;
    private ScrollState mScrollState = ScrollState.STOP;

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public X5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public X5WebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    public X5WebView(Context context, AttributeSet attrs, int defStyleAttr, Map<String, Object> map, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, map, privateBrowsing);
    }

    public void setScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
        mCallbacks = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mCallbacks != null) {
            // Example: with a previous offset of 100, a new offset of 140 gives UP and 60 gives
            // DOWN. A new offset of 100 keeps the last direction.
            if (t > mPrevScrollY) {
                mScrollState = ScrollState.UP;
            } else if (t < mPrevScrollY) {
                mScrollState = ScrollState.DOWN;
            }
            mCallbacks.onScrollChanged(t, mFirstScroll, mDragging, mScrollState);
            // Only the first scroll after an ACTION_DOWN reports firstScroll as true.
            mFirstScroll = false;
            mPrevScrollY = t;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mCallbacks != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mFirstScroll = mDragging = true;
                    mScrollState = ScrollState.STOP;
                    mCallbacks.onDownMotionEvent();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mDragging = false;
                    mCallbacks.onUpOrCancelMotionEvent(mScrollState);
                    break;
            }
        }
        // The WebView always gets the event after the listener is told, so the listener never
        // consumes touches.
        return super.dispatchTouchEvent(ev);
    }
}
