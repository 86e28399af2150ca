/*
 * Error callback bound to one ProductViewModel.FavoriteAction and one ObserverAdapter. Every
 * Throwable it receives goes to onFavoriteAddError together with that adapter.
 */
package unnamed;

import com.caltanix.sommelier.model.ObserverAdapter;
import com.caltanix.sommelier.ui.product.model.ProductViewModel;

import rx.functions.Action1;

public final class ProductNestedErrorAction implements Action1 {
  private final ProductViewModel.FavoriteAction handler;

  private final ObserverAdapter adapter;

  private ProductNestedErrorAction(ProductViewModel.FavoriteAction handler,
      ObserverAdapter adapter) {
    this.handler = handler;
    this.adapter = adapter;
  }

  @Override
  public void call(Object arg) {
    // ProductNestedFailureAction is built the same way but calls onFavoriteRemoveError. Using the
    // wrong factory swaps the add and remove error paths.
    handler.onFavoriteAddError(adapter, (Throwable) arg);
  }

  public static Action1 create(ProductViewModel.FavoriteAction handler, ObserverAdapter adapter) {
    return new ProductNestedErrorAction(handler, adapter);
  }

  private static Action1 createInstance(ProductViewModel.FavoriteAction handler, ObserverAdapter adapter) {
    return new ProductNestedErrorAction(handler, adapter);
  }
}
