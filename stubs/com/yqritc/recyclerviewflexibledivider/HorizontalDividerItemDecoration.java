// Stand-in for RecyclerView-FlexibleDivider's HorizontalDividerItemDecoration (not served): draws a
// line (a colour or a drawable) below each item of a vertical list, but the last unless asked.
// Without a colour or drawable it is light grey; without a size, 2 px or the drawable's height.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Handles plain vertical rows only, unlike the library, which also takes paint and visibility
 * providers and copes with grid and reversed layouts.
 */
public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {
    private final Paint paint = new Paint();
    private final ColorProvider colorProvider;
    private final SizeProvider sizeProvider;
    private final Drawable drawable;
    private final int marginLeft;
    private final int marginRight;
    private final boolean showLastDivider;

    private HorizontalDividerItemDecoration(Builder builder) {
        colorProvider = builder.colorProvider;
        drawable = builder.drawable;
        sizeProvider = builder.sizeProvider != null ? builder.sizeProvider
                : (position, parent) -> drawable != null ? drawable.getIntrinsicHeight() : 2;
        marginLeft = builder.marginLeft;
        marginRight = builder.marginRight;
        showLastDivider = builder.showLastDivider;
    }

    private boolean hasDivider(int position, RecyclerView parent) {
        return position != RecyclerView.NO_POSITION
                && (showLastDivider || position < parent.getAdapter().getItemCount() - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (hasDivider(position, parent)) {
            outRect.set(0, 0, 0, sizeProvider.dividerSize(position, parent));
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + marginLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - marginRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!hasDivider(position, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            int bottom = top + sizeProvider.dividerSize(position, parent);
            if (drawable != null) {
                drawable.setBounds(left, top, right, bottom);
                drawable.draw(canvas);
            } else {
                // When neither a colour nor a drawable is set, the library falls back to the
                // theme's listDivider drawable, not to light grey.
                paint.setColor(colorProvider != null ? colorProvider.dividerColor(position, parent) : Color.LTGRAY);
                canvas.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    public static class Builder {
        private final Context context;
        private ColorProvider colorProvider;
        private SizeProvider sizeProvider;
        private Drawable drawable;
        private int marginLeft;
        private int marginRight;
        private boolean showLastDivider;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder color(final int color) {
            colorProvider = (position, parent) -> color;
            return this;
        }

        public Builder colorResId(int colorId) {
            return color(ContextCompat.getColor(context, colorId));
        }

        public Builder drawable(int drawableId) {
            drawable = ContextCompat.getDrawable(context, drawableId);
            return this;
        }

        public Builder size(final int size) {
            sizeProvider = (position, parent) -> size;
            return this;
        }

        public Builder sizeResId(int sizeId) {
            return size(context.getResources().getDimensionPixelSize(sizeId));
        }

        /**
         * Insets from the left and right of the list, as dimension resources.
         */
        public Builder marginResId(int leftMarginId, int rightMarginId) {
            marginLeft = context.getResources().getDimensionPixelSize(leftMarginId);
            marginRight = context.getResources().getDimensionPixelSize(rightMarginId);
            return this;
        }

        public Builder showLastDivider() {
            showLastDivider = true;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
