/*
 * Sends each OrderDetailInfo from an RxJava stream to the static
 * OrderDetailFragment.onHideBottomBar, paired with the fragment stored by create, so the fragment
 * can subscribe without an inline lambda.
 */
package unnamed;

import com.caltanix.sommelier.model.entity.OrderDetailInfo;
import com.caltanix.sommelier.ui.order.detail.OrderDetailFragment;

import rx.functions.Action1;

public final class OrderDetailInfoAltConsumer implements Action1 {
    private final OrderDetailFragment fragment;

    private OrderDetailInfoAltConsumer(OrderDetailFragment orderDetailFragment) {
        this.fragment = orderDetailFragment;
    }

    public static Action1 create(OrderDetailFragment orderDetailFragment) {
        return new OrderDetailInfoAltConsumer(orderDetailFragment);
    }

    private static Action1 newInstance(OrderDetailFragment orderDetailFragment) {
        return new OrderDetailInfoAltConsumer(orderDetailFragment);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        // The fragment is passed explicitly because the target is static; a value of another type
        // throws ClassCastException, and null passes through.
        OrderDetailFragment.onHideBottomBar(this.fragment, (OrderDetailInfo) obj);
    }
}
