/*
 * Forwards each Boolean emitted by an RxJava stream to onRefuseSuccess on the meeting detail
 * fragment captured at creation.
 */
package unnamed;

import com.caltanix.sommelier.ui.order.detail.OrderMeetingDetailFragment;

import rx.functions.Action1;

public final class OrderMeetingToggleConsumer implements Action1 {
    private final OrderMeetingDetailFragment fragment;

    private OrderMeetingToggleConsumer(OrderMeetingDetailFragment orderMeetingDetailFragment) {
        this.fragment = orderMeetingDetailFragment;
    }

    public static Action1 create(OrderMeetingDetailFragment orderMeetingDetailFragment) {
        return new OrderMeetingToggleConsumer(orderMeetingDetailFragment);
    }

    private static Action1 newInstance(OrderMeetingDetailFragment orderMeetingDetailFragment) {
        return new OrderMeetingToggleConsumer(orderMeetingDetailFragment);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        // This is an instance call on the stored fragment, so a null fragment fails here; a value
        // that is not a Boolean throws ClassCastException.
        this.fragment.onRefuseSuccess((Boolean) obj);
    }
}
