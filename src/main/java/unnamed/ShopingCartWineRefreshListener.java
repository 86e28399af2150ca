/*
 * Connects a SwipeRefreshLayout pull gesture to ShopingCartWineFragment.refreshData on the
 * fragment stored at construction.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.caltanix.sommelier.ui.product.fragment.ShopingCartWineFragment;

public final class ShopingCartWineRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final ShopingCartWineFragment fragment;

  private ShopingCartWineRefreshListener(ShopingCartWineFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * The private constructor leaves this factory as the entry point; the result is typed as
   * OnRefreshListener.
   */
  public static SwipeRefreshLayout.OnRefreshListener create(ShopingCartWineFragment fragment) {
    return new ShopingCartWineRefreshListener(fragment);
  }

  private static SwipeRefreshLayout.OnRefreshListener createInstance(ShopingCartWineFragment fragment) {
    return new ShopingCartWineRefreshListener(fragment);
  }

  /**
   * Called on a swipe-down refresh; the listener only forwards the event to the fragment.
   */
  @Override public void onRefresh() {
    fragment.refreshData();
  }
}
