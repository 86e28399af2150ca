package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.caltanix.sommelier.ui.product.WineSearchActivity;

/**
 * Swipe-to-refresh hook that calls WineSearchActivity.reload for the captured activity. The
 * activity stays referenced for as long as the layout keeps this listener.
 */
public final class WineSearchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final WineSearchActivity activity;

  private WineSearchRefreshListener(WineSearchActivity activity) {
    this.activity = activity;
  }

  public static SwipeRefreshLayout.OnRefreshListener create(WineSearchActivity activity) {
    return new WineSearchRefreshListener(activity);
  }

  private static SwipeRefreshLayout.OnRefreshListener createDefault(WineSearchActivity activity)
      {
    return new WineSearchRefreshListener(activity);
  }

  @Override
  public void onRefresh() {
    activity.reload();
  }
}
