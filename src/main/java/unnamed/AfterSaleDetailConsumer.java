/*
 * Turns each value from an RxJava stream into a call to the after-sale fragment's bindOrderDetail,
 * so the fragment can subscribe with a ready-made Action1 object instead of an inline lambda.
 */
package unnamed;

import com.caltanix.sommelier.model.entity.OrderDetailInfo;
import com.caltanix.sommelier.ui.order.detail.OrderAfterSaleDetailFragment;

import rx.functions.Action1;

public final class AfterSaleDetailConsumer implements Action1 {
    private final OrderAfterSaleDetailFragment fragment;

    private AfterSaleDetailConsumer(OrderAfterSaleDetailFragment orderAfterSaleDetailFragment) {
        this.fragment = orderAfterSaleDetailFragment;
    }

    /**
     * The constructor is private, so this is the way to get an instance; every call builds a new
     * wrapper bound to the given fragment.
     */
    public static Action1 create(OrderAfterSaleDetailFragment orderAfterSaleDetailFragment) {
        return new AfterSaleDetailConsumer(orderAfterSaleDetailFragment);
    }

    private static Action1 newInstance(OrderAfterSaleDetailFragment orderAfterSaleDetailFragment) {
        return new AfterSaleDetailConsumer(orderAfterSaleDetailFragment);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        // Action1 is raw here, so the value arrives as Object; anything other than OrderDetailInfo
        // throws ClassCastException, while null passes the cast unchanged.
        this.fragment.bindOrderDetail((OrderDetailInfo) obj);
    }
}
