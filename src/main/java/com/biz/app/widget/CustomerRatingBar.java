/*
 * Subclasses a same-named rating bar from another package and passes each of the three standard
 * view constructors straight through, adding no behavior of its own.
 */
package com.biz.app.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The star rating bar of com.caltanix.sommelier.view under this package's name.
 */
public class CustomerRatingBar extends com.caltanix.sommelier.view.CustomerRatingBar {

    public CustomerRatingBar(Context context) {
        super(context);
    }

    public CustomerRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
