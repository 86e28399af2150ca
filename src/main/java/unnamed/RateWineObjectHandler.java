/*
 * Passes each value an Rx stream emits to the onRateClicked method of one fixed
 * OrderRateWineFragment.
 */
package unnamed;

import com.caltanix.sommelier.ui.order.rated.OrderRateWineFragment;

import rx.functions.Action1;

public final class RateWineObjectHandler implements Action1 {
  private final OrderRateWineFragment fragment;

  private RateWineObjectHandler(OrderRateWineFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderRateWineFragment fragment) {
    return new RateWineObjectHandler(fragment);
  }

  private static Action1 newInstance(OrderRateWineFragment fragment) {
    return new RateWineObjectHandler(fragment);
  }

  @Override
  public void call(Object value) {
    // The value goes through uncast, as a plain Object, so no type check happens in this action.
    this.fragment.onRateClicked(value);
  }
}
