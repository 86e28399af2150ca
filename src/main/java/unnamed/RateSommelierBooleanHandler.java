/*
 * Wraps one OrderRateSommelierFragment so that an Rx stream emitting Booleans can report its
 * commit outcome to it.
 */
package unnamed;

import com.caltanix.sommelier.ui.order.rated.OrderRateSommelierFragment;

import rx.functions.Action1;

/**
 * Action that forwards each Boolean commit result to
 * OrderRateSommelierFragment.onCommitResult.
 */
public final class RateSommelierBooleanHandler implements Action1 {
  /**
   * Fixed at creation, so every emission goes to this same fragment.
   */
  private final OrderRateSommelierFragment fragment;

  private RateSommelierBooleanHandler(OrderRateSommelierFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderRateSommelierFragment fragment) {
    return new RateSommelierBooleanHandler(fragment);
  }

  private static Action1 newInstance(OrderRateSommelierFragment fragment) {
    return new RateSommelierBooleanHandler(fragment);
  }

  @Override
  public void call(Object result) {
    // Only a Boolean or null passes this cast; any other value throws ClassCastException.
    this.fragment.onCommitResult((Boolean)result);
  }
}
