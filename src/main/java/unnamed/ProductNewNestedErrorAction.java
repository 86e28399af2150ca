/*
 * Error callback bound to one ProductViewModelNew.FavoriteToggle and one ObserverAdapter. Every
 * Throwable delivered is passed with that adapter to onAddFavoriteError on the toggle.
 */
package unnamed;

import com.caltanix.sommelier.model.ObserverAdapter;
import com.caltanix.sommelier.ui.product.model.ProductViewModelNew;

import rx.functions.Action1;

public final class ProductNewNestedErrorAction implements Action1 {
  private final ProductViewModelNew.FavoriteToggle handler;

  private final ObserverAdapter adapter;

  private ProductNewNestedErrorAction(ProductViewModelNew.FavoriteToggle handler,
      ObserverAdapter adapter) {
    this.handler = handler;
    this.adapter = adapter;
  }

  @Override
  public void call(Object arg) {
    // ProductNewNestedFailureAction has the same fields but calls onRemoveFavoriteError. The
    // factory picked decides which failure path runs.
    handler.onAddFavoriteError(adapter, (Throwable) arg);
  }

  public static Action1 create(ProductViewModelNew.FavoriteToggle handler, ObserverAdapter adapter) {
    return new ProductNewNestedErrorAction(handler, adapter);
  }

  private static Action1 createInstance(ProductViewModelNew.FavoriteToggle handler, ObserverAdapter adapter) {
    return new ProductNewNestedErrorAction(handler, adapter);
  }
}
