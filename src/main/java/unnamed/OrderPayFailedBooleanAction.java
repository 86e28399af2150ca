package unnamed;

import com.caltanix.sommelier.ui.order.pay.OrderPayFailedActivity;

import rx.functions.Action1;

/**
 * Keeps a reference to the activity for as long as this action lives. It passes the activity with
 * each emitted Boolean to onPayConfirmed.
 */
public final class OrderPayFailedBooleanAction implements Action1 {
  private final OrderPayFailedActivity activity;

  private OrderPayFailedBooleanAction(OrderPayFailedActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(OrderPayFailedActivity activity) {
    return new OrderPayFailedBooleanAction(activity);
  }

  private static Action1 createPrivate(OrderPayFailedActivity activity) {
    return new OrderPayFailedBooleanAction(activity);
  }

  @Override
  public void call(Object value) {
    this.activity.onPayConfirmed((Boolean)value);
  }
}
