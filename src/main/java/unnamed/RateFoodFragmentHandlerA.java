package unnamed;

import com.caltanix.sommelier.ui.order.rated.OrderRateFoodFragment;

import rx.functions.Action1;

/**
 * Action that passes each emitted value, of any type and uncast, to
 * OrderRateFoodFragment.submitRating, with progress shown.
 */
public final class RateFoodFragmentHandlerA implements Action1 {
  private final OrderRateFoodFragment fragment;

  private RateFoodFragmentHandlerA(OrderRateFoodFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderRateFoodFragment fragment) {
    return new RateFoodFragmentHandlerA(fragment);
  }

  private static Action1 newInstance(OrderRateFoodFragment fragment) {
    return new RateFoodFragmentHandlerA(fragment);
  }

  @Override
  public void call(Object value) {
    // There is no cast, so no type check happens here.
    this.fragment.setProgressVisible(true);
    this.fragment.submitRating();
  }
}
