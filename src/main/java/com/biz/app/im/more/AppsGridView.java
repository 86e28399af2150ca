package com.biz.app.im.more;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.biz.app.base.BaseFragment;

/**
 * The chat "more" panel shown under the input bar. Its tiles start screens through the fragment
 * given with setFragment, so their results come back to that fragment; a photo taken with the
 * camera is kept in uri.
 */
public abstract class AppsGridView extends RelativeLayout {

    protected BaseFragment fragment;
    protected View view;
    protected Uri uri;

    public AppsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the tiles into view.
     */
    protected abstract void init();

    public Uri getUri() {
        return uri;
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
