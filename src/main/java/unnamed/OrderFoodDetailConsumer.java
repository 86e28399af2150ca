/*
 * Sends each OrderDetailInfo from an RxJava stream to the static
 * OrderFoodDetailFragment.onDetailLoaded, together with the food detail fragment captured at
 * creation, so that fragment can subscribe without a lambda.
 */
package unnamed;

import com.caltanix.sommelier.model.entity.OrderDetailInfo;
import com.caltanix.sommelier.ui.order.detail.OrderFoodDetailFragment;

import rx.functions.Action1;

public final class OrderFoodDetailConsumer implements Action1 {
    private final OrderFoodDetailFragment fragment;

    private OrderFoodDetailConsumer(OrderFoodDetailFragment orderFoodDetailFragment) {
        this.fragment = orderFoodDetailFragment;
    }

    public static Action1 create(OrderFoodDetailFragment orderFoodDetailFragment) {
        return new OrderFoodDetailConsumer(orderFoodDetailFragment);
    }

    private static Action1 newInstance(OrderFoodDetailFragment orderFoodDetailFragment) {
        return new OrderFoodDetailConsumer(orderFoodDetailFragment);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        // A value of any other type fails the cast with ClassCastException; null passes the cast
        // unchanged.
        OrderFoodDetailFragment.onDetailLoaded(this.fragment, (OrderDetailInfo) obj);
    }
}
