package unnamed;

import com.caltanix.sommelier.ui.product.model.ProductDetailViewModel;

import rx.functions.Action1;

/**
 * Forwards each Throwable to ProductDetailViewModel.handleFavoriteDeleteError with the captured
 * model. No action is held, and the item must be a Throwable.
 */
public final class ProductDetailSecondaryErrorHandler implements Action1 {
  private final ProductDetailViewModel model;

  private ProductDetailSecondaryErrorHandler(ProductDetailViewModel model) {
    this.model = model;
  }

  public static Action1 create(ProductDetailViewModel model) {
    return new ProductDetailSecondaryErrorHandler(model);
  }

  @Override public void call(Object throwable) {
    model.handleFavoriteDeleteError((Throwable) throwable);
  }
}
