/*
 * A quantity stepper. The minus and plus images change an integer kept as the text of txt_number,
 * and each tap reports the result to an optional ValueChangeListener. getNumber parses that text
 * every time, so the TextView is the only store of the value.
 */
package com.caltanix.sommelier.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltanix.sommelier.R;

/**
 * 数量加减控件
 */

public class NumberView extends LinearLayout implements View.OnClickListener {
    private AppCompatImageView imgAdd;
    private AppCompatImageView imgSub;
    private TextView txtNumber;

    public NumberView(Context context) {
        this(context, null);
    }

    public NumberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(getContext(), R.layout.number_layout, this);
        imgAdd = (AppCompatImageView) findViewById(R.id.img_add);
        imgSub = (AppCompatImageView) findViewById(R.id.img_subtract);
        txtNumber = (TextView) findViewById(R.id.txt_number);

        imgAdd.setOnClickListener(this);
        imgSub.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int number = getNumber();
        switch (view.getId()) {
            case R.id.img_subtract:
                // Minus stops at 1, so 3 becomes 2 but 1 stays 1. The text is still rewritten, and
                // the listener is still called with the unchanged value.
                if (number > 1)
                    number--;
                break;
            case R.id.img_add:
                number++;
                break;
            default:
                break;
        }
        txtNumber.setText(String.valueOf(number));
        if (mValueChangeListener != null) {
            mValueChangeListener.onValueChanged(number);
        }
    }

    public int getNumber() {
        // Integer.parseInt throws NumberFormatException when the text is empty or not an integer,
        // so a number must be in place before the first tap.
        return Integer.parseInt(txtNumber.getText().toString());
    }

    /**
     * Sets the value without calling the listener and without the lower bound of 1 that the minus
     * button keeps.
     */
    public void setNumber(int number) {
        txtNumber.setText(String.valueOf(number));
    }

    private ValueChangeListener mValueChangeListener;

    public void setValueChangeListener(ValueChangeListener mValueChangeListener) {
        this.mValueChangeListener = mValueChangeListener;
    }

    public interface ValueChangeListener {
        void onValueChanged(int value);
    }

}
