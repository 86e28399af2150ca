/*
 * Delivers each list emitted by an Rx stream to the showShops method of one fixed
 * OrderRateFoodFragment.
 */
package unnamed;

import com.caltanix.sommelier.ui.order.rated.OrderRateFoodFragment;

import java.util.List;

import rx.functions.Action1;

/**
 * Action that hands each emitted List to OrderRateFoodFragment.showShops.
 */
public final class RateFoodListHandler implements Action1 {
  private final OrderRateFoodFragment fragment;

  private RateFoodListHandler(OrderRateFoodFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderRateFoodFragment fragment) {
    return new RateFoodListHandler(fragment);
  }

  private static Action1 newInstance(OrderRateFoodFragment fragment) {
    return new RateFoodListHandler(fragment);
  }

  @Override
  public void call(Object list) {
    // The cast is to a raw List, so element types are not checked here; a value that is not a List
    // throws ClassCastException.
    this.fragment.showShops((List)list);
  }
}
