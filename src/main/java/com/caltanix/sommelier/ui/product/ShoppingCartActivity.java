/*
 * Shows the shopping cart as two tabbed pages, wine and food, in a view pager. onCreate binds the
 * views and adds the two cart fragments. It then sets the title, builds the pager and links the
 * tab bar to it.
 */
package com.caltanix.sommelier.ui.product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.biz.app.base.BaseFragment;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.ui.product.adapter.PagerAdapter;
import com.caltanix.sommelier.ui.product.fragment.ShopingCartFoodFragment;
import com.caltanix.sommelier.ui.product.fragment.ShopingCartWineFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShoppingCartActivity extends BaseSommelierActivity {
    /**
     * Titles are paired with fragments by index, so this order must match the order in which
     * onCreate adds the fragments.
     */
    List<String> tabTitles = Arrays.asList("美酒", "美食");
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.viewpager)
    ViewPager viewpager;

    PagerAdapter pagerAdapter;
    List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Nothing here assigns it, so it stays 0 and the pager opens on the first page.
     */
    private int currentPage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_cart_layout);
        ButterKnife.bind(this);

        // The wine and meal pages are added once; on a restored state the pager adapter finds the
        // restored fragments by tag and uses them.
        if (fragments.isEmpty()) {
            fragments.add(ShopingCartWineFragment.newInstance());
            fragments.add(ShopingCartFoodFragment.newInstance());
        }

        initUi();
    }

    private void initUi() {
        mToolbar.setRealTitle(this, getString(R.string.title_shopping_cart));
        setupViewPager();
        setupTabs();
    }

    private void setupTabs() {
        // Must run after setupViewPager, because the tab bar builds its tabs from the adapter's
        // page titles when it is linked.
        tablayout.setupWithViewPager(viewpager);
    }

    private void setupViewPager() {
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        // An offscreen limit equal to the page count keeps both cart pages alive while switching
        // tabs.
        viewpager.setOffscreenPageLimit(fragments.size());
        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(currentPage, true);
    }
}
