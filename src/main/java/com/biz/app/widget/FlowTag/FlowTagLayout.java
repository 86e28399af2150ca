/*
 * Subclasses the library flow tag layout and adds no behavior. Each constructor passes its
 * arguments straight to the matching superclass constructor, so layouts can name the tag layout
 * through this package.
 */
package com.biz.app.widget.FlowTag;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The flow tag layout of com.caltanix.sommelier.view.FlowTag under this package's name.
 */
public class FlowTagLayout extends com.caltanix.sommelier.view.FlowTag.FlowTagLayout {

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
