/*
 * Click listener that binds one ArrayList to ShopingCartFoodFragment.onConfirmDelete, so a click
 * calls it with that list and the clicked view.
 */
package unnamed;

import android.view.View;

import com.caltanix.sommelier.ui.product.fragment.ShopingCartFoodFragment;

public final class ShopingCartFoodListClickListener implements View.OnClickListener {
  private final ShopingCartFoodFragment fragment;

  /**
   * Stores the reference given to create, not a copy, so changes made to that list after
   * construction are seen by later clicks.
   */
  private final java.util.ArrayList list;

  private ShopingCartFoodListClickListener(ShopingCartFoodFragment fragment, java.util.ArrayList list) {
    this.fragment = fragment;
    this.list = list;
  }

  /**
   * Both the fragment and the list are fixed here for the listener's lifetime.
   */
  public static View.OnClickListener create(ShopingCartFoodFragment fragment, java.util.ArrayList list) {
    return new ShopingCartFoodListClickListener(fragment, list);
  }

  private static View.OnClickListener createInstance(ShopingCartFoodFragment fragment, java.util.ArrayList list) {
    return new ShopingCartFoodListClickListener(fragment, list);
  }

  /**
   * Passes the stored list first and the clicked view second, in the order onConfirmDelete takes
   * them.
   */
  @Override public void onClick(android.view.View view) {
    fragment.onConfirmDelete(list, view);
  }
}
