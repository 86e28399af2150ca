package unnamed;

import com.caltanix.sommelier.ui.product.model.ProductDetailViewModel;

import rx.functions.Action1;

/**
 * Forwards each Throwable to ProductDetailViewModel.handleFavoriteAddError with the captured
 * model. No action is held.
 */
public final class ProductDetailModelErrorHandler implements Action1 {
  private final ProductDetailViewModel model;

  private ProductDetailModelErrorHandler(ProductDetailViewModel model) {
    this.model = model;
  }

  public static Action1 create(ProductDetailViewModel model) {
    return new ProductDetailModelErrorHandler(model);
  }

  @Override public void call(Object throwable) {
    model.handleFavoriteAddError((Throwable) throwable);
  }
}
