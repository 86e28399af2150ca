/*
 * RxJava callback that passes each emitted PayResult to handlePayResult on the
 * OrderPayFailedActivity bound at creation.
 */
package unnamed;

import com.biz.app.entity.PayResult;
import com.caltanix.sommelier.ui.order.pay.OrderPayFailedActivity;

import rx.functions.Action1;

public final class OrderPayFailedResultAction implements Action1 {
  private final OrderPayFailedActivity activity;

  private OrderPayFailedResultAction(OrderPayFailedActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(OrderPayFailedActivity activity) {
    return new OrderPayFailedResultAction(activity);
  }

  private static Action1 createPrivate(OrderPayFailedActivity activity) {
    return new OrderPayFailedResultAction(activity);
  }

  @Override
  public void call(Object value) {
    // The cast runs first, so a value that is not a PayResult throws ClassCastException without
    // reaching the activity.
    this.activity.handlePayResult((PayResult)value);
  }
}
