/*
 * Click listener that pairs one ArrayList with ShopingCartWineFragment.onDeleteConfirmed, calling
 * it with that list and the clicked view on each click.
 */
package unnamed;

import android.view.View;

import com.caltanix.sommelier.ui.product.fragment.ShopingCartWineFragment;

public final class ShopingCartWineListClickListener implements View.OnClickListener {
  private final ShopingCartWineFragment fragment;

  /**
   * Keeps the reference given to create rather than a copy, so later changes to the list are
   * visible when the click fires.
   */
  private final java.util.ArrayList list;

  private ShopingCartWineListClickListener(ShopingCartWineFragment fragment, java.util.ArrayList list) {
    this.fragment = fragment;
    this.list = list;
  }

  /**
   * Fragment and list are fixed here and never reassigned.
   */
  public static View.OnClickListener create(ShopingCartWineFragment fragment, java.util.ArrayList list) {
    return new ShopingCartWineListClickListener(fragment, list);
  }

  private static View.OnClickListener createInstance(ShopingCartWineFragment fragment, java.util.ArrayList list) {
    return new ShopingCartWineListClickListener(fragment, list);
  }

  /**
   * List goes first and view second, matching onDeleteConfirmed's parameter order.
   */
  @Override public void onClick(android.view.View view) {
    fragment.onDeleteConfirmed(list, view);
  }
}
