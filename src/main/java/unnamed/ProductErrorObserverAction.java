/*
 * Routes RxJava errors to the static ProductViewModel.onNewProductsError. Each Throwable is paired
 * with the ObserverAdapter captured by create, and no view model instance is held.
 */
package unnamed;

import com.caltanix.sommelier.model.ObserverAdapter;
import com.caltanix.sommelier.ui.product.model.ProductViewModel;

import rx.functions.Action1;

public final class ProductErrorObserverAction implements Action1 {
  private final ObserverAdapter adapter;

  private ProductErrorObserverAction(ObserverAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void call(Object arg) {
    // ProductFailureObserverAction has the same shape but calls onProductsError. The factory
    // chosen decides which of the two handlers a failure reaches.
    ProductViewModel.onNewProductsError(adapter, (Throwable) arg);
  }

  public static Action1 create(ObserverAdapter adapter) {
    return new ProductErrorObserverAction(adapter);
  }

  private static Action1 createInstance(ObserverAdapter adapter) {
    return new ProductErrorObserverAction(adapter);
  }
}
