/*
 * Shows one order category as tabbed pages. The title, tab labels and an order type arrive as
 * extras, and the labels and type go to OrderHomeAdapter, which backs the ViewPager. The tab strip
 * is styled and then attached to the pager. The screen also keeps the last non-empty mobile number
 * from a CallPhoneEvent. It dials that number when a permission result for REQUEST_CALL_PHONE
 * comes back granted.
 */
package com.caltanix.sommelier.ui.order;

import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.biz.app.util.Utils;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.event.CallPhoneEvent;
import com.caltanix.sommelier.ui.order.adapter.OrderHomeAdapter;
import com.caltanix.sommelier.view.PagerSlidingTabStrip;

import unnamed.ActivityExtra;
import unnamed.ActivityLayout;
import unnamed.AfterViews;
import unnamed.ViewById;

@ActivityLayout(R.layout.activity_order_home)
public class OrderHomeActivity extends BaseSommelierActivity {
    public static final int REQUEST_CALL_PHONE = 12;

    @ViewById(R.id.tabstrip)
    PagerSlidingTabStrip tabStrip;
    @ViewById
    ViewPager viewPager;

    @ActivityExtra
    String title;
    @ActivityExtra
    String[] tabs;
    @ActivityExtra
    int orderType;
    /**
     * Set only by onEventMainThread and read only when the call permission result arrives.
     */
    private String phoneNumber;

    @AfterViews
    void initViews() {
        mToolbar.setRealTitle(this, title);

        setupTabStrip();

        // The limit equals the tab count, so every page stays alive once created; with 4 tabs, all
        // 4 are kept. A null tabs extra throws a NullPointerException here.
        viewPager.setOffscreenPageLimit(tabs.length);
        viewPager.setAdapter(new OrderHomeAdapter(getSupportFragmentManager(), tabs, orderType));
        // This is called after setAdapter, so the pager already has its pages when the strip is
        // attached.
        tabStrip.setViewPager(viewPager);
    }


    private void setupTabStrip() {
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        tabStrip.setTabPaddingLeftRight(Utils.dip2px(this, 10f));
        tabStrip.setDividerPadding(Utils.dip2px(this, 10f));
        tabStrip.setShouldExpand(true);
        // An alpha of zero makes the dividers fully transparent, while the divider padding set
        // above still applies.
        tabStrip.setDividerColor(0x00000000);// 分割线颜色
        tabStrip.setTextSelectedColor(getResources().getColor(R.color.black_light));
        // Converts 2 dp to pixels using the screen density; at density 3.0 this gives 6 px, and
        // the cast truncates any fraction.
        tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        // SP units also apply the user's font scale, so 14 sp at density 2.0 and font scale 1.0
        // gives 28 px.
        tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, dm));
        tabStrip.setTabBackground(0);

    }


    public void onEventMainThread(CallPhoneEvent event) {
        // Empty numbers are ignored, so an earlier number survives a later event that carries
        // none.
        if (!TextUtils.isEmpty(event.mobile)){
            phoneNumber = event.mobile;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALL_PHONE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // If no event has supplied a number yet, a granted permission dials nothing.
                    if(!TextUtils.isEmpty(phoneNumber)){
                        Utils.callPhone(getActivity(), phoneNumber);
                    }
                } else {
                    showToast("CALL_PHONE Denied");
                }
                // Returning here keeps this request code away from the superclass handler.
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }


}
