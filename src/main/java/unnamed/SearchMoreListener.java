/*
 * Load-more hook for the super recycler view that forwards each request to
 * ProductSearchActivity.loadProducts on the activity captured at creation. The activity stays
 * referenced while the list keeps this listener.
 */
package unnamed;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.caltanix.sommelier.ui.product.ProductSearchActivity;

public final class SearchMoreListener implements OnMoreListener {
  private final ProductSearchActivity activity;

  private SearchMoreListener(ProductSearchActivity activity) {
    this.activity = activity;
  }

  public static OnMoreListener create(ProductSearchActivity activity) {
    return new SearchMoreListener(activity);
  }

  private static OnMoreListener createDefault(ProductSearchActivity activity) {
    return new SearchMoreListener(activity);
  }

  @Override
  public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
    // The three counts pass through unchanged, so any paging arithmetic lives in loadProducts.
    activity.loadProducts(overallItemsCount, itemsBeforeMore,
        maxLastVisiblePosition);
  }
}
