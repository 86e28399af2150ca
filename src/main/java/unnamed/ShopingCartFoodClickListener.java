/*
 * Click listener that passes each click on its view to ShopingCartFoodFragment.onCancelDelete,
 * carrying the clicked view along, on the fragment captured at creation.
 */
package unnamed;

import android.view.View;

import com.caltanix.sommelier.ui.product.fragment.ShopingCartFoodFragment;

public final class ShopingCartFoodClickListener implements View.OnClickListener {
  private final ShopingCartFoodFragment fragment;

  private ShopingCartFoodClickListener(ShopingCartFoodFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each call makes a new listener; the constructor is private and the result is typed as
   * View.OnClickListener.
   */
  public static View.OnClickListener create(ShopingCartFoodFragment fragment) {
    return new ShopingCartFoodClickListener(fragment);
  }

  private static View.OnClickListener createInstance(ShopingCartFoodFragment fragment) {
    return new ShopingCartFoodClickListener(fragment);
  }

  /**
   * The view handed in by the click is forwarded unchanged to the fragment.
   */
  @Override public void onClick(android.view.View view) {
    fragment.onCancelDelete(view);
  }
}
