/*
 * Lets an Rx subscription send its failures to the view model. create wraps a view model, and call
 * casts the emitted value before delegating.
 */
package unnamed;

import com.caltanix.sommelier.ui.order.pay.model.OrderPaySuccessViewModel;

import rx.functions.Action1;

/**
 * Error callback that passes the emitted Throwable, with the bound view model, to
 * OrderPaySuccessViewModel.emitError.
 */
public final class OrderPaySuccessErrorAction implements Action1 {
  private final OrderPaySuccessViewModel viewModel;

  private OrderPaySuccessErrorAction(OrderPaySuccessViewModel viewModel) {
    this.viewModel = viewModel;
  }

  public static Action1 create(OrderPaySuccessViewModel viewModel) {
    return new OrderPaySuccessErrorAction(viewModel);
  }

  private static Action1 createPrivate(OrderPaySuccessViewModel viewModel) {
    return new OrderPaySuccessErrorAction(viewModel);
  }

  @Override
  public void call(Object value) {
    // A value that is not a Throwable throws ClassCastException here instead of reaching
    // emitError, and a null passes through the cast unchanged.
    this.viewModel.emitError((Throwable)value);
  }
}
