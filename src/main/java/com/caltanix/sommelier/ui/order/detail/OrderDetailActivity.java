/*
 * Shows one order-detail fragment in frame_holder, chosen by the orderType extra. The subclass
 * OrderDetailActivity_ fills title, orderId and orderType from the intent, then calls
 * showDetailFragment once the layout is set. Types 0 and 4 both show the food fragment, and 1 and
 * 5 the wine fragment. Only cases 0 to 3 pass orderType on to the fragment. Any other value leaves
 * the frame empty, because no case commits the transaction.
 */
package com.caltanix.sommelier.ui.order.detail;

import android.support.v4.app.FragmentTransaction;

import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;

import unnamed.ActivityExtra;
import unnamed.ActivityLayout;
import unnamed.AfterViews;

@ActivityLayout(value = R.layout.activity_order_detail)
public class OrderDetailActivity extends BaseSommelierActivity {

    /**
     * Read from the "title" extra and shown in the toolbar.
     */
    @ActivityExtra
    String title;
    /**
     * Passed unchanged to whichever fragment the switch builds.
     */
    @ActivityExtra
    long orderId;
    /**
     * Picks the fragment; stays 0 if the extra is missing, which selects the food fragment.
     */
    @ActivityExtra
    int orderType;

    /**
     * Runs from the subclass's onViewChanged after each setContentView, so the views it needs are
     * already inflated.
     */
    @AfterViews
    void showDetailFragment() {

        mToolbar.setRealTitle(this, title);

        // One transaction per call; only a matched case commits it.
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();

        switch (orderType) {
            case 0: {
                OrderFoodDetailFragment f = OrderFoodDetailFragment_.builder().orderId(orderId).orderType(orderType).buildFragment();
                // The tag is the fragment's class name, so the fragment can later be looked up by
                // class; replace drops whatever fragment frame_holder held before.
                transaction.replace(R.id.frame_holder, f, OrderFoodDetailFragment.class.getName()).show(f).commit();
                break;
            }
            case 1: {
                OrderWineDetailFragment f = OrderWineDetailFragment_.builder().orderId(orderId).orderType(orderType).buildFragment();
                transaction.replace(R.id.frame_holder, f, OrderWineDetailFragment.class.getName()).show(f).commit();
                break;
            }
            case 2: {
                OrderDetailFragment f = OrderDetailFragment_.builder().orderId(orderId).orderType(orderType).buildFragment();
                transaction.replace(R.id.frame_holder, f, OrderDetailFragment.class.getName()).show(f).commit();
                break;
            }
            case 3: {
                OrderMeetingDetailFragment f = OrderMeetingDetailFragment_.builder().orderId(orderId).orderType(orderType).buildFragment();
                transaction.replace(R.id.frame_holder, f, OrderMeetingDetailFragment.class.getName()).show(f).commit();
                break;
            }
            case 4: {
                // Unlike case 0, no orderType argument is put into this fragment's bundle.
                OrderFoodDetailFragment f = OrderFoodDetailFragment_.builder().orderId(orderId).buildFragment();
                transaction.replace(R.id.frame_holder, f, OrderFoodDetailFragment.class.getName()).show(f).commit();
                break;
            }
            case 5: {
                // Same as case 1, but without the orderType argument.
                OrderWineDetailFragment f = OrderWineDetailFragment_.builder().orderId(orderId).buildFragment();
                transaction.replace(R.id.frame_holder, f, OrderWineDetailFragment.class.getName()).show(f).commit();
                break;
            }
        }
    }

}
