/*
 * Hands each ResponseJson from an RxJava stream to OrderDetailViewModel.forwardSettleDetailLoaded,
 * along with the Action1 captured by create; it holds no view model, only that action.
 */
package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.order.model.OrderDetailViewModel;

import rx.functions.Action1;

public final class OrderDetailAltResponseConsumer implements Action1 {
    private final Action1 action;

    private OrderDetailAltResponseConsumer(Action1 action) {
        this.action = action;
    }

    public static Action1 create(Action1 action) {
        return new OrderDetailAltResponseConsumer(action);
    }

    private static Action1 newInstance(Action1 action) {
        return new OrderDetailAltResponseConsumer(action);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        // Values that are not a ResponseJson fail the cast with ClassCastException.
        OrderDetailViewModel.forwardSettleDetailLoaded(this.action, (ResponseJson) obj);
    }
}
