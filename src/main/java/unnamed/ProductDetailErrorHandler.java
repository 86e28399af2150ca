package unnamed;

import com.caltanix.sommelier.ui.product.model.ProductDetailViewModel;

import rx.functions.Action1;

/**
 * Forwards each Throwable to ProductDetailViewModel.handleBuyFoodError with the captured action.
 * No model is held.
 */
public final class ProductDetailErrorHandler implements Action1 {
  private final Action1 action;

  private ProductDetailErrorHandler(Action1 action) {
    this.action = action;
  }

  public static Action1 create(Action1 action) {
    return new ProductDetailErrorHandler(action);
  }

  @Override public void call(Object throwable) {
    ProductDetailViewModel.handleBuyFoodError(action, (Throwable) throwable);
  }
}
