/*
 * Bridges SuperRecyclerView's load-more event to the instance method
 * ProductRecyclerViewNewFragment.onMoreAsked on the fragment held here, passing the three position
 * values straight through.
 */
package unnamed;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.caltanix.sommelier.ui.product.fragment.ProductRecyclerViewNewFragment;

public final class ProductNewFragmentLoadMoreListener implements OnMoreListener {
  private final ProductRecyclerViewNewFragment fragment;

  private ProductNewFragmentLoadMoreListener(ProductRecyclerViewNewFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * The constructor is private, so callers obtain the listener here, typed as the library's
   * OnMoreListener.
   */
  public static OnMoreListener create(ProductRecyclerViewNewFragment fragment) {
    return new ProductNewFragmentLoadMoreListener(fragment);
  }

  private static OnMoreListener createInstance(ProductRecyclerViewNewFragment fragment) {
    return new ProductNewFragmentLoadMoreListener(fragment);
  }

  /**
   * Arguments are forwarded unchanged and in the same order, so any threshold or page logic lives
   * entirely in the fragment's onMoreAsked.
   */
  @Override public void onMoreAsked(int itemsBeforeMore, int maxLastVisiblePosition, int lastVisibleItemPosition) {
    fragment.onMoreAsked(itemsBeforeMore, maxLastVisiblePosition, lastVisibleItemPosition);
  }
}
