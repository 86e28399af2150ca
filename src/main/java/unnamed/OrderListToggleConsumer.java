/*
 * Passes each Boolean from an RxJava stream to the list fragment's handleDataLoaded, so the
 * fragment can subscribe without writing an inline lambda.
 */
package unnamed;

import com.caltanix.sommelier.ui.order.fragment.BaseOrderListFragment;

import rx.functions.Action1;

public final class OrderListToggleConsumer implements Action1 {
    private final BaseOrderListFragment fragment;

    private OrderListToggleConsumer(BaseOrderListFragment baseOrderListFragment) {
        this.fragment = baseOrderListFragment;
    }

    public static Action1 create(BaseOrderListFragment baseOrderListFragment) {
        return new OrderListToggleConsumer(baseOrderListFragment);
    }

    private static Action1 newInstance(BaseOrderListFragment baseOrderListFragment) {
        return new OrderListToggleConsumer(baseOrderListFragment);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        // A value that is not a Boolean throws ClassCastException; a null fragment from create
        // throws NullPointerException at this call.
        this.fragment.handleDataLoaded((Boolean) obj);
    }
}
