/*
 * Load-more listener for a superrecyclerview list. Each onMoreAsked passes its three counts
 * unchanged, with the captured SommelierListActivity, to the static callOnLoadMore.
 */
package unnamed;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.caltanix.sommelier.ui.product.recommend.SommelierListActivity;

public final class SommelierListMoreListener implements OnMoreListener {
  /**
   * The activity is held strongly for as long as the listener stays registered.
   */
  private final SommelierListActivity activity;

  private SommelierListMoreListener(SommelierListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
    // The arguments keep their order, so swapping any two here would silently change what the
    // activity receives.
    SommelierListActivity.callOnLoadMore(activity, overallItemsCount, itemsBeforeMore, maxLastVisiblePosition);
  }

  public static OnMoreListener create(SommelierListActivity activity) {
    return new SommelierListMoreListener(activity);
  }

  private static OnMoreListener createInstance(SommelierListActivity activity) {
    return new SommelierListMoreListener(activity);
  }
}
