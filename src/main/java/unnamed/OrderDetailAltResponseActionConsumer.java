/*
 * Passes each ResponseJson emission to OrderDetailViewModel.forwardPayStatusLoaded together with
 * the Action1 given at creation. No view model is held, so only that action and the response reach
 * the static method.
 */
package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.order.model.OrderDetailViewModel;

import rx.functions.Action1;

public final class OrderDetailAltResponseActionConsumer implements Action1 {
    private final Action1 action;

    private OrderDetailAltResponseActionConsumer(Action1 action) {
        this.action = action;
    }

    public static Action1 create(Action1 action) {
        return new OrderDetailAltResponseActionConsumer(action);
    }

    private static Action1 newInstance(Action1 action) {
        return new OrderDetailAltResponseActionConsumer(action);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        // A value of any other type throws ClassCastException here; null passes the cast.
        OrderDetailViewModel.forwardPayStatusLoaded(this.action, (ResponseJson) obj);
    }
}
