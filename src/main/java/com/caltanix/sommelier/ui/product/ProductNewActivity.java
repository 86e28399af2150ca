/*
 * Shows a product list in a view pager that is kept in step with a segment tab bar. onCreate
 * inflates the layout, binds the two views, resets currentPage, and then builds the action bar,
 * pager and tabs in that order. Page selection, whether from a tab tap or a swipe, updates
 * currentPage. Back handling and the search menu item read currentPage to decide what to do.
 */
package com.caltanix.sommelier.ui.product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.biz.app.base.BaseFragment;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.ui.product.adapter.PagerAdapter;
import com.caltanix.sommelier.ui.product.fragment.ProductBaseNewFragment;
import com.caltanix.sommelier.ui.product.fragment.WineRecyclerViewNewFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProductNewActivity extends BaseSommelierActivity {
    private PagerAdapter pagerAdapter;
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * One title, matching the single fragment added in setupViewPager; the adapter and the tab bar
     * rely on both lists having the same length and order.
     */
    private List<String> tabTitles = Arrays.asList("美食");
    @Bind(R.id.tablayout)
    SegmentTabLayout tablayout;
    @Bind(R.id.viewpager)
    ViewPager viewpager;

    private int currentPage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_new_layout);
        ButterKnife.bind(this);
        // With currentPage at 0, setupViewPager skips setCurrentItem and the first page shows.
        currentPage = 0;
        initUi();
    }

    void initUi() {
        setupActionBar();
        setupViewPager();
        setupTabs();
    }

    private void setupActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
    }

    private void setupViewPager() {
        fragments.add(WineRecyclerViewNewFragment.newInstance());
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        // Keeping as many offscreen pages as there are fragments means no page is destroyed on
        // swipe.
        viewpager.setOffscreenPageLimit(fragments.size());
        viewpager.setAdapter(pagerAdapter);
        if (0 != currentPage) {
            viewpager.setCurrentItem(currentPage, true);
        }
    }

    private void setupTabs() {
        // The tab data must be set before setCurrentTab runs at the end of this method.
        tablayout.setTabData(tabTitles.toArray(new String[]{}));
        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes and tab taps both end here, so the tab bar follows the pager and
                // currentPage tracks the selected page.
                tablayout.setCurrentTab(position);
                currentPage = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tablayout.setCurrentTab(currentPage);
    }

    @Override
    public void onBackPressed() {
        try {
            // The fragment at currentPage is cast to ProductBaseNewFragment; if its drop-down menu
            // is open, back closes it instead of leaving the screen.
            ProductBaseNewFragment fragment = (ProductBaseNewFragment) fragments.get(currentPage);
            if (fragment.dropDownMenu.isShowing()) {
                fragment.dropDownMenu.closeMenu();
            } else {
                super.onBackPressed();
            }

        } catch (Exception e) {
            // Any failure, such as a failed cast or a null menu, falls back to the default back
            // behaviour.
            e.printStackTrace();
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_product_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up is routed through onBackPressed, so it also closes an open drop-down first.
                onBackPressed();
                return true;
            case R.id.menu_search:
                // Page 0 opens wine search and any other page opens product search; the case then
                // breaks to the superclass call rather than returning true.
                if (0 == currentPage) {
                    WineSearchActivity_.intent(this).start();
                } else {
                    ProductSearchActivity_.intent(this).start();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the live list, so callers see, and can change, the pager's fragments.
     */
    public List<BaseFragment> getFragments() {
        return fragments;
    }
}
