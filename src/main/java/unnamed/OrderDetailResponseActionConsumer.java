package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.order.model.OrderDetailViewModel;

import rx.functions.Action1;

/**
 * Wraps a downstream Action1 so a settle ResponseJson goes through the view model's static
 * forwarding helper.
 */
public final class OrderDetailResponseActionConsumer implements Action1 {
    private final Action1 action;

    private OrderDetailResponseActionConsumer(Action1 action1) {
        this.action = action1;
    }

    public static Action1 create(Action1 action1) {
        return new OrderDetailResponseActionConsumer(action1);
    }

    private static Action1 newInstance(Action1 action1) {
        return new OrderDetailResponseActionConsumer(action1);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        // Non-ResponseJson values fail this cast.
        OrderDetailViewModel.forwardSettleLoaded(this.action, (ResponseJson) obj);
    }
}
