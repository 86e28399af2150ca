/*
 * Subclass of MaterialEditText that changes two settings at construction, both based on the hint
 * color, and adds no drawing of its own.
 */
package com.biz.app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;

/**
 * MaterialEditText whose label and underline keep the hint color when the field has focus.
 */
public class MaterialEditTextFocusNoHighlight extends MaterialEditText {

    public MaterialEditTextFocusNoHighlight(Context context) {
        this(context, null);
    }

    public MaterialEditTextFocusNoHighlight(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MaterialEditTextFocusNoHighlight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set after super, so MaterialEditText.onDraw then picks getCurrentHintTextColor for the
        // label whether or not the field has focus.
        mFocusHighlight = false;
        // The tint reads the hint color once, at construction; a later change of the hint color
        // does not update it.
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(getCurrentHintTextColor()));
    }
}
