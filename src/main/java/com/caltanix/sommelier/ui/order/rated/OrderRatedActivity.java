/*
 * Hosts the rating screen for one order and picks which rating fragment to show from orderType.
 * showFragment runs after the layout is set: it sets the title, shows the right toolbar button as
 * a commit button, and places the chosen fragment into frame_holder, passing orderId. The
 * toolbar's home action asks for confirmation before leaving, so typed ratings are not lost by
 * accident.
 */
package com.caltanix.sommelier.ui.order.rated;

import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;

import com.biz.app.util.DialogUtil;
import com.biz.app.widget.CustomDialog;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;

import unnamed.ActivityExtra;
import unnamed.ActivityLayout;
import unnamed.AfterViews;

@ActivityLayout(R.layout.activity_order_rated)
public class OrderRatedActivity extends BaseSommelierActivity {


    /**
     * Picks the fragment: 0 food, 1 wine, 2 sommelier, 3 meeting; any other value leaves the frame
     * empty.
     */
    @ActivityExtra
    int orderType;
    @ActivityExtra
    long orderId;

    @AfterViews
    void showFragment() {
        mToolbar.setRealTitle(this, "评价");
        // Fragments such as OrderRateWineFragment listen for taps on this button to submit their
        // ratings.
        btn_right.setText(getString(R.string.text_commit));
        btn_right.setVisibility(View.VISIBLE);
        // Each case replaces the frame's contents and tags the fragment with its class name, so a
        // second call swaps fragments instead of stacking them.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (orderType) {
            case 0:
                OrderRateFoodFragment orderRateFoodFragment = OrderRateFoodFragment_.builder().orderId(orderId).create();
                transaction.replace(R.id.frame_holder, orderRateFoodFragment, OrderRateFoodFragment.class.getName())
                        .show(orderRateFoodFragment).commit();
                break;
            case 1:
                // The wine builder exposes createFragment instead of create; both return the new
                // fragment with orderId in its arguments.
                OrderRateWineFragment orderRateWineFragment = OrderRateWineFragment_.builder().orderId(orderId).createFragment();
                transaction.replace(R.id.frame_holder, orderRateWineFragment, OrderRateWineFragment.class.getName())
                        .show(orderRateWineFragment).commit();
                break;
            case 2:
                OrderRateSommelierFragment rateSommelierFragment = OrderRateSommelierFragment_.builder().orderId(orderId).create();
                transaction.replace(R.id.frame_holder, rateSommelierFragment, OrderRateSommelierFragment.class.getName())
                        .show(rateSommelierFragment).commit();
                break;
            case 3:
                OrderRateMeetingFragment meetingFragment = OrderRateMeetingFragment_.builder().orderId(orderId).create();
                transaction.replace(R.id.frame_holder, meetingFragment, OrderRateMeetingFragment.class.getName())
                        .show(meetingFragment).commit();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // Home opens a confirm dialog instead of closing at once: cancel only dismisses it,
        // confirm dismisses it and finishes.
        if(item.getItemId() == android.R.id.home) {
            DialogUtil.createDialogViewWithFinish(this, R.string.blank, R.string.text_cancel, R.string.sure, R.string.text_review_msg,
                    OrderRatedActivity::dismissDialog, this::closeDialogAndFinish);
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Dismisses before finishing so the dialog is not left attached to a closing activity.
     */
    public void closeDialogAndFinish(CustomDialog dialog) {
        dialog.dismiss();
        finish();
    }

    public static void dismissDialog(CustomDialog dialog) {
        dialog.dismiss();
    }
}
