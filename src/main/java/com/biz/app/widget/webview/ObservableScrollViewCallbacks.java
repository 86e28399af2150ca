package com.biz.app.widget.webview;

/**
 * Told about the scrolling of an X5WebView.
 */
public interface ObservableScrollViewCallbacks {

    /**
     * @param scrollY     the new vertical scroll position
     * @param firstScroll true for the first scroll of a touch
     * @param dragging    true while a finger moves the content
     * @param scrollState direction of this scroll
     */
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging, ScrollState scrollState);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
