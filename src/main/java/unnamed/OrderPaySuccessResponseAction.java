package unnamed;

import com.caltanix.sommelier.model.entity.PaySuccessResponse;
import com.caltanix.sommelier.ui.order.pay.OrderPaySuccessActivity;

import rx.functions.Action1;

/**
 * Carries the activity into the static onPaySuccessLoaded handler. The emitted value must be a
 * PaySuccessResponse, or the cast throws ClassCastException.
 */
public final class OrderPaySuccessResponseAction implements Action1 {
  private final OrderPaySuccessActivity activity;

  private OrderPaySuccessResponseAction(OrderPaySuccessActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(OrderPaySuccessActivity activity) {
    return new OrderPaySuccessResponseAction(activity);
  }

  private static Action1 createPrivate(OrderPaySuccessActivity activity) {
    return new OrderPaySuccessResponseAction(activity);
  }

  @Override
  public void call(Object value) {
    this.activity.onPaySuccessLoaded((PaySuccessResponse)value);
  }
}
