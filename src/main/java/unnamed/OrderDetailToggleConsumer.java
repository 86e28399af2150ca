/*
 * Forwards each Boolean from an RxJava stream to the static OrderDetailFragment.onReloadRequested,
 * paired with the fragment stored when create ran.
 */
package unnamed;

import com.caltanix.sommelier.ui.order.detail.OrderDetailFragment;

import rx.functions.Action1;

public final class OrderDetailToggleConsumer implements Action1 {
    private final OrderDetailFragment fragment;

    private OrderDetailToggleConsumer(OrderDetailFragment orderDetailFragment) {
        this.fragment = orderDetailFragment;
    }

    public static Action1 create(OrderDetailFragment orderDetailFragment) {
        return new OrderDetailToggleConsumer(orderDetailFragment);
    }

    private static Action1 newInstance(OrderDetailFragment orderDetailFragment) {
        return new OrderDetailToggleConsumer(orderDetailFragment);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        // The fragment is the first argument because the target is static; a non-Boolean value
        // throws ClassCastException, and null passes the cast.
        OrderDetailFragment.onReloadRequested(this.fragment, (Boolean) obj);
    }
}
