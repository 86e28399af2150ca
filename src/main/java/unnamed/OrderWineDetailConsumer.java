/*
 * Passes each OrderDetailInfo from an RxJava stream to the wine detail fragment's showOrderDetail,
 * with the fragment fixed when create runs.
 */
package unnamed;

import com.caltanix.sommelier.model.entity.OrderDetailInfo;
import com.caltanix.sommelier.ui.order.detail.OrderWineDetailFragment;

import rx.functions.Action1;

public final class OrderWineDetailConsumer implements Action1 {
    private final OrderWineDetailFragment fragment;

    private OrderWineDetailConsumer(OrderWineDetailFragment orderWineDetailFragment) {
        this.fragment = orderWineDetailFragment;
    }

    public static Action1 create(OrderWineDetailFragment orderWineDetailFragment) {
        return new OrderWineDetailConsumer(orderWineDetailFragment);
    }

    private static Action1 newInstance(OrderWineDetailFragment orderWineDetailFragment) {
        return new OrderWineDetailConsumer(orderWineDetailFragment);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        // A value that is not an OrderDetailInfo throws ClassCastException; null passes the cast
        // unchanged.
        this.fragment.showOrderDetail((OrderDetailInfo) obj);
    }
}
