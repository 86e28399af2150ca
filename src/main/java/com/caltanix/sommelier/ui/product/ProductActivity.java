/*
 * Two-page browsing screen in which a segmented tab bar and a ViewPager show a food fragment at
 * index 0 and a wine fragment at index 1, each with its own filter drawer. Tapping a tab moves the
 * pager, and a page change moves the tab and swaps which drawer is visible. When a drawer's
 * confirm button fires onPositiveClick, the price range and category are written into that page
 * fragment's view model and the fragment reloads. The drawer toggle's indicator is turned off, so
 * the toolbar navigation button and the back key both close an open end drawer before leaving.
 */
package com.caltanix.sommelier.ui.product;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.biz.app.base.BaseFragment;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.model.entity.ProductInfo;
import com.caltanix.sommelier.ui.product.adapter.PagerAdapter;
import com.caltanix.sommelier.ui.product.fragment.ProductBaseFragment;
import com.caltanix.sommelier.ui.product.fragment.ProductRecyclerViewFragment_;
import com.caltanix.sommelier.ui.product.fragment.WineRecyclerViewFragment_;
import com.caltanix.sommelier.ui.product.model.ProductViewModel;
import com.caltanix.sommelier.view.ProductDrawerLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ActivityLayout;
import unnamed.AfterViews;
import unnamed.ViewById;

@ActivityLayout(R.layout.activity_product_layout)
public class ProductActivity extends BaseSommelierActivity implements ProductDrawerLayout.OnButtonClickListener {

    @ViewById(R.id.drawerlayout)
    DrawerLayout drawerLayout;
    @ViewById(R.id.product_drawer)
    ProductDrawerLayout productDrawer;
    @ViewById(R.id.wine_drawer)
    ProductDrawerLayout wineDrawer;

    @ViewById(R.id.tablayout)
    SegmentTabLayout tabLayout;
    @ViewById(R.id.viewpager)
    ViewPager viewPager;

    private ActionBarDrawerToggle actionBarDrawerToggle;
    private PagerAdapter pagerAdapter;

    /**
     * Last page the user selected; it stays 0 until a page change happens, because the initial
     * page fires no selection event.
     */
    private int currentPosition;

    /**
     * An index in this list is the page index, matching tabTitles and the pageIndex passed to
     * onPositiveClick.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private List<String> tabTitles = Arrays.asList("美食", "美酒");

    @AfterViews
    void initViews() {
        // Views are already injected when this runs; the pager must have its adapter before the
        // tabs start driving it.
        initActionBar();
        initDrawer();
        initPager();
        initTabs();
    }

    private void initActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
    }

    private void initPager() {
        fragments.add(ProductRecyclerViewFragment_.builder().build());
        fragments.add(WineRecyclerViewFragment_.builder().build());
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        // With two pages, a limit of 2 keeps both fragments created while the user swipes between
        // them.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
    }

    private void initTabs() {
        tabLayout.setTabData(tabTitles.toArray(new String[0]));
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
                currentPosition = position;
                // Page 0 shows the food drawer and any other index shows the wine drawer. Initial
                // visibility comes from the layout, since this runs only on a change.
                if (position == 0) {
                    wineDrawer.setVisibility(View.GONE);
                    productDrawer.setVisibility(View.VISIBLE);
                } else {
                    wineDrawer.setVisibility(View.VISIBLE);
                    productDrawer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_product_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.menu_search) {
            // After the search screen is launched, the click is still passed to super, and super's
            // result is returned.
            startActivity(new Intent(getActivity(), ProductNewActivity.class));
            result = super.onOptionsItemSelected(item);
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    public ProductDrawerLayout getWineDrawer() {
        return wineDrawer;
    }

    public ProductDrawerLayout getProductDrawer() {
        return productDrawer;
    }

    private void initDrawer() {
        actionBarDrawerToggle = new ActionBarDrawerToggle(
                getActivity(),
                drawerLayout,
                mToolbar,
                R.string.openRes,
                R.string.closeRes
        );
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // syncState runs before the indicator is disabled. With the indicator off, the toolbar
        // shows its own navigation icon, and its clicks go to onBackClicked instead of toggling
        // the drawer.
        actionBarDrawerToggle.syncState();
        actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
        actionBarDrawerToggle.setToolbarNavigationClickListener(this::onBackClicked);
    }

    /**
     * pageIndex is the page index into fragments; minPrice and maxPrice are the minimum and maximum
     * price. Equal bounds pass. When min is above max, only a toast is shown and the drawer stays
     * open.
     */
    @Override
    public void onPositiveClick(int pageIndex, int minPrice, int maxPrice, ProductInfo.CategoryEntity entity) {
        if (minPrice > maxPrice) {
            Toast.makeText(getActivity(), R.string.toast_filter_error, Toast.LENGTH_SHORT).show();
        } else {
            drawerLayout.closeDrawers();
            // The cast holds only while every page fragment extends ProductBaseFragment. A pageIndex
            // outside 0..1 throws IndexOutOfBoundsException.
            ProductBaseFragment fragment = (ProductBaseFragment) fragments.get(pageIndex);
            ProductViewModel model = fragment.getViewModel();
            model.setMinPrice(minPrice);
            model.setMaxPrice(maxPrice);
            model.setCategory(entity);

            // The reload receives the same page index that was used to pick the fragment.
            fragment.loadData(pageIndex);
        }

    }

    @Override
    public void onBackPressed() {
        // Only an end-side drawer is checked; when one is open, back closes the drawers instead of
        // leaving.
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    public void onBackClicked(View view) {
        onBackPressed();
    }
}
