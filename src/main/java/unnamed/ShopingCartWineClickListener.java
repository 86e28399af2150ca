/*
 * Click listener that sends each click, with its view, to
 * ShopingCartWineFragment.onDeleteCancelled on the fragment captured at creation.
 */
package unnamed;

import android.view.View;

import com.caltanix.sommelier.ui.product.fragment.ShopingCartWineFragment;

public final class ShopingCartWineClickListener implements View.OnClickListener {
  private final ShopingCartWineFragment fragment;

  private ShopingCartWineClickListener(ShopingCartWineFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Returns a new listener each call, typed as View.OnClickListener; the constructor is private.
   */
  public static View.OnClickListener create(ShopingCartWineFragment fragment) {
    return new ShopingCartWineClickListener(fragment);
  }

  private static View.OnClickListener createInstance(ShopingCartWineFragment fragment) {
    return new ShopingCartWineClickListener(fragment);
  }

  /**
   * Forwards the clicked view unchanged; the listener holds no state besides the fragment.
   */
  @Override public void onClick(android.view.View view) {
    fragment.onDeleteCancelled(view);
  }
}
