/*
 * Bridges the list's OnMoreListener callback to the same-named onMoreAsked method of the
 * CouponFragment held from creation.
 */
package unnamed;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.caltanix.sommelier.ui.account.newcoupon.CouponFragment;

public final class CouponMoreListener implements OnMoreListener  {

    private final CouponFragment fragment;

    private CouponMoreListener(CouponFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returned as the plain OnMoreListener interface, since the constructor is private.
     */
    public static OnMoreListener create(CouponFragment fragment) {
        return new CouponMoreListener(fragment);
    }

    private static OnMoreListener newInstance(CouponFragment fragment) {
        return new CouponMoreListener(fragment);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // All three counts from the list are forwarded in the same order, unchanged and unchecked.
        fragment.onMoreAsked(overallItemsCount, itemsBeforeMore, maxLastVisiblePosition);
    }
}
