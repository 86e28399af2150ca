/*
 * Turns each OrderDetailInfo emitted by an RxJava stream into a call to the static
 * OrderDetailFragment.onDetailLoaded, together with the fragment captured at creation.
 */
package unnamed;

import com.caltanix.sommelier.model.entity.OrderDetailInfo;
import com.caltanix.sommelier.ui.order.detail.OrderDetailFragment;

import rx.functions.Action1;

public final class OrderDetailInfoConsumer implements Action1 {
    private final OrderDetailFragment fragment;

    private OrderDetailInfoConsumer(OrderDetailFragment orderDetailFragment) {
        this.fragment = orderDetailFragment;
    }

    public static Action1 create(OrderDetailFragment orderDetailFragment) {
        return new OrderDetailInfoConsumer(orderDetailFragment);
    }

    private static Action1 newInstance(OrderDetailFragment orderDetailFragment) {
        return new OrderDetailInfoConsumer(orderDetailFragment);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        // The cast rejects any other type with ClassCastException; OrderDetailInfoAltConsumer
        // takes the same input but routes it to onHideBottomBar instead.
        OrderDetailFragment.onDetailLoaded(this.fragment, (OrderDetailInfo) obj);
    }
}
