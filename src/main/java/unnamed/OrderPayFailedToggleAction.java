package unnamed;

import com.caltanix.sommelier.ui.order.pay.OrderPayFailedActivity;

import rx.functions.Action1;

/**
 * Holds no state, so one shared instance serves every subscription. It forwards the emitted
 * Boolean to dismissProgress.
 */
public final class OrderPayFailedToggleAction implements Action1 {
  private static final OrderPayFailedToggleAction instance = new OrderPayFailedToggleAction();

  private OrderPayFailedToggleAction() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object value) {
    OrderPayFailedActivity.dismissProgress((Boolean)value);
  }
}
