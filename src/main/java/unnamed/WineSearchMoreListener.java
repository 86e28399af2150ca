/*
 * Load-more hook for the super recycler view that forwards each request to
 * WineSearchActivity.loadPage on the activity captured at creation. The activity stays referenced
 * for as long as the list keeps this listener, so its lifetime is tied to that list.
 */
package unnamed;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.caltanix.sommelier.ui.product.WineSearchActivity;

public final class WineSearchMoreListener implements OnMoreListener {
  private final WineSearchActivity activity;

  private WineSearchMoreListener(WineSearchActivity activity) {
    this.activity = activity;
  }

  public static OnMoreListener create(WineSearchActivity activity) {
    return new WineSearchMoreListener(activity);
  }

  private static OnMoreListener createDefault(WineSearchActivity activity) {
    return new WineSearchMoreListener(activity);
  }

  /**
   * The three counts from the list reach WineSearchActivity.loadPage unchanged; any paging
   * arithmetic happens there, not here.
   */
  @Override
  public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
    activity.loadPage(overallItemsCount, itemsBeforeMore,
        maxLastVisiblePosition);
  }
}
