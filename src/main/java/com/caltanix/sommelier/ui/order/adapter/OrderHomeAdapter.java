/*
 * Supplies the pages of an order home ViewPager. The page count and titles come from the given
 * title array, and positions 0 to 4 each build a different order-list fragment, all given the same
 * orderType. Any position above 4 gets a plain empty Fragment, so a title array longer than five
 * entries shows blank pages.
 */
package com.caltanix.sommelier.ui.order.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.caltanix.sommelier.ui.order.fragment.OrderAfterSaleFragment_;
import com.caltanix.sommelier.ui.order.fragment.OrderCompeleteFragment_;
import com.caltanix.sommelier.ui.order.fragment.OrderExecutingListFragment_;
import com.caltanix.sommelier.ui.order.fragment.OrderWaitingCommentsFragment_;
import com.caltanix.sommelier.ui.order.fragment.OrderingListFragment_;

public class OrderHomeAdapter extends FragmentPagerAdapter {
    private String[] pageTitles;
    private int orderType;

    public OrderHomeAdapter(FragmentManager fm, String[] pageTitle, int order) {
        super(fm);
        this.pageTitles = pageTitle;
        this.orderType = order;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // position must lie within pageTitles; outside it, this throws
        // ArrayIndexOutOfBoundsException.
        return pageTitles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when its FragmentManager has no fragment for
        // that position yet, so each builder normally runs once per page.
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = OrderingListFragment_.builder().setOrderType(orderType).create();
                break;
            case 1:
                fragment = OrderExecutingListFragment_.builder().setOrderType(orderType).create();
                break;
            case 2:
                fragment = OrderWaitingCommentsFragment_.builder().setOrderType(orderType).create();
                break;
            case 3:
                fragment = OrderCompeleteFragment_.builder().setOrderType(orderType).create();
                break;
            case 4:
                fragment = OrderAfterSaleFragment_.builder().setOrderType(orderType).create();
                break;
            default:
                fragment = new Fragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // With fewer than five titles, the later fragment types are never reached.
        return pageTitles.length;
    }
}
