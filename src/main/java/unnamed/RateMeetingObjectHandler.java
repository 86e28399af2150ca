package unnamed;

import com.caltanix.sommelier.ui.order.rated.OrderRateMeetingFragment;

import rx.functions.Action1;

/**
 * Action that passes each emitted value, of any type and uncast, to
 * OrderRateMeetingFragment.submitRating, with progress shown.
 */
public final class RateMeetingObjectHandler implements Action1 {
  private final OrderRateMeetingFragment fragment;

  private RateMeetingObjectHandler(OrderRateMeetingFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderRateMeetingFragment fragment) {
    return new RateMeetingObjectHandler(fragment);
  }

  private static Action1 newInstance(OrderRateMeetingFragment fragment) {
    return new RateMeetingObjectHandler(fragment);
  }

  @Override
  public void call(Object value) {
    // There is no cast, so no type check happens here.
    this.fragment.setProgressVisible(true);
    this.fragment.submitRating();
  }
}
