/*
 * Turns rating-bar callbacks into calls on the single OrderRateSommelierFragment captured by
 * create, so each bar needs its own listener bound to the right fragment.
 */
package unnamed;

import com.caltanix.sommelier.ui.order.rated.OrderRateSommelierFragment;
import com.caltanix.sommelier.view.CustomerRatingBar;

/**
 * Rating listener that forwards every change of its bar to
 * OrderRateSommelierFragment.readyScoreService for the bound fragment.
 */
public final class RateSommelierRatingHandler implements CustomerRatingBar.OnRatingChangeListener {
  private final OrderRateSommelierFragment fragment;

  private RateSommelierRatingHandler(OrderRateSommelierFragment fragment) {
    this.fragment = fragment;
  }

  public static CustomerRatingBar.OnRatingChangeListener create(OrderRateSommelierFragment fragment) {
    return new RateSommelierRatingHandler(fragment);
  }

  private static CustomerRatingBar.OnRatingChangeListener newInstance(OrderRateSommelierFragment fragment) {
    return new RateSommelierRatingHandler(fragment);
  }

  @Override
  public void onRatingChange(int rating) {
    // The int rating is handed over unchanged; this listener does no range check or rounding and
    // keeps no state of its own, so the fragment holds the latest score.
    this.fragment.readyScoreService(rating);
  }
}
