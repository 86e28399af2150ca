/*
 * Sends an RxJava error to OrderDetailViewModel.forwardPayStatusError, paired with the view model
 * captured at creation. Because it casts its input to Throwable, it fits the error slot of a
 * subscribe call.
 */
package unnamed;

import com.caltanix.sommelier.ui.order.model.OrderDetailViewModel;

import rx.functions.Action1;

public final class OrderDetailAltModelErrorConsumer implements Action1 {
    private final OrderDetailViewModel viewModel;

    private OrderDetailAltModelErrorConsumer(OrderDetailViewModel orderDetailViewModel) {
        this.viewModel = orderDetailViewModel;
    }

    public static Action1 create(OrderDetailViewModel orderDetailViewModel) {
        return new OrderDetailAltModelErrorConsumer(orderDetailViewModel);
    }

    private static Action1 newInstance(OrderDetailViewModel orderDetailViewModel) {
        return new OrderDetailAltModelErrorConsumer(orderDetailViewModel);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        // Used as an onNext action, any ordinary value would throw ClassCastException here, since
        // only Throwable instances pass the cast.
        OrderDetailViewModel.forwardPayStatusError(this.viewModel, (Throwable) obj);
    }
}
