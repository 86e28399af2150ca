/*
 * Lets the list fragment be registered with a SwipeRefreshLayout through a small wrapper whose
 * private constructor is reached via create; each wrapper holds one fragment for as long as it
 * lives.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.caltanix.sommelier.ui.order.fragment.BaseOrderListFragment;

/**
 * Swipe-to-refresh handler that forwards each pull to the list fragment's refreshData.
 */
public final class OrderListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final BaseOrderListFragment fragment;

    private OrderListRefreshListener(BaseOrderListFragment baseOrderListFragment) {
        this.fragment = baseOrderListFragment;
    }

    /**
     * Each call returns a new listener, so registering it twice produces two separate objects that
     * point at the same fragment.
     */
    public static SwipeRefreshLayout.OnRefreshListener create(BaseOrderListFragment baseOrderListFragment) {
        return new OrderListRefreshListener(baseOrderListFragment);
    }

    private static SwipeRefreshLayout.OnRefreshListener newInstance(BaseOrderListFragment baseOrderListFragment) {
        return new OrderListRefreshListener(baseOrderListFragment);
    }

    @Override // android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        // This is an instance call; a null fragment given to create fails here on the first pull.
        this.fragment.refreshData();
    }
}
