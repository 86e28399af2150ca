/*
 * Passes each PayResult from an RxJava stream to OrderDetailViewModel.forwardAlipayResult,
 * together with the Action1 given at creation. No view model is held, only that action.
 */
package unnamed;

import com.biz.app.entity.PayResult;
import com.caltanix.sommelier.ui.order.model.OrderDetailViewModel;

import rx.functions.Action1;

public final class OrderDetailPayResultConsumer implements Action1 {
    private final Action1 action;

    private OrderDetailPayResultConsumer(Action1 action) {
        this.action = action;
    }

    public static Action1 create(Action1 action) {
        return new OrderDetailPayResultConsumer(action);
    }

    private static Action1 newInstance(Action1 action) {
        return new OrderDetailPayResultConsumer(action);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        // A value that is not a PayResult throws ClassCastException here; null passes the cast.
        OrderDetailViewModel.forwardAlipayResult(this.action, (PayResult) obj);
    }
}
