/*
 * Bridges an RxJava Action1 error slot to the view model: create binds a model and an inner
 * action, and call casts each emitted value to Throwable before delegating both.
 */
package unnamed;

import com.caltanix.sommelier.ui.order.OrderViewModel;

import rx.functions.Action1;

/**
 * Error callback that hands the throwable, the model and the inner action to
 * OrderViewModel.onCancelMeetingOrderError.
 */
public final class OrderErrorActionWrapper implements Action1 {
  private final OrderViewModel model;

  private final Action1        action;

  private OrderErrorActionWrapper(OrderViewModel model, Action1 action) {
    this.model = model;
    this.action = action;
  }

  public static Action1 create(OrderViewModel model, Action1 action) {
    return new OrderErrorActionWrapper(model, action);
  }

  private static Action1 createAlt(OrderViewModel model, Action1 action) {
    return new OrderErrorActionWrapper(model, action);
  }

  @Override
  public void call(Object p1) {
    // A value that is not a Throwable throws ClassCastException here, before the model is reached.
    model.onCancelMeetingOrderError(action, (Throwable) p1);
  }
}
