/*
 * Toolbar that shows a title through a TextView with id tv_title when the given activity has one,
 * falling back to the standard toolbar title otherwise.
 */
package com.biz.app.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.widget.TextView;

import com.biz.app.R;

public class Toolbar extends android.support.v7.widget.Toolbar {

    public Toolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Toolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Toolbar(Context context) {
        super(context);
    }

    public void setRealTitle(AppCompatActivity activity, String title) {
        // The lookup covers the whole activity's view tree, not only this toolbar, so any tv_title
        // on screen gets the text.
        TextView tv_title = (TextView) activity.findViewById(R.id.tv_title);
        if (tv_title != null) {
            tv_title.setText(title);
        } else {
            super.setTitle(title);
        }
    }

}
