/*
 * Delivers each list an Rx stream emits to the onRatesLoaded method of one fixed
 * OrderRateMeetingFragment.
 */
package unnamed;

import com.caltanix.sommelier.ui.order.rated.OrderRateMeetingFragment;

import java.util.List;

import rx.functions.Action1;

/**
 * Action that hands each emitted List to OrderRateMeetingFragment.onRatesLoaded.
 */
public final class RateMeetingListHandler implements Action1 {
  private final OrderRateMeetingFragment fragment;

  private RateMeetingListHandler(OrderRateMeetingFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Returns a new action on each call; nothing is cached or shared.
   */
  public static Action1 create(OrderRateMeetingFragment fragment) {
    return new RateMeetingListHandler(fragment);
  }

  private static Action1 newInstance(OrderRateMeetingFragment fragment) {
    return new RateMeetingListHandler(fragment);
  }

  @Override
  public void call(Object list) {
    // The cast is to a raw List, so element types go unchecked here, while a value that is not a
    // List throws ClassCastException.
    this.fragment.onRatesLoaded((List)list);
  }
}
