/*
 * Forwards each Boolean an Rx stream emits to the onSubmitResult method of one fixed
 * OrderRateWineFragment.
 */
package unnamed;

import com.caltanix.sommelier.ui.order.rated.OrderRateWineFragment;

import rx.functions.Action1;

public final class RateWineBooleanHandler implements Action1 {
  /**
   * Set once in the constructor, so every emission reaches the same fragment.
   */
  private final OrderRateWineFragment fragment;

  private RateWineBooleanHandler(OrderRateWineFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderRateWineFragment fragment) {
    return new RateWineBooleanHandler(fragment);
  }

  private static Action1 newInstance(OrderRateWineFragment fragment) {
    return new RateWineBooleanHandler(fragment);
  }

  @Override
  public void call(Object result) {
    // Only a Boolean or null passes the cast; any other value throws ClassCastException.
    this.fragment.onSubmitResult((Boolean)result);
  }
}
