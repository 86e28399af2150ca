/*
 * Shows the user's favorites as three swipeable pages with a tab strip. When views are bound,
 * setupViews sets the toolbar title, builds the pager, then attaches the tabs. The pager must have
 * its adapter before setupWithViewPager runs, so that the tabs are built from pages that already
 * exist. Each page is a fragment, and each fragment's tab title comes from titles at the same
 * index.
 */
package com.caltanix.sommelier.ui.account.favorite;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.biz.app.base.BaseFragment;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.ui.account.favorite.fragment.CollectionCourseFragment;
import com.caltanix.sommelier.ui.account.favorite.fragment.CollectionFoodFragment;
import com.caltanix.sommelier.ui.account.favorite.fragment.CollectionWineFragment;
import com.caltanix.sommelier.ui.product.adapter.PagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.OnViewsBound;
import unnamed.ActivityLayout;
import unnamed.FindView;

@ActivityLayout(R.layout.activity_collection)
public class CollectionActivity extends BaseSommelierActivity {

    @FindView(R.id.tablayout)
    TabLayout tabLayout;
    @FindView(R.id.viewpager)
    ViewPager viewPager;

    PagerAdapter pagerAdapter;
    List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Titles are paired with fragments by index, so this order must match the add order in
     * setupPager: wine first, then course, then food.
     */
    List<String> titles = Arrays.asList("美酒", "课程", "美食");

    /**
     * Runs after the tab layout and pager fields are injected, so both are non-null here.
     */
    @OnViewsBound
    void setupViews() {
        mToolbar.setRealTitle(this, getString(R.string.activity_account_my_collection));
        setupPager();
        setupTabs();
    }

    private void setupTabs() {
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupPager() {
        fragments.add(CollectionWineFragment.newInstance());
        fragments.add(CollectionCourseFragment.newInstance());
        fragments.add(CollectionFoodFragment.newInstance());
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), fragments, titles);
        // A limit equal to the page count (3 here) keeps every fragment alive while the user
        // swipes, so switching tabs never recreates a page or reloads its list.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
    }
}
