/*
 * Bridges SuperRecyclerView's load-more callback to ProductRecyclerViewFragment by handing its
 * three position values, together with the captured fragment, to the fragment's static
 * dispatchMoreAsked.
 */
package unnamed;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.caltanix.sommelier.ui.product.fragment.ProductRecyclerViewFragment;

public final class ProductFragmentLoadMoreListener implements OnMoreListener {
  private final ProductRecyclerViewFragment fragment;

  private ProductFragmentLoadMoreListener(ProductRecyclerViewFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Constructor is private, so this factory is the way in; the result is typed as the library's
   * OnMoreListener interface.
   */
  public static OnMoreListener create(ProductRecyclerViewFragment fragment) {
    return new ProductFragmentLoadMoreListener(fragment);
  }

  private static OnMoreListener createInstance(ProductRecyclerViewFragment fragment) {
    return new ProductFragmentLoadMoreListener(fragment);
  }

  /**
   * All three ints pass through unchanged and in the same order; this class does no paging
   * arithmetic of its own.
   */
  @Override public void onMoreAsked(int itemCount, int maxLastVisiblePosition, int lastVisibleItemPosition) {
    ProductRecyclerViewFragment.dispatchMoreAsked(fragment, itemCount, maxLastVisiblePosition, lastVisibleItemPosition);
  }
}
