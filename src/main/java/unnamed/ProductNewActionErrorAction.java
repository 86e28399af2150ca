/*
 * Error callback that forwards each Throwable, with the Action1 captured by create, to the static
 * ProductViewModelNew.onProductErrorAction. The wrapped action is never called directly here.
 */
package unnamed;

import com.caltanix.sommelier.ui.product.model.ProductViewModelNew;

import rx.functions.Action1;

public final class ProductNewActionErrorAction implements Action1 {
  private final Action1 action;

  private ProductNewActionErrorAction(Action1 action) {
    this.action = action;
  }

  @Override
  public void call(Object arg) {
    // A non-Throwable argument throws ClassCastException before the handler runs.
    ProductViewModelNew.onProductErrorAction(action, (Throwable) arg);
  }

  public static Action1 create(Action1 action) {
    return new ProductNewActionErrorAction(action);
  }

  private static Action1 createInstance(Action1 action) {
    return new ProductNewActionErrorAction(action);
  }
}
