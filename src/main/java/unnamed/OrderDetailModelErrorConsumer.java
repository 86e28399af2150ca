/*
 * Routes an RxJava error to OrderDetailViewModel.forwardWeixinError along with the view model
 * captured when create ran. Because it casts its input to Throwable, it belongs in a subscriber's
 * error slot.
 */
package unnamed;

import com.caltanix.sommelier.ui.order.model.OrderDetailViewModel;

import rx.functions.Action1;

public final class OrderDetailModelErrorConsumer implements Action1 {
    private final OrderDetailViewModel viewModel;

    private OrderDetailModelErrorConsumer(OrderDetailViewModel orderDetailViewModel) {
        this.viewModel = orderDetailViewModel;
    }

    public static Action1 create(OrderDetailViewModel orderDetailViewModel) {
        return new OrderDetailModelErrorConsumer(orderDetailViewModel);
    }

    private static Action1 newInstance(OrderDetailViewModel orderDetailViewModel) {
        return new OrderDetailModelErrorConsumer(orderDetailViewModel);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        // Any value that is not a Throwable fails this cast with ClassCastException.
        OrderDetailViewModel.forwardWeixinError(this.viewModel, (Throwable) obj);
    }
}
