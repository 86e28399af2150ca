/*
 * Forwards a Throwable from an RxJava stream to the static
 * OrderDetailViewModel.forwardSettleError, paired with the view model stored at creation, so it
 * can be passed where a subscribe call expects an error action.
 */
package unnamed;

import com.caltanix.sommelier.ui.order.model.OrderDetailViewModel;

import rx.functions.Action1;

public final class OrderDetailModelThrowableConsumer implements Action1 {
    private final OrderDetailViewModel viewModel;

    private OrderDetailModelThrowableConsumer(OrderDetailViewModel orderDetailViewModel) {
        this.viewModel = orderDetailViewModel;
    }

    public static Action1 create(OrderDetailViewModel orderDetailViewModel) {
        return new OrderDetailModelThrowableConsumer(orderDetailViewModel);
    }

    private static Action1 newInstance(OrderDetailViewModel orderDetailViewModel) {
        return new OrderDetailModelThrowableConsumer(orderDetailViewModel);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        // Non-Throwable values throw ClassCastException here, so this does not work as an onNext
        // action.
        OrderDetailViewModel.forwardSettleError(this.viewModel, (Throwable) obj);
    }
}
