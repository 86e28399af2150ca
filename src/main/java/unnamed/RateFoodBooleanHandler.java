/*
 * Wraps one OrderRateFoodFragment so that an Rx stream emitting Booleans can report its commit
 * outcome to it.
 */
package unnamed;

import com.caltanix.sommelier.ui.order.rated.OrderRateFoodFragment;

import rx.functions.Action1;

/**
 * Action that forwards each Boolean commit result to OrderRateFoodFragment.onCommitResult.
 */
public final class RateFoodBooleanHandler implements Action1 {
  /**
   * Fixed at creation, so every emission goes to this same fragment.
   */
  private final OrderRateFoodFragment fragment;

  private RateFoodBooleanHandler(OrderRateFoodFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderRateFoodFragment fragment) {
    return new RateFoodBooleanHandler(fragment);
  }

  private static Action1 newInstance(OrderRateFoodFragment fragment) {
    return new RateFoodBooleanHandler(fragment);
  }

  @Override
  public void call(Object result) {
    // Only a Boolean or null passes this cast; any other value throws ClassCastException.
    this.fragment.onCommitResult((Boolean)result);
  }
}
