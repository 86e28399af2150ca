/*
 * Lets an RxJava error slot call back into one view model: create binds the model, and call casts
 * each emission to Throwable.
 */
package unnamed;

import com.caltanix.sommelier.ui.order.OrderViewModel;

import rx.functions.Action1;

/**
 * Error callback bound to one model; each throwable is passed to OrderViewModel.onNextPageError.
 */
public final class OrderErrorWrapperTwo implements Action1 {
  private final OrderViewModel model;

  private OrderErrorWrapperTwo(OrderViewModel model) {
    this.model = model;
  }

  public static Action1 create(OrderViewModel model) {
    return new OrderErrorWrapperTwo(model);
  }

  private static Action1 createAlt(OrderViewModel model) {
    return new OrderErrorWrapperTwo(model);
  }

  @Override
  public void call(Object p1) {
    // A value that is not a Throwable fails with ClassCastException before reaching the model.
    model.onNextPageError((Throwable) p1);
  }
}
