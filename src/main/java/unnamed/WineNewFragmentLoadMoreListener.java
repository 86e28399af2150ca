/*
 * Bridges SuperRecyclerView's load-more event to the static
 * WineRecyclerViewNewFragment.onLoadMore, passing the captured fragment followed by the three
 * position values.
 */
package unnamed;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.caltanix.sommelier.ui.product.fragment.WineRecyclerViewNewFragment;

public final class WineNewFragmentLoadMoreListener implements OnMoreListener {
  private final WineRecyclerViewNewFragment fragment;

  private WineNewFragmentLoadMoreListener(WineRecyclerViewNewFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Constructor is private; this returns a new listener typed as OnMoreListener.
   */
  public static OnMoreListener create(WineRecyclerViewNewFragment fragment) {
    return new WineNewFragmentLoadMoreListener(fragment);
  }

  private static OnMoreListener createInstance(WineRecyclerViewNewFragment fragment) {
    return new WineNewFragmentLoadMoreListener(fragment);
  }

  /**
   * The three ints are forwarded unchanged and in the same order after the fragment argument; no
   * paging math happens here.
   */
  @Override public void onMoreAsked(int itemCount, int maxLastVisiblePosition, int lastVisibleItemPosition) {
    WineRecyclerViewNewFragment.onLoadMore(fragment, itemCount, maxLastVisiblePosition, lastVisibleItemPosition);
  }
}
