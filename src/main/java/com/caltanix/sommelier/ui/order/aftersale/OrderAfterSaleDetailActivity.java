/*
 * Once views exist, showDetailFragment titles the toolbar with the title extra and puts an
 * OrderAfterSaleDetailFragment built for orderId into frame_holder.
 */
package com.caltanix.sommelier.ui.order.aftersale;

import android.support.v4.app.FragmentTransaction;

import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.ui.order.detail.OrderAfterSaleDetailFragment;
import com.caltanix.sommelier.ui.order.detail.OrderAfterSaleDetailFragment_;

import unnamed.ActivityExtra;
import unnamed.ActivityLayout;
import unnamed.AfterViews;

/**
 * Shows one after-sale (refund/return) order in frame_holder.
 */
@ActivityLayout(R.layout.activity_order_detail)
public class OrderAfterSaleDetailActivity extends BaseSommelierActivity {

    @ActivityExtra
    String title;
    /**
     * Stays 0 when the intent has no orderId extra.
     */
    @ActivityExtra
    long orderId;

    @AfterViews
    void showDetailFragment() {
        mToolbar.setRealTitle(this, title);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        OrderAfterSaleDetailFragment f = OrderAfterSaleDetailFragment_.createBuilder().withOrderId(orderId).createFragment();
        // replace swaps out any fragment already in frame_holder, and the new one is tagged with
        // the fragment class name.
        transaction.replace(R.id.frame_holder, f, OrderAfterSaleDetailFragment.class.getName()).show(f).commit();
    }
}
