/*
 * Wraps one OrderRateMeetingFragment so that an Rx stream emitting Booleans can report its commit
 * outcome to it.
 */
package unnamed;

import com.caltanix.sommelier.ui.order.rated.OrderRateMeetingFragment;

import rx.functions.Action1;

/**
 * Action that forwards each Boolean commit result to OrderRateMeetingFragment.onCommitResult.
 */
public final class RateMeetingBooleanHandler implements Action1 {
  /**
   * Fixed at creation, so every emission goes to this same fragment.
   */
  private final OrderRateMeetingFragment fragment;

  private RateMeetingBooleanHandler(OrderRateMeetingFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderRateMeetingFragment fragment) {
    return new RateMeetingBooleanHandler(fragment);
  }

  private static Action1 newInstance(OrderRateMeetingFragment fragment) {
    return new RateMeetingBooleanHandler(fragment);
  }

  @Override
  public void call(Object result) {
    // Only a Boolean or null passes this cast; any other value throws ClassCastException.
    this.fragment.onCommitResult((Boolean)result);
  }
}
