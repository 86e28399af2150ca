/*
 * Turns a SwipeRefreshLayout pull gesture into a call on ProductRecyclerViewFragment's static
 * dispatchRefresh, with the fragment stored at construction as the argument.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.caltanix.sommelier.ui.product.fragment.ProductRecyclerViewFragment;

public final class ProductFragmentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final ProductRecyclerViewFragment fragment;

  private ProductFragmentRefreshListener(ProductRecyclerViewFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each call builds a fresh listener bound to the given fragment; the constructor itself is
   * private.
   */
  public static SwipeRefreshLayout.OnRefreshListener create(ProductRecyclerViewFragment fragment) {
    return new ProductFragmentRefreshListener(fragment);
  }

  private static SwipeRefreshLayout.OnRefreshListener createInstance(ProductRecyclerViewFragment fragment) {
    return new ProductFragmentRefreshListener(fragment);
  }

  /**
   * Invoked by SwipeRefreshLayout when the user swipes down; the listener only forwards the event
   * and does not change the layout's refreshing state itself.
   */
  @Override public void onRefresh() {
    ProductRecyclerViewFragment.dispatchRefresh(fragment);
  }
}
