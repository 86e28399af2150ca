/*
 * Shows the user's coupons as two swipeable tabs. onCreate inflates the layout, binds the views,
 * and reads the starting tab from the "position" intent extra, which defaults to 0. It then builds
 * the two CouponFragment pages and sets up the toolbar, the pager and the tabs, in that order.
 */
package com.caltanix.sommelier.ui.account.newcoupon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.biz.app.base.BaseFragment;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的优惠券
 */
public class CouponUpgradeActivity extends BaseSommelierActivity {

    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.viewpager)
    ViewPager viewpager;


    FragmentPagerAdapter pagerAdapter;
    List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Title order must match fragment order: index 0 is CouponFragment.newInstance(TYPE_AVAILABLE)
     * and index 1 is newInstance(TYPE_USED). PagerAdapter reads both by the same position.
     */
    List<String> titles = Arrays.asList("未使用", "历史卡券");
    @Bind(R.id.txt_get_coupon)
    TextView txtGetCoupon;
    private int initialPosition;

    @Override
    protected void onCreate(@Nullable Bundle save) {
        super.onCreate(save);
        setContentView(R.layout.activity_coupon_upgrade_layout);
        // Must follow setContentView, because the bound ids are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);

        initialPosition = getIntent().getIntExtra("position", 0);
        addFragments(save);
        initViews();
    }

    private void addFragments(@Nullable Bundle save) {
        // The guard keeps the list at exactly two pages even if this runs more than once on the
        // same instance.
        if (fragments.isEmpty()) {
            fragments.add(CouponFragment.newInstance(CouponFragment.TYPE_AVAILABLE));
            fragments.add(CouponFragment.newInstance(CouponFragment.TYPE_USED));
        }
    }

    private void initViews() {
        mToolbar.setRealTitle(this, getString(R.string.activity_account_my_coupon));
        setupViewPager();
        setupTabLayout();
    }

    private void setupTabLayout() {
        tablayout.setupWithViewPager(viewpager);
    }

    private void setupViewPager() {
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), fragments, titles);
        // With two fragments the limit is 2, so both pages stay alive while the user swipes
        // between tabs.
        viewpager.setOffscreenPageLimit(fragments.size());
        viewpager.setAdapter(pagerAdapter);
        // 0 opens the first tab and 1 the second; ViewPager clamps an out-of-range value to the
        // nearest valid page.
        viewpager.setCurrentItem(initialPosition);
    }
}
