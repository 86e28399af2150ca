/*
 * Delivers each OrderDetailInfo from an RxJava stream to the meeting detail fragment's
 * bindOrderDetail, with the fragment captured at creation and held for the life of the consumer.
 */
package unnamed;

import com.caltanix.sommelier.model.entity.OrderDetailInfo;
import com.caltanix.sommelier.ui.order.detail.OrderMeetingDetailFragment;

import rx.functions.Action1;

public final class OrderMeetingInfoAltConsumer implements Action1 {
    private final OrderMeetingDetailFragment fragment;

    private OrderMeetingInfoAltConsumer(OrderMeetingDetailFragment orderMeetingDetailFragment) {
        this.fragment = orderMeetingDetailFragment;
    }

    public static Action1 create(OrderMeetingDetailFragment orderMeetingDetailFragment) {
        return new OrderMeetingInfoAltConsumer(orderMeetingDetailFragment);
    }

    private static Action1 newInstance(OrderMeetingDetailFragment orderMeetingDetailFragment) {
        return new OrderMeetingInfoAltConsumer(orderMeetingDetailFragment);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        // The cast rejects any other type with ClassCastException, and null passes through to
        // bindOrderDetail unchanged.
        this.fragment.bindOrderDetail((OrderDetailInfo) obj);
    }
}
