/*
 * SwipeRefreshLayout.OnRefreshListener that turns each pull-to-refresh gesture into a call to the
 * static SommelierListActivity.callReloadData for the captured activity.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.caltanix.sommelier.ui.product.recommend.SommelierListActivity;

public final class SommelierListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  /**
   * This is a strong reference, so the activity stays reachable while the layout keeps this
   * listener.
   */
  private final SommelierListActivity activity;

  private SommelierListRefreshListener(SommelierListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh() {
    // No arguments come with onRefresh, so the activity is the only context passed on.
    SommelierListActivity.callReloadData(activity);
  }

  public static SwipeRefreshLayout.OnRefreshListener create(SommelierListActivity activity) {
    return new SommelierListRefreshListener(activity);
  }

  private static SwipeRefreshLayout.OnRefreshListener createInstance(SommelierListActivity activity) {
    return new SommelierListRefreshListener(activity);
  }
}
