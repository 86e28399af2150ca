/*
 * Connects a CustomerRatingBar to one OrderRateFoodFragment: every rating change on the bar is
 * passed on unchanged as the fragment's taste score.
 */
package unnamed;

import com.caltanix.sommelier.ui.order.rated.OrderRateFoodFragment;
import com.caltanix.sommelier.view.CustomerRatingBar;

public final class RateFoodRatingHandlerC implements CustomerRatingBar.OnRatingChangeListener {
  private final OrderRateFoodFragment fragment;

  private RateFoodRatingHandlerC(OrderRateFoodFragment fragment) {
    this.fragment = fragment;
  }

  public static CustomerRatingBar.OnRatingChangeListener create(OrderRateFoodFragment fragment) {
    return new RateFoodRatingHandlerC(fragment);
  }

  private static CustomerRatingBar.OnRatingChangeListener newInstance(OrderRateFoodFragment fragment) {
    return new RateFoodRatingHandlerC(fragment);
  }

  @Override
  public void onRatingChange(int rating) {
    // The int rating goes through as it is, with no range check or scaling in this listener.
    this.fragment.setTasteScore(rating);
  }
}
