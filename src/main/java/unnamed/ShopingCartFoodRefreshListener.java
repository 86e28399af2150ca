/*
 * Turns a SwipeRefreshLayout pull gesture into a call to ShopingCartFoodFragment.reloadCart on the
 * fragment captured at construction.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.caltanix.sommelier.ui.product.fragment.ShopingCartFoodFragment;

public final class ShopingCartFoodRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final ShopingCartFoodFragment fragment;

  private ShopingCartFoodRefreshListener(ShopingCartFoodFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Builds a new listener per call, typed as SwipeRefreshLayout.OnRefreshListener, since the
   * constructor is private.
   */
  public static SwipeRefreshLayout.OnRefreshListener create(ShopingCartFoodFragment fragment) {
    return new ShopingCartFoodRefreshListener(fragment);
  }

  private static SwipeRefreshLayout.OnRefreshListener createInstance(ShopingCartFoodFragment fragment) {
    return new ShopingCartFoodRefreshListener(fragment);
  }

  /**
   * Runs when the layout reports a swipe-down refresh; it only forwards the event.
   */
  @Override public void onRefresh() {
    fragment.reloadCart();
  }
}
