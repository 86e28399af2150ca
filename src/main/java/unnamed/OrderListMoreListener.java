/*
 * Lets the order list fragment receive the superrecyclerview "load more" callback: each
 * onMoreAsked is passed on to the fragment's onLoadMore with the same three counts, in the same
 * order.
 */
package unnamed;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.caltanix.sommelier.ui.order.fragment.BaseOrderListFragment;

public final class OrderListMoreListener implements OnMoreListener {
    private final BaseOrderListFragment fragment;

    private OrderListMoreListener(BaseOrderListFragment baseOrderListFragment) {
        this.fragment = baseOrderListFragment;
    }

    public static OnMoreListener create(BaseOrderListFragment baseOrderListFragment) {
        return new OrderListMoreListener(baseOrderListFragment);
    }

    private static OnMoreListener newInstance(BaseOrderListFragment baseOrderListFragment) {
        return new OrderListMoreListener(baseOrderListFragment);
    }

    @Override // com.malinskiy.superrecyclerview.OnMoreListener
    public void onMoreAsked(int itemCount, int itemsBeforeMore, int lastVisiblePosition) {
        // All three ints are forwarded untouched, so any paging decision, such as comparing
        // itemCount with a page size, happens in onLoadMore.
        this.fragment.onLoadMore(itemCount, itemsBeforeMore, lastVisiblePosition);
    }
}
