/*
 * Builds a ViewPager and an indicator row in code and drives both from one PagerAdapter over
 * datas. With looping on, the adapter reports 600 positions per item, and toRealPosition maps any
 * position back to an item by modulo. The pager therefore starts in the middle and can be swiped
 * either way. Page changes, setPages, setCanLoop and setPageIndicator all go through
 * updateIndicator. Automatic turning is a Runnable that reposts itself while turning is true;
 * dispatchTouchEvent stops it on touch down and restarts it on release. No page can be built
 * before setPages supplies the holder creator.
 */
package com.biz.app.widget.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.ConvenientBanner.PageIndicatorAlign;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over a list of data: each page is a view made and bound by a Holder from the creator
 * given to setPages, with a row of indicator dots over the bottom of the pages. It can loop (the
 * last page is followed by the first) and turn the page by itself; a touch pauses the turning.
 */
public class ConvenientBanner<T> extends RelativeLayout {

    /** Pages offered on each side of the start when looping. */
    private static final int LOOP_MULTIPLE = 300;

    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private CBViewHolderCreator holderCreator;
    private List<T> datas = new ArrayList<>();
    private int[] pageIndicatorId;
    private List<ImageView> indicatorViews = new ArrayList<>();
    /**
     * Read by getCount and moveToFirstPage; change it only through setCanLoop, which notifies the
     * adapter and re-centers the pager.
     */
    private boolean canLoop = true;
    private boolean turning;
    /**
     * Set by startTurning and never cleared, so once turning has started, dispatchTouchEvent
     * restarts it on every touch release, even after stopTurning.
     */
    private boolean canTurn;
    private long autoTurningTime;

    /**
     * Advances one page and wraps to adapter position 0 after the last; without looping and with 3
     * items, position 2 goes to 0. It reposts itself only while turning holds and there are at
     * least two items, so one item ends the chain.
     */
    private final Runnable turningTask = new Runnable() {
        @Override
        public void run() {
            if (turning && getRealCount() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1 < pageAdapter.getCount()
                        ? viewPager.getCurrentItem() + 1 : 0);
                postDelayed(turningTask, autoTurningTime);
            }
        }
    };

    private final PagerAdapter pageAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            // Example: 3 items with looping give 3 × 300 × 2 = 1800 positions; an empty list gives
            // 0 either way.
            return canLoop ? getRealCount() * LOOP_MULTIPLE * 2 : getRealCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            // Maps the adapter position to an item: position 901 with 3 items is item 1, since 901
            // % 3 = 1.
            int realPosition = toRealPosition(position);
            // A new holder and a new view are made for every page instantiated; nothing is reused.
            Holder<T> holder = (Holder<T>) holderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), realPosition, datas.get(realPosition));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Switching looping on or off renumbers every page, so all pages are made anew.
            return POSITION_NONE;
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The pager reports adapter positions, but the dots need the item index.
                updateIndicator(toRealPosition(position));
            }
        });

        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Added after the pager, so the row draws over the bottom of the pages.
        indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
        indicatorParams.addRule(CENTER_HORIZONTAL);
        int margin = dp(10);
        indicatorParams.setMargins(margin, margin, margin, margin);
        addView(indicatorLayout, indicatorParams);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private int getRealCount() {
        return datas.size();
    }

    private int toRealPosition(int position) {
        // The zero check avoids a modulo by zero while the list is empty.
        return getRealCount() == 0 ? 0 : position % getRealCount();
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        // The caller's list is kept, not copied; getCount reads its size on every call.
        this.datas = datas;
        viewPager.setAdapter(pageAdapter);
        moveToFirstPage();
        // Dots are rebuilt only when an indicator was set earlier, so their count matches the new
        // list.
        if (pageIndicatorId != null) {
            setPageIndicator(pageIndicatorId);
        }
        return this;
    }

    /**
     * Whether the last page is followed by the first one again.
     */
    public ConvenientBanner setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        // Notifying first means the jump below is made against the new page count.
        pageAdapter.notifyDataSetChanged();
        moveToFirstPage();
        return this;
    }

    private void moveToFirstPage() {
        // When looping, the first page sits in the middle so the user can swipe both ways.
        viewPager.setCurrentItem(canLoop ? getRealCount() * LOOP_MULTIPLE : 0, false);
        // The first page is always item 0, looping or not: with 3 items the start is 3 × 300 =
        // 900, and 900 % 3 = 0.
        updateIndicator(0);
    }

    /**
     * Dots under the pages: pageIndicatorId[0] for the other pages, pageIndicatorId[1] for the
     * page shown.
     */
    public ConvenientBanner setPageIndicator(int[] pageIndicatorId) {
        this.pageIndicatorId = pageIndicatorId;
        indicatorLayout.removeAllViews();
        indicatorViews.clear();
        int padding = dp(4);
        // One dot per item in the list at this moment; setPages rebuilds the dots when the list is
        // replaced.
        for (int i = 0; i < getRealCount(); i++) {
            ImageView pointView = new ImageView(getContext());
            pointView.setPadding(padding, 0, padding, 0);
            indicatorViews.add(pointView);
            indicatorLayout.addView(pointView);
        }
        // Marks the dot of the page now shown, not item 0.
        updateIndicator(toRealPosition(viewPager.getCurrentItem()));
        return this;
    }

    private void updateIndicator(int realPosition) {
        // Does nothing until setPageIndicator has supplied the two drawables.
        if (pageIndicatorId == null) {
            return;
        }
        for (int i = 0; i < indicatorViews.size(); i++) {
            indicatorViews.get(i).setImageResource(i == realPosition ? pageIndicatorId[1] : pageIndicatorId[0]);
        }
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) indicatorLayout.getLayoutParams();
        // Passing 0 removes a rule, so only the chosen alignment stays set and earlier ones are
        // cleared; the bottom rule is kept.
        params.addRule(ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? TRUE : 0);
        params.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
        params.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
        indicatorLayout.setLayoutParams(params);
        return this;
    }

    public ConvenientBanner setPointViewVisible(boolean visible) {
        indicatorLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Turns to the next page every autoTurningTime milliseconds.
     */
    public ConvenientBanner startTurning(long autoTurningTime) {
        // Stopping first removes the pending task, so a restart does not leave a second chain
        // posted.
        if (turning) {
            stopTurning();
        }
        this.autoTurningTime = autoTurningTime;
        canTurn = true;
        turning = true;
        // The first turn comes one full interval after the call, not at once.
        postDelayed(turningTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turningTask);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // A release, cancel or outside event restarts the timer with a full interval, so a page
        // does not turn right after a touch ends.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
            if (canTurn) {
                startTurning(autoTurningTime);
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            if (canTurn) {
                stopTurning();
            }
        }
        // The event is always passed on, so the pager still receives the swipe.
        return super.dispatchTouchEvent(ev);
    }
}
