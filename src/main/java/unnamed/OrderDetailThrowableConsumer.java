/*
 * Routes an RxJava error to OrderDetailViewModel.forwardAlipayError with the view model captured
 * at creation. It casts its input to Throwable, so it fits the error slot of a subscribe call.
 */
package unnamed;

import com.caltanix.sommelier.ui.order.model.OrderDetailViewModel;

import rx.functions.Action1;

public final class OrderDetailThrowableConsumer implements Action1 {
    private final OrderDetailViewModel viewModel;

    private OrderDetailThrowableConsumer(OrderDetailViewModel orderDetailViewModel) {
        this.viewModel = orderDetailViewModel;
    }

    public static Action1 create(OrderDetailViewModel orderDetailViewModel) {
        return new OrderDetailThrowableConsumer(orderDetailViewModel);
    }

    private static Action1 newInstance(OrderDetailViewModel orderDetailViewModel) {
        return new OrderDetailThrowableConsumer(orderDetailViewModel);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        // Ordinary values would throw ClassCastException here, since only Throwable instances pass
        // the cast.
        OrderDetailViewModel.forwardAlipayError(this.viewModel, (Throwable) obj);
    }
}
