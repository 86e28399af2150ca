/*
 * Inflates dialog_custom_layout in the constructor and routes clicks on both buttons through
 * onClick. Each button's text color, text and listener are set together, and those setters return
 * the dialog for chaining. setTitleText and setContentText return nothing, so they cannot start a
 * chain. When a button has a listener, a click only calls that listener, and the dialog stays open
 * until the listener dismisses it.
 */
package com.biz.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.biz.app.R;

/**
 * Confirm dialog with an optional title, a content text and two buttons: the positive button on
 * the left and the negative button on the right. A button's listener decides whether the dialog
 * is dismissed; a button without a listener just dismisses it.
 */
public class CustomDialog extends Dialog implements View.OnClickListener {

    private TextView mTitleText;
    private TextView mContentText;
    private TextView mPositiveButton;
    private TextView mNegativeButton;

    private OnPositiveListener mPositiveListener;
    private OnNegativeListener mNegativeListener;

    public CustomDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // The content view must be set before the findViewById calls, or they return null.
        setContentView(R.layout.dialog_custom_layout);
        mTitleText = (TextView) findViewById(R.id.tv_dialog_title);
        mContentText = (TextView) findViewById(R.id.tv_dialog_content);
        mPositiveButton = (TextView) findViewById(R.id.btn_dialog_positive);
        mNegativeButton = (TextView) findViewById(R.id.btn_dialog_negative);
        // Both buttons share this dialog as their click listener, and onClick tells them apart by
        // reference.
        mPositiveButton.setOnClickListener(this);
        mNegativeButton.setOnClickListener(this);
    }

    /**
     * An empty title hides the title line.
     */
    public void setTitleText(String title) {
        mTitleText.setText(title);
        mTitleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setContentText(String content) {
        mContentText.setText(content);
    }

    /**
     * Passing a null listener restores plain dismissal on click.
     */
    public CustomDialog setPositiveListener(@ColorRes int colorRes, String text, OnPositiveListener listener) {
        mPositiveButton.setTextColor(getContext().getResources().getColor(colorRes));
        mPositiveButton.setText(text);
        mPositiveListener = listener;
        return this;
    }

    public CustomDialog setNegativeListener(@ColorRes int colorRes, String text, OnNegativeListener listener) {
        mNegativeButton.setTextColor(getContext().getResources().getColor(colorRes));
        mNegativeButton.setText(text);
        mNegativeListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // The dialog is not dismissed on this branch. The listener receives the dialog so it can
        // call dismiss itself.
        if (v == mPositiveButton && mPositiveListener != null) {
            mPositiveListener.onClick(this);
        } else if (v == mNegativeButton && mNegativeListener != null) {
            mNegativeListener.onClick(this);
        } else {
            dismiss();
        }
    }

    public interface OnPositiveListener {
        void onClick(CustomDialog dialog);
    }

    public interface OnNegativeListener {
        void onClick(CustomDialog dialog);
    }
}
