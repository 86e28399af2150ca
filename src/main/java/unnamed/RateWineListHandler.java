/*
 * Delivers each list an Rx stream emits to the onItemsLoaded method of one fixed
 * OrderRateWineFragment.
 */
package unnamed;

import com.caltanix.sommelier.ui.order.rated.OrderRateWineFragment;

import java.util.List;

import rx.functions.Action1;

public final class RateWineListHandler implements Action1 {
  private final OrderRateWineFragment fragment;

  private RateWineListHandler(OrderRateWineFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderRateWineFragment fragment) {
    return new RateWineListHandler(fragment);
  }

  private static Action1 newInstance(OrderRateWineFragment fragment) {
    return new RateWineListHandler(fragment);
  }

  @Override
  public void call(Object list) {
    // The cast is to a raw List, so element types go unchecked here; a value that is not a List
    // throws ClassCastException.
    this.fragment.onItemsLoaded((List)list);
  }
}
