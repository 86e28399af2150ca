/*
 * Connects a CustomerRatingBar to one OrderRateFoodFragment: every rating change on the bar is
 * passed on unchanged as the fragment's service score.
 */
package unnamed;

import com.caltanix.sommelier.ui.order.rated.OrderRateFoodFragment;
import com.caltanix.sommelier.view.CustomerRatingBar;

public final class RateFoodRatingHandlerA implements CustomerRatingBar.OnRatingChangeListener {
  private final OrderRateFoodFragment fragment;

  private RateFoodRatingHandlerA(OrderRateFoodFragment fragment) {
    this.fragment = fragment;
  }

  public static CustomerRatingBar.OnRatingChangeListener create(OrderRateFoodFragment fragment) {
    return new RateFoodRatingHandlerA(fragment);
  }

  private static CustomerRatingBar.OnRatingChangeListener newInstance(OrderRateFoodFragment fragment) {
    return new RateFoodRatingHandlerA(fragment);
  }

  @Override
  public void onRatingChange(int rating) {
    // The int rating goes through as it is, with no range check or scaling in this listener.
    this.fragment.setServiceScore(rating);
  }
}
