/*
 * Delivers each list an Rx stream emits to the onCustomersLoaded method of one fixed
 * OrderRateSommelierFragment.
 */
package unnamed;

import com.caltanix.sommelier.ui.order.rated.OrderRateSommelierFragment;

import java.util.List;

import rx.functions.Action1;

/**
 * Action that hands each emitted List to OrderRateSommelierFragment.onCustomersLoaded.
 */
public final class RateSommelierListHandler implements Action1 {
  private final OrderRateSommelierFragment fragment;

  private RateSommelierListHandler(OrderRateSommelierFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Returns a new action on each call; nothing is cached.
   */
  public static Action1 create(OrderRateSommelierFragment fragment) {
    return new RateSommelierListHandler(fragment);
  }

  private static Action1 newInstance(OrderRateSommelierFragment fragment) {
    return new RateSommelierListHandler(fragment);
  }

  @Override
  public void call(Object list) {
    // The cast is to a raw List, so element types go unchecked here; a value that is not a List
    // throws ClassCastException.
    this.fragment.onCustomersLoaded((List)list);
  }
}
