/*
 * Hands each ResponseJson emission to the static OrderDetailViewModel.forwardSettleLoaded along
 * with the Action1 captured by create; it holds only that action, with no view model.
 */
package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.order.model.OrderDetailViewModel;

import rx.functions.Action1;

public final class OrderDetailResponseActionConsumer implements Action1 {
    private final Action1 action;

    private OrderDetailResponseActionConsumer(Action1 action) {
        this.action = action;
    }

    public static Action1 create(Action1 action) {
        return new OrderDetailResponseActionConsumer(action);
    }

    private static Action1 newInstance(Action1 action) {
        return new OrderDetailResponseActionConsumer(action);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        // A value of another type fails the cast with ClassCastException before the static method
        // runs.
        OrderDetailViewModel.forwardSettleLoaded(this.action, (ResponseJson) obj);
    }
}
