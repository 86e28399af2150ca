package com.biz.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.biz.app.R;

/**
 * EditText with a floating label: once the field has text, the label (the floating label text,
 * or the hint when none is set) is drawn small above it. An empty label text draws nothing. The
 * label takes the highlight color while the field has focus.
 */
public class MaterialEditText extends AppCompatEditText {

    private CharSequence mFloatingLabelText;
    private TextPaint mLabelPaint;
    private int mLabelSpacing;
    protected boolean mFocusHighlight = true;

    public MaterialEditText(Context context) {
        this(context, null);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLabelPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        mLabelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        mLabelSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        // Room above the text for the label.
        setPadding(getPaddingLeft(), getPaddingTop() + (int) mLabelPaint.getTextSize() + mLabelSpacing,
                getPaddingRight(), getPaddingBottom());
    }

    public void setFloatingLabelText(CharSequence floatingLabelText) {
        mFloatingLabelText = floatingLabelText;
        invalidate();
    }

    public CharSequence getFloatingLabelText() {
        return mFloatingLabelText != null ? mFloatingLabelText : getHint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence label = getFloatingLabelText();
        if (length() > 0 && !TextUtils.isEmpty(label)) {
            mLabelPaint.setColor(mFocusHighlight && hasFocus()
                    ? getResources().getColor(R.color.color_cba162) : getCurrentHintTextColor());
            canvas.drawText(label, 0, label.length(), getScrollX() + getPaddingLeft(),
                    getScrollY() + getPaddingTop() - mLabelSpacing - mLabelPaint.descent(), mLabelPaint);
        }
    }
}
