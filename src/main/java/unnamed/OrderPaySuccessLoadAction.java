/*
 * Bridges an Rx subscription to the static response handler of OrderPaySuccessViewModel, and
 * carries along a second Action1 that the caller chooses at creation.
 */
package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.order.pay.model.OrderPaySuccessViewModel;

import rx.functions.Action1;

/**
 * Hands each emitted ResponseJson, with the wrapped action, to
 * OrderPaySuccessViewModel.handleResponse. Other value types throw ClassCastException.
 */
public final class OrderPaySuccessLoadAction implements Action1 {
  private final Action1 action;

  private OrderPaySuccessLoadAction(Action1 action) {
    this.action = action;
  }

  public static Action1 create(Action1 action) {
    return new OrderPaySuccessLoadAction(action);
  }

  private static Action1 createPrivate(Action1 action) {
    return new OrderPaySuccessLoadAction(action);
  }

  @Override
  public void call(Object value) {
    // The wrapped action is passed first and the cast response second; this class never calls the
    // wrapped action itself.
    OrderPaySuccessViewModel.handleResponse(this.action, (ResponseJson)value);
  }
}
