/*
 * Draws five stars from one reused Path: each star first in the empty paint, then clipped to its
 * filled fraction in the fill paint. mStar holds the score, clamped to 0 to 5 by setStar, which
 * also redraws. onMeasure takes the star size from the height. onTouchEvent turns a touch x into a
 * whole star count, but only once a rating listener is set.
 */
package com.caltanix.sommelier.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.caltanix.sommelier.R;

/**
 * Five stars filled up to the given score (4.5 fills four and a half). With a rating listener
 * set, a tap or drag picks a whole number of stars (at least one) and reports it.
 */
public class CustomerRatingBar extends View {

    private static final int STAR_COUNT = 5;

    /**
     * Current score in [0, 5]. It can be fractional when set in code, but it is whole after a
     * touch.
     */
    private float mStar;
    private OnRatingChangeListener mOnRatingChangeListener;

    private Paint mFillPaint;
    private Paint mEmptyPaint;
    private Path mStarPath = new Path();
    private int mDefaultStarSize;
    private int mStarPadding;

    public CustomerRatingBar(Context context) {
        this(context, null);
    }

    public CustomerRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Default star side of 16 dp and a 4 dp gap between stars, converted to pixels.
        mDefaultStarSize = (int) (16 * density);
        mStarPadding = (int) (4 * density);
        mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFillPaint.setColor(getResources().getColor(R.color.color_cba162));
        mEmptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mEmptyPaint.setColor(getResources().getColor(R.color.color_e7e7e7));
    }

    public void setStar(float star) {
        // Clamps out-of-range scores: 7 becomes 5 and -1 becomes 0.
        mStar = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    public float getStar() {
        return mStar;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        mOnRatingChangeListener = onRatingChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the default star plus vertical padding, unless the spec forces another
        // value. The star side then follows the height, so a taller view gets wider. Example at
        // density 2 without padding: star 32, gap 8, width 5*32 + 4*8 = 192.
        int height = resolveSize(mDefaultStarSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int starSize = getStarSize(height);
        int width = getPaddingLeft() + getPaddingRight() + STAR_COUNT * starSize + (STAR_COUNT - 1) * mStarPadding;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    private int getStarSize(int height) {
        return Math.max(0, height - getPaddingTop() - getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int starSize = getStarSize(getHeight());
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (starSize + mStarPadding);
            buildStarPath(left, getPaddingTop(), starSize);
            canvas.drawPath(mStarPath, mEmptyPaint);
            // Fraction of this star to fill. With score 4.5, stars 0 to 3 get 1, star 4 gets 0.5,
            // and a star past the score gets a negative value and is skipped.
            float filled = Math.min(1, mStar - i);
            if (filled > 0) {
                // save/restore keeps this star's clip from limiting the stars drawn after it.
                canvas.save();
                canvas.clipRect(left, getPaddingTop(), left + starSize * filled, getPaddingTop() + starSize);
                canvas.drawPath(mStarPath, mFillPaint);
                canvas.restore();
            }
        }
    }

    /**
     * A five-pointed star inside the square at (left, top) with side size.
     */
    private void buildStarPath(float left, float top, float size) {
        mStarPath.reset();
        float cx = left + size / 2;
        float cy = top + size / 2;
        float outer = size / 2;
        // The inner corners sit at 0.4 of the outer radius.
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            float radius = i % 2 == 0 ? outer : inner;
            // Ten points, outer and inner in turn, 36 degrees apart, starting straight up at -90
            // degrees.
            double angle = Math.toRadians(-90 + i * 36);
            float x = cx + (float) (radius * Math.cos(angle));
            // The points reach from -outer to 0.81 * outer, so the star is moved down to center it.
            float y = cy + (float) (radius * Math.sin(angle)) + outer * 0.095f;
            if (i == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener, touches go to the default View handling, so the bar only shows a
        // score.
        if (mOnRatingChangeListener == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            int starSize = getStarSize(getHeight());
            // Example: star 32 and gap 8 make each slot 40 wide. x = 85 gives 85/40 truncated to
            // 2, plus 1, so 3 stars. Touches left of the first star clamp to 1, and touches past
            // the last star clamp to 5.
            int rating = (int) ((event.getX() - getPaddingLeft()) / (starSize + mStarPadding)) + 1;
            rating = Math.max(1, Math.min(STAR_COUNT, rating));
            // The listener fires only when the value changes, so dragging inside one star reports
            // once.
            if (rating != mStar) {
                setStar(rating);
                mOnRatingChangeListener.onRatingChange(rating);
            }
        }
        // Consuming every event keeps MOVE and UP events coming after DOWN.
        return true;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(int rating);
    }
}
