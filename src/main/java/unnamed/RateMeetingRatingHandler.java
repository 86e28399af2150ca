/*
 * Turns rating-bar callbacks into calls on the single OrderRateMeetingFragment captured by create,
 * so each bar needs its own listener bound to the right fragment.
 */
package unnamed;

import com.caltanix.sommelier.ui.order.rated.OrderRateMeetingFragment;
import com.caltanix.sommelier.view.CustomerRatingBar;

/**
 * Rating listener that forwards every change of its bar to
 * OrderRateMeetingFragment.readyScoreService for the bound fragment.
 */
public final class RateMeetingRatingHandler implements CustomerRatingBar.OnRatingChangeListener {
  private final OrderRateMeetingFragment fragment;

  private RateMeetingRatingHandler(OrderRateMeetingFragment fragment) {
    this.fragment = fragment;
  }

  public static CustomerRatingBar.OnRatingChangeListener create(OrderRateMeetingFragment fragment) {
    return new RateMeetingRatingHandler(fragment);
  }

  private static CustomerRatingBar.OnRatingChangeListener newInstance(OrderRateMeetingFragment fragment) {
    return new RateMeetingRatingHandler(fragment);
  }

  @Override
  public void onRatingChange(int rating) {
    // The int rating is handed over unchanged; this listener does no range check or rounding and
    // keeps no state of its own.
    this.fragment.readyScoreService(rating);
  }
}
