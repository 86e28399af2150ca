/*
 * Connects a SwipeRefreshLayout pull gesture to the static
 * WineRecyclerViewNewFragment.dispatchPullRefresh, passing the fragment held since construction.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.caltanix.sommelier.ui.product.fragment.WineRecyclerViewNewFragment;

public final class WineNewFragmentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  /**
   * Final and set only in the constructor, so one listener always targets the same fragment.
   */
  private final WineRecyclerViewNewFragment fragment;

  private WineNewFragmentRefreshListener(WineRecyclerViewNewFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Builds a new listener per call, typed as SwipeRefreshLayout.OnRefreshListener.
   */
  public static SwipeRefreshLayout.OnRefreshListener create(WineRecyclerViewNewFragment fragment) {
    return new WineNewFragmentRefreshListener(fragment);
  }

  private static SwipeRefreshLayout.OnRefreshListener createInstance(WineRecyclerViewNewFragment fragment) {
    return new WineNewFragmentRefreshListener(fragment);
  }

  /**
   * Called on a swipe-down refresh; it only forwards the event.
   */
  @Override public void onRefresh() {
    WineRecyclerViewNewFragment.dispatchPullRefresh(fragment);
  }
}
