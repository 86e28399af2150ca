/*
 * Calls applyLoadCount on the list fragment with each Boolean emitted by an RxJava stream, giving
 * the fragment a ready-made Action1 to subscribe with.
 */
package unnamed;

import com.caltanix.sommelier.ui.order.fragment.BaseOrderListFragment;

import rx.functions.Action1;

public final class OrderListAltToggleConsumer implements Action1 {
    private final BaseOrderListFragment fragment;

    private OrderListAltToggleConsumer(BaseOrderListFragment baseOrderListFragment) {
        this.fragment = baseOrderListFragment;
    }

    public static Action1 create(BaseOrderListFragment baseOrderListFragment) {
        return new OrderListAltToggleConsumer(baseOrderListFragment);
    }

    private static Action1 newInstance(BaseOrderListFragment baseOrderListFragment) {
        return new OrderListAltToggleConsumer(baseOrderListFragment);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        // This is an instance call, so a null fragment passed to create throws
        // NullPointerException here rather than at creation.
        this.fragment.applyLoadCount((Boolean) obj);
    }
}
