/*
 * Bridges an RxJava Action1 error slot to the view model: create binds one model and one inner
 * action, and call casts each emitted value to Throwable and hands both on.
 */
package unnamed;

import com.caltanix.sommelier.ui.order.OrderViewModel;

import rx.functions.Action1;

/**
 * Error callback that hands the throwable, the model and the inner action to
 * OrderViewModel.onCompleteMeetingOrderError.
 */
public final class OrderErrorActionWrapperTwo implements Action1 {
  private final OrderViewModel model;

  private final Action1        action;

  private OrderErrorActionWrapperTwo(OrderViewModel model, Action1 action) {
    this.model = model;
    this.action = action;
  }

  public static Action1 create(OrderViewModel model, Action1 action) {
    return new OrderErrorActionWrapperTwo(model, action);
  }

  private static Action1 createAlt(OrderViewModel model, Action1 action) {
    return new OrderErrorActionWrapperTwo(model, action);
  }

  @Override
  public void call(Object p1) {
    // A value that is not a Throwable throws ClassCastException here, before the model is called.
    model.onCompleteMeetingOrderError(action, (Throwable) p1);
  }
}
