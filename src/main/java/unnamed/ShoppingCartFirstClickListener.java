package unnamed;

import android.view.View;

import com.caltanix.sommelier.ui.product.adapter.ShoppingCartWineAdapter;

/**
 * Click adapter that forwards the clicked view to DeleteClickListener.deleteItem on the captured
 * handler; ShoppingCartSecondClickListener routes the same handler's clicks to dismissDialog.
 */
public final class ShoppingCartFirstClickListener implements View.OnClickListener {
  private final ShoppingCartWineAdapter.DeleteClickListener handler;

  private ShoppingCartFirstClickListener(ShoppingCartWineAdapter.DeleteClickListener handler) {
    this.handler = handler;
  }

  public static View.OnClickListener create(ShoppingCartWineAdapter.DeleteClickListener handler) {
    return new ShoppingCartFirstClickListener(handler);
  }

  private static View.OnClickListener createDefault(
      ShoppingCartWineAdapter.DeleteClickListener handler) {
    return new ShoppingCartFirstClickListener(handler);
  }

  @Override
  public void onClick(View view) {
    handler.deleteItem(view);
  }
}
