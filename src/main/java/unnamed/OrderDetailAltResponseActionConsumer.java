package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.order.model.OrderDetailViewModel;

import rx.functions.Action1;

/**
 * Wraps a downstream Action1 so a pay-status ResponseJson goes through forwardPayStatusLoaded.
 */
public final class OrderDetailAltResponseActionConsumer implements Action1 {
    private final Action1 action;

    private OrderDetailAltResponseActionConsumer(Action1 action1) {
        this.action = action1;
    }

    public static Action1 create(Action1 action1) {
        return new OrderDetailAltResponseActionConsumer(action1);
    }

    private static Action1 newInstance(Action1 action1) {
        return new OrderDetailAltResponseActionConsumer(action1);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        // Other emitted types throw ClassCastException.
        OrderDetailViewModel.forwardPayStatusLoaded(this.action, (ResponseJson) obj);
    }
}
