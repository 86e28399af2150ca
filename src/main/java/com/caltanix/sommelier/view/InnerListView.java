/*
 * A ListView meant to sit inside a ScrollView. It measures tall enough to show every row, and
 * while a finger is down it stops the parent ScrollView from taking over the touch stream.
 * setParentScrollView must be called before any touch, because onInterceptTouchEvent uses that
 * field on every down, up and cancel.
 */
package com.caltanix.sommelier.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.ScrollView;

public class InnerListView extends ListView {
    private int maxHeight;

    ScrollView scrollView;

    public void setParentScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public InnerListView(Context context) {
        super(context);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public InnerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public InnerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 重写该方法，达到使ListView适应ScrollView的效果
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, since its top two
        // bits hold the mode. With AT_MOST, the list lays out all of its rows at full height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setParentScrollAble(true);
                //禁止父scrollview抢占touch事件
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                setParentScrollAble(false);
                //取消禁止父scrollview抢占touch事件
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    private void setParentScrollAble(boolean flag) {
        scrollView.requestDisallowInterceptTouchEvent(!flag); //这里的scrollView是listview的父控件
    }
}
