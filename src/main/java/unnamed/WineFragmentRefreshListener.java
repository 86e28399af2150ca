/*
 * Turns a SwipeRefreshLayout pull gesture into a call to WineRecyclerViewFragment.onPullRefresh on
 * the fragment captured at construction.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.caltanix.sommelier.ui.product.fragment.WineRecyclerViewFragment;

public final class WineFragmentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final WineRecyclerViewFragment fragment;

  private WineFragmentRefreshListener(WineRecyclerViewFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each call makes a new listener typed as OnRefreshListener; the constructor is private.
   */
  public static SwipeRefreshLayout.OnRefreshListener create(WineRecyclerViewFragment fragment) {
    return new WineFragmentRefreshListener(fragment);
  }

  private static SwipeRefreshLayout.OnRefreshListener createInstance(WineRecyclerViewFragment fragment) {
    return new WineFragmentRefreshListener(fragment);
  }

  /**
   * Runs on a swipe-down refresh and only forwards the event, leaving the layout's state
   * untouched.
   */
  @Override public void onRefresh() {
    fragment.onPullRefresh();
  }
}
