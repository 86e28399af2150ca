package com.biz.app.widget.photoview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Drawee whose image can be zoomed with two fingers or a double tap (up to MAX_SCALE) and moved
 * while zoomed. update(width, height) gives the size of the image shown, so that moving stops at
 * its edges; at an edge a horizontal drag is left to the parent, such as a pager.
 */
public class PhotoDraweeView extends SimpleDraweeView {

    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix mMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    private int mImageWidth = -1;
    private int mImageHeight = -1;

    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public PhotoDraweeView(Context context) {
        this(context, null);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                factor = Math.max(1f / scale, Math.min(MAX_SCALE / scale, factor));
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                fixTranslation();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float factor = getScale() > 1f ? 1f / getScale() : DOUBLE_TAP_SCALE;
                mMatrix.postScale(factor, factor, e.getX(), e.getY());
                fixTranslation();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() <= 1f || mScaleDetector.isInProgress()) {
                    return false;
                }
                mMatrix.postTranslate(-distanceX, -distanceY);
                boolean atEdge = fixTranslation();
                getParent().requestDisallowInterceptTouchEvent(!atEdge);
                return true;
            }
        });
    }

    /**
     * The size of the image now shown, in pixels. Resets the zoom.
     */
    public void update(int imageWidth, int imageHeight) {
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
        mMatrix.reset();
        invalidate();
    }

    private float getScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Keeps the zoomed image over the view (or centered where it is smaller than the view).
     *
     * @return true when the image touches a left or right edge of the view
     */
    private boolean fixTranslation() {
        getImageRect(mDisplayRect);
        mMatrix.mapRect(mDisplayRect);
        float dx = 0;
        float dy = 0;
        int width = getWidth();
        int height = getHeight();
        if (mDisplayRect.width() <= width) {
            dx = (width - mDisplayRect.width()) / 2 - mDisplayRect.left;
        } else if (mDisplayRect.left > 0) {
            dx = -mDisplayRect.left;
        } else if (mDisplayRect.right < width) {
            dx = width - mDisplayRect.right;
        }
        if (mDisplayRect.height() <= height) {
            dy = (height - mDisplayRect.height()) / 2 - mDisplayRect.top;
        } else if (mDisplayRect.top > 0) {
            dy = -mDisplayRect.top;
        } else if (mDisplayRect.bottom < height) {
            dy = height - mDisplayRect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
        mDisplayRect.offset(dx, dy);
        invalidate();
        return mDisplayRect.left >= 0 || mDisplayRect.right <= width;
    }

    /**
     * Where the unzoomed image is drawn: fitted into the view and centered, or the whole view
     * while its size is not known.
     */
    private void getImageRect(RectF rect) {
        int width = getWidth();
        int height = getHeight();
        if (mImageWidth <= 0 || mImageHeight <= 0) {
            rect.set(0, 0, width, height);
            return;
        }
        float fit = Math.min((float) width / mImageWidth, (float) height / mImageHeight);
        float imageWidth = mImageWidth * fit;
        float imageHeight = mImageHeight * fit;
        rect.set((width - imageWidth) / 2, (height - imageHeight) / 2,
                (width + imageWidth) / 2, (height + imageHeight) / 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
        }
        boolean handled = mScaleDetector.onTouchEvent(event);
        handled |= mGestureDetector.onTouchEvent(event);
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        canvas.concat(mMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
