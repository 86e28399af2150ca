/*
 * Gathers everything OrderDetailViewModel.forwardAlipayOrder needs apart from the server reply:
 * the view model, a BaseActivity and two Action1 callbacks, all fixed when create runs. Each
 * emitted ResponseJson is then passed as the last argument, so one subscription carries the
 * response together with its handlers.
 */
package unnamed;

import com.biz.app.base.BaseActivity;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.order.model.OrderDetailViewModel;

import rx.functions.Action1;

public final class OrderDetailFullResponseConsumer implements Action1 {
    private final OrderDetailViewModel viewModel;
    /**
     * Both Action1 fields have the same type, so swapping them at create still compiles but hands
     * each callback to the wrong parameter of forwardAlipayOrder.
     */
    private final Action1 action;
    /**
     * The activity is held strongly for as long as this consumer stays referenced.
     */
    private final BaseActivity activity;
    private final Action1 otherAction;

    private OrderDetailFullResponseConsumer(OrderDetailViewModel orderDetailViewModel, Action1 action, BaseActivity baseActivity, Action1 otherAction) {
        this.viewModel = orderDetailViewModel;
        this.action = action;
        this.activity = baseActivity;
        this.otherAction = otherAction;
    }

    public static Action1 create(OrderDetailViewModel orderDetailViewModel, Action1 action, BaseActivity baseActivity, Action1 otherAction) {
        return new OrderDetailFullResponseConsumer(orderDetailViewModel, action, baseActivity, otherAction);
    }

    private static Action1 newInstance(OrderDetailViewModel orderDetailViewModel, Action1 action, BaseActivity baseActivity, Action1 otherAction) {
        return new OrderDetailFullResponseConsumer(orderDetailViewModel, action, baseActivity, otherAction);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        // A value that is not a ResponseJson throws ClassCastException before forwardAlipayOrder
        // is reached.
        OrderDetailViewModel.forwardAlipayOrder(this.viewModel, this.action, this.activity, this.otherAction, (ResponseJson) obj);
    }
}
