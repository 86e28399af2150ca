/*
 * Adapts a response handler into an Action1. Each emitted ResponseJson is passed, with the wrapped
 * action and the activity captured at creation, to the static
 * OrderDetailViewModel.forwardWeixinOrder.
 */
package unnamed;

import com.biz.app.base.BaseActivity;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.order.model.OrderDetailViewModel;

import rx.functions.Action1;

public final class OrderDetailLoadAction implements Action1 {
  private final Action1 action;
  private final BaseActivity activity;

  private OrderDetailLoadAction(Action1 action, BaseActivity activity) {
    this.action = action;
    this.activity = activity;
  }

  public static Action1 create(Action1 action, BaseActivity activity) {
    return new OrderDetailLoadAction(action, activity);
  }

  private static Action1 createPrivate(Action1 action, BaseActivity activity) {
    return new OrderDetailLoadAction(action, activity);
  }

  @Override
  public void call(Object value) {
    // Arguments go in the order action, activity, response; a value that is not a ResponseJson
    // throws ClassCastException.
    OrderDetailViewModel.forwardWeixinOrder(this.action, this.activity, (ResponseJson)value);
  }
}
