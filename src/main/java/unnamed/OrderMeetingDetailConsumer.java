/*
 * Turns each OrderDetailInfo emitted by an RxJava stream into a call to the meeting detail
 * fragment's showOrderDetail, with the fragment bound once when create runs.
 */
package unnamed;

import com.caltanix.sommelier.model.entity.OrderDetailInfo;
import com.caltanix.sommelier.ui.order.detail.OrderMeetingDetailFragment;

import rx.functions.Action1;

public final class OrderMeetingDetailConsumer implements Action1 {
    private final OrderMeetingDetailFragment fragment;

    private OrderMeetingDetailConsumer(OrderMeetingDetailFragment orderMeetingDetailFragment) {
        this.fragment = orderMeetingDetailFragment;
    }

    public static Action1 create(OrderMeetingDetailFragment orderMeetingDetailFragment) {
        return new OrderMeetingDetailConsumer(orderMeetingDetailFragment);
    }

    private static Action1 newInstance(OrderMeetingDetailFragment orderMeetingDetailFragment) {
        return new OrderMeetingDetailConsumer(orderMeetingDetailFragment);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        // A value of another type throws ClassCastException. OrderMeetingInfoAltConsumer takes the
        // same input for the same fragment but calls bindOrderDetail instead.
        this.fragment.showOrderDetail((OrderDetailInfo) obj);
    }
}
