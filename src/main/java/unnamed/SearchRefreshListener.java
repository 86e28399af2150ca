package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.caltanix.sommelier.ui.product.ProductSearchActivity;

/**
 * Swipe-to-refresh hook that calls ProductSearchActivity.search for the captured activity. The
 * activity stays referenced for as long as the layout keeps this listener.
 */
public final class SearchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final ProductSearchActivity activity;

  private SearchRefreshListener(ProductSearchActivity activity) {
    this.activity = activity;
  }

  public static SwipeRefreshLayout.OnRefreshListener create(ProductSearchActivity activity) {
    return new SearchRefreshListener(activity);
  }

  private static SwipeRefreshLayout.OnRefreshListener createDefault(ProductSearchActivity activity)
      {
    return new SearchRefreshListener(activity);
  }

  @Override
  public void onRefresh() {
    activity.search();
  }
}
