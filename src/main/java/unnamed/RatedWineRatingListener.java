/*
 * Ties a CustomerRatingBar in one wine list row to the static RatedWineListAdapter.applyRating:
 * the holder, order item and rating info captured by create are sent along with every new rating.
 */
package unnamed;

import com.caltanix.sommelier.model.entity.OrderItem;
import com.caltanix.sommelier.model.entity.RateWineInfo;
import com.caltanix.sommelier.ui.order.holder.RatedWineHolder;
import com.caltanix.sommelier.ui.order.rated.adapter.RatedWineListAdapter;
import com.caltanix.sommelier.view.CustomerRatingBar;

public final class RatedWineRatingListener implements CustomerRatingBar.OnRatingChangeListener {
  /**
   * Holder, item and info are final, so a listener always reports for the row data it was built
   * with; other row data needs a new listener.
   */
  private final RatedWineHolder holder;
  private final OrderItem item;
  private final RateWineInfo info;

  private RatedWineRatingListener(RatedWineHolder holder, OrderItem item, RateWineInfo info) {
    this.holder = holder;
    this.item = item;
    this.info = info;
  }

  public static CustomerRatingBar.OnRatingChangeListener create(RatedWineHolder holder, OrderItem item,
      RateWineInfo info) {
    return new RatedWineRatingListener(holder, item, info);
  }

  private static CustomerRatingBar.OnRatingChangeListener newInstance(RatedWineHolder holder, OrderItem item,
      RateWineInfo info) {
    return new RatedWineRatingListener(holder, item, info);
  }

  @Override
  public void onRatingChange(int rating) {
    RatedWineListAdapter.applyRating(this.holder, this.item, this.info, rating);
  }
}
