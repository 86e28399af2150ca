/*
 * A ScrollView that leaves gestures to its children unless they are mostly vertical, with fading
 * edges turned off.
 */
package com.caltanix.sommelier.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    View.OnTouchListener mGestureListener;
    private GestureDetector mGestureDetector;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context,  new YScrollDetector());
        setFadingEdgeLength(0);//此处为 0 ，否则有上下边界阴影
    }

    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // A drag counts as vertical when its y distance beats its x distance, for example dy
            // 10 against dx 4.
            if(Math.abs(distanceY) > Math.abs(distanceX)) {
                return true;
            }
            return false;
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepts only when ScrollView would and the detector reports a vertical scroll; the
        // detector sees the event only after super returns true.
        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);	//将touch事件交给gesturedetecotr处理
    }

}
