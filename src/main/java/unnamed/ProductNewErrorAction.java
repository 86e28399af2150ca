/*
 * Error callback that sends each Throwable, with the captured ObserverAdapter, to the static
 * ProductViewModelNew.onProductError. ProductErrorObserverAction does the same for the
 * ProductViewModel class.
 */
package unnamed;

import com.caltanix.sommelier.model.ObserverAdapter;
import com.caltanix.sommelier.ui.product.model.ProductViewModelNew;

import rx.functions.Action1;

public final class ProductNewErrorAction implements Action1 {
  private final ObserverAdapter adapter;

  private ProductNewErrorAction(ObserverAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void call(Object arg) {
    // The cast to Throwable throws ClassCastException for any other type. A null argument passes
    // through.
    ProductViewModelNew.onProductError(adapter, (Throwable) arg);
  }

  public static Action1 create(ObserverAdapter adapter) {
    return new ProductNewErrorAction(adapter);
  }

  private static Action1 createInstance(ObserverAdapter adapter) {
    return new ProductNewErrorAction(adapter);
  }
}
