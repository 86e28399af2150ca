// Stand-in for BubbleLayout (not served): a frame drawn as a rounded white speech bubble with its
// arrow at the top.
package com.daasuu.bl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float arrow;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    /**
     * attrs goes only to FrameLayout, and the library's bubble attributes (colour, corner radius,
     * arrow size and direction) are not read, so every bubble is white with 6 dp corners and an 8
     * dp arrow on top.
     */
    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 6 * density;
        arrow = 8 * density;
        paint.setColor(Color.WHITE);
        setWillNotDraw(false);
        setPadding(getPaddingLeft() + (int) radius, getPaddingTop() + (int) (arrow + radius),
                getPaddingRight() + (int) radius, getPaddingBottom() + (int) radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getWidth() / 2f;
        Path path = new Path();
        path.addRoundRect(new RectF(0, arrow, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        path.moveTo(middle - arrow, arrow);
        path.lineTo(middle, 0);
        path.lineTo(middle + arrow, arrow);
        path.close();
        canvas.drawPath(path, paint);
    }
}
