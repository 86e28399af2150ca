/*
 * Forwards a Throwable from an RxJava stream to the static
 * OrderDetailViewModel.forwardSettleDetailError, along with the view model stored when create ran,
 * so it can fill a subscriber's error slot.
 */
package unnamed;

import com.caltanix.sommelier.ui.order.model.OrderDetailViewModel;

import rx.functions.Action1;

public final class OrderDetailAltModelThrowableConsumer implements Action1 {
    private final OrderDetailViewModel viewModel;

    private OrderDetailAltModelThrowableConsumer(OrderDetailViewModel orderDetailViewModel) {
        this.viewModel = orderDetailViewModel;
    }

    public static Action1 create(OrderDetailViewModel orderDetailViewModel) {
        return new OrderDetailAltModelThrowableConsumer(orderDetailViewModel);
    }

    private static Action1 newInstance(OrderDetailViewModel orderDetailViewModel) {
        return new OrderDetailAltModelThrowableConsumer(orderDetailViewModel);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        // The value must be a Throwable; anything else fails the cast with ClassCastException
        // before the view model is reached.
        OrderDetailViewModel.forwardSettleDetailError(this.viewModel, (Throwable) obj);
    }
}
