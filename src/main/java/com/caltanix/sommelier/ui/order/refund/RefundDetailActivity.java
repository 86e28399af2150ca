/*
 * Hosts the refund screen. Once its views exist, it sets the toolbar title and puts a
 * RefundFragment into frame_holder, tagged with the fragment's class name. That fragment is built
 * with this activity's orderId, which is read from the launching intent before showRefundFragment
 * runs.
 */
package com.caltanix.sommelier.ui.order.refund;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.biz.app.base.BaseActivity;
import com.caltanix.sommelier.R;

import unnamed.ActivityExtra;
import unnamed.ActivityLayout;
import unnamed.AfterViews;

@ActivityLayout(R.layout.activity_order_rated)
public class RefundDetailActivity extends BaseActivity {

    @ActivityExtra
    long orderId;

    @AfterViews
    void showRefundFragment() {
        mToolbar.setRealTitle(this, getString(R.string.text_refund));

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction tx = manager.beginTransaction();
        RefundFragment fragment = RefundFragment_.fragmentBuilder()
                .orderId(orderId).newFragment();
        tx.replace(R.id.frame_holder, fragment, RefundFragment.class.getName())
                .show(fragment).commit();
    }

}
