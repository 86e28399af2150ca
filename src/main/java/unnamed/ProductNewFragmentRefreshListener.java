/*
 * Connects a SwipeRefreshLayout pull gesture to ProductRecyclerViewNewFragment.refreshData on the
 * fragment captured at creation.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.caltanix.sommelier.ui.product.fragment.ProductRecyclerViewNewFragment;

public final class ProductNewFragmentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  /**
   * Final and set only in the constructor, so one listener always refreshes the same fragment.
   */
  private final ProductRecyclerViewNewFragment fragment;

  private ProductNewFragmentRefreshListener(ProductRecyclerViewNewFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Builds a new listener per call; the result is typed as SwipeRefreshLayout.OnRefreshListener.
   */
  public static SwipeRefreshLayout.OnRefreshListener create(ProductRecyclerViewNewFragment fragment) {
    return new ProductNewFragmentRefreshListener(fragment);
  }

  private static SwipeRefreshLayout.OnRefreshListener createInstance(ProductRecyclerViewNewFragment fragment) {
    return new ProductNewFragmentRefreshListener(fragment);
  }

  /**
   * Called by SwipeRefreshLayout on a swipe-down refresh; only forwards the event to refreshData.
   */
  @Override public void onRefresh() {
    fragment.refreshData();
  }
}
