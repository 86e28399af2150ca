/*
 * Bridges SuperRecyclerView's load-more callback to WineRecyclerViewFragment.loadPage, passing its
 * three position values straight to the captured fragment.
 */
package unnamed;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.caltanix.sommelier.ui.product.fragment.WineRecyclerViewFragment;

public final class WineFragmentLoadMoreListener implements OnMoreListener {
  private final WineRecyclerViewFragment fragment;

  private WineFragmentLoadMoreListener(WineRecyclerViewFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * The constructor is private; this returns a new listener typed as OnMoreListener.
   */
  public static OnMoreListener create(WineRecyclerViewFragment fragment) {
    return new WineFragmentLoadMoreListener(fragment);
  }

  private static OnMoreListener createInstance(WineRecyclerViewFragment fragment) {
    return new WineFragmentLoadMoreListener(fragment);
  }

  /**
   * All three ints go through unchanged and in the same order, so paging decisions rest entirely
   * with loadPage.
   */
  @Override public void onMoreAsked(int itemCount, int maxLastVisiblePosition, int lastVisibleItemPosition) {
    fragment.loadPage(itemCount, maxLastVisiblePosition, lastVisibleItemPosition);
  }
}
