package unnamed;

import android.view.View;

import com.caltanix.sommelier.ui.product.adapter.ShoppingCartWineAdapter;

/**
 * Click adapter that forwards the clicked view to DeleteClickListener.dismissDialog on the
 * captured handler; ShoppingCartFirstClickListener routes the same handler's clicks to
 * deleteItem.
 */
public final class ShoppingCartSecondClickListener implements View.OnClickListener {
  private final ShoppingCartWineAdapter.DeleteClickListener handler;

  private ShoppingCartSecondClickListener(ShoppingCartWineAdapter.DeleteClickListener handler) {
    this.handler = handler;
  }

  public static View.OnClickListener create(ShoppingCartWineAdapter.DeleteClickListener handler) {
    return new ShoppingCartSecondClickListener(handler);
  }

  private static View.OnClickListener createDefault(
      ShoppingCartWineAdapter.DeleteClickListener handler) {
    return new ShoppingCartSecondClickListener(handler);
  }

  @Override
  public void onClick(View view) {
    handler.dismissDialog(view);
  }
}
