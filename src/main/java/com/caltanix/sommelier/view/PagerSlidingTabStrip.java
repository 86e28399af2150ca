/*
 * A horizontal scroll view holding a LinearLayout of TextView tabs, one per page of the pager's
 * adapter, with child index equal to page index. setViewPager must come first, because
 * notifyDataSetChanged reads the pager. PageListener writes currentPosition and
 * currentPositionOffset during scrolls, and onDraw uses them to slide the indicator while
 * scrollToChild keeps the tab centred. The same listener writes selectedPosition on selection, and
 * updateTabStyles uses it for the text colors. The setters store a value and then restyle the
 * tabs, redraw, or relayout, depending on where that value is used.
 */
package com.caltanix.sommelier.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs, one per page of a ViewPager, titled with the adapter's page titles. A tap on a tab
 * shows its page; the indicator under the tabs follows the pager while it scrolls, and the
 * selected tab's title takes the selected text color.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private LinearLayout tabsContainer;
    private ViewPager pager;

    /**
     * Number of tabs built by the last notifyDataSetChanged. onDraw and updateTabStyles index
     * children only below it.
     */
    private int tabCount;
    /**
     * currentPosition is the page at the left of an ongoing scroll; selectedPosition is the
     * selected page. They differ during a swipe.
     */
    private int currentPosition;
    private int selectedPosition;
    /**
     * How far, from 0 to 1, the pager has scrolled from currentPosition toward the next page.
     */
    private float currentPositionOffset;

    private Paint rectPaint;
    private Paint dividerPaint;

    private boolean shouldExpand;
    /**
     * ARGB color ints, used as given by the paints and TextViews.
     */
    private int dividerColor = 0x1A000000;
    private int indicatorHeight;
    private int dividerPadding;
    private int dividerWidth;
    private int tabPadding;
    private int tabTextSize;
    private int tabTextColor = 0xFF666666;
    private int selectedTabTextColor = 0xFF333333;
    private int tabBackgroundResId;
    /**
     * Last value given to scrollTo, so repeated scroll callbacks with the same target do not
     * scroll again.
     */
    private int lastScrollX;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fill viewport stretches the tabs row to the strip's width when it is narrower, which the
        // shouldExpand weights need. setWillNotDraw(false) is needed for onDraw to run on this
        // FrameLayout-based view.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        indicatorHeight = dp(2);
        dividerPadding = dp(12);
        dividerWidth = dp(1);
        tabPadding = dp(24);
        // The text size is kept in pixels and applied with COMPLEX_UNIT_PX in updateTabStyles.
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());

        rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectPaint.setStyle(Paint.Style.FILL);
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setStrokeWidth(dividerWidth);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Each call adds another PageListener to the pager.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new PageListener());
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        // Rebuilds every tab. The pager must already have an adapter, because getAdapter() is used
        // directly.
        tabsContainer.removeAllViews();
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            addTab(i, pager.getAdapter().getPageTitle(i));
        }
        // Both positions start at the pager's current page, so the indicator and the selected
        // color begin on the same tab.
        currentPosition = selectedPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });
        // With shouldExpand the tabs share the width equally through weight 1 and zero width;
        // otherwise each tab is as wide as its text plus padding.
        LinearLayout.LayoutParams params = shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Inserting at position keeps child index equal to page index, which onDraw and
        // PageListener rely on.
        tabsContainer.addView(tab, position, params);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setBackgroundResource(tabBackgroundResId);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            tab.setTextColor(i == selectedPosition ? selectedTabTextColor : tabTextColor);
        }
    }

    private void scrollToChild(int position, int offset) {
        if (tabCount == 0) {
            return;
        }
        // Keeps the tab in the middle of the strip where the row is wider than the strip.
        View tab = tabsContainer.getChildAt(position);
        // Example: tab left 400, tab width 100, strip width 300, offset 0 give 400 - 100 = 300.
        // The tab then spans 100 to 200 on screen, centred. HorizontalScrollView.scrollTo keeps
        // values inside the scrollable range.
        int newScrollX = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        final int height = getHeight();

        // The indicator slides from the current tab towards the next one while the pager scrolls.
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            // Example: offset 0.25, current tab left 0, next tab left 120 gives 0.25*120 + 0.75*0
            // = 30.
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        // The indicator uses the selected text color and runs along the bottom edge,
        // indicatorHeight tall.
        rectPaint.setColor(selectedTabTextColor);
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

        dividerPaint.setColor(dividerColor);
        // A divider at the right edge of every tab except the last, inset from top and bottom by
        // dividerPadding.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            // The offset in pixels is the scroll fraction times the current tab's width, so the
            // strip moves smoothly toward the next tab.
            scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // When scrolling stops, the strip settles on the selected page's tab with no
                // offset.
                scrollToChild(pager.getCurrentItem(), 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            // Text colors follow the selected page, while the indicator follows the scroll
            // position.
            updateTabStyles();
        }
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        // Existing tabs get new params here; tabs built later read shouldExpand in addTab.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        requestLayout();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        // Divider and indicator values are read only in onDraw, so a redraw is enough. Tab text
        // settings need updateTabStyles instead.
        invalidate();
    }

    public void setDividerPadding(int dividerPaddingPx) {
        this.dividerPadding = dividerPaddingPx;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorLineHeightPx) {
        this.indicatorHeight = indicatorLineHeightPx;
        invalidate();
    }

    public void setTabBackground(int resId) {
        // Only stored: the tabs pick up the background the next time updateTabStyles runs, for
        // example on page selection or notifyDataSetChanged.
        this.tabBackgroundResId = resId;
    }

    public void setTabPaddingLeftRight(int paddingPx) {
        this.tabPadding = paddingPx;
        updateTabStyles();
    }

    public void setTextSize(int textSizePx) {
        this.tabTextSize = textSizePx;
        updateTabStyles();
    }

    public void setTextSelectedColor(int textColor) {
        this.selectedTabTextColor = textColor;
        // This color is also read by onDraw for the indicator.
        updateTabStyles();
    }
}
