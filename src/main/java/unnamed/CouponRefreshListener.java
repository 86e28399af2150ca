/*
 * Connects a SwipeRefreshLayout refresh callback to CouponFragment.loadByType, using the fragment
 * captured at creation.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.caltanix.sommelier.ui.account.newcoupon.CouponFragment;

public final class CouponRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final CouponFragment fragment;

    private CouponRefreshListener(CouponFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returned as the OnRefreshListener interface, since the constructor is private.
     */
    public static SwipeRefreshLayout.OnRefreshListener create(CouponFragment fragment) {
        return new CouponRefreshListener(fragment);
    }

    private static SwipeRefreshLayout.OnRefreshListener newInstance(CouponFragment fragment) {
        return new CouponRefreshListener(fragment);
    }

    @Override
    public void onRefresh() {
        // Each refresh calls loadByType once, with no arguments or checks.
        fragment.loadByType();
    }
}
