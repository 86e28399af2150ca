/*
 * Reacts to each Rx emission on one OrderRateSommelierFragment by showing progress and then
 * starting submitRating.
 */
package unnamed;

import com.caltanix.sommelier.ui.order.rated.OrderRateSommelierFragment;

import rx.functions.Action1;

/**
 * Action that passes each emitted value, of any type and uncast, to
 * OrderRateSommelierFragment.submitRating, with progress shown.
 */
public final class RateSommelierObjectHandler implements Action1 {
  private final OrderRateSommelierFragment fragment;

  private RateSommelierObjectHandler(OrderRateSommelierFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderRateSommelierFragment fragment) {
    return new RateSommelierObjectHandler(fragment);
  }

  private static Action1 newInstance(OrderRateSommelierFragment fragment) {
    return new RateSommelierObjectHandler(fragment);
  }

  @Override
  public void call(Object value) {
    // The emitted value is ignored, never cast or passed on. Progress is switched on before
    // submitRating runs, so it is already visible when that call starts.
    this.fragment.setProgressVisible(true);
    this.fragment.submitRating();
  }
}
