package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.product.model.ProductDetailViewModel;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Forwards each ResponseJson to ProductDetailViewModel.handleProductDetailRefreshResponse with
 * the model and a no-argument Action0 fixed at creation. Any other item type fails the cast.
 */
public final class ProductDetailActionSecondaryResponseHandler implements Action1 {
  private final ProductDetailViewModel model;
  private final Action0 action;

  private ProductDetailActionSecondaryResponseHandler(ProductDetailViewModel model, Action0 action) {
    this.model = model;
    this.action = action;
  }

  public static Action1 create(ProductDetailViewModel model, Action0 action) {
    return new ProductDetailActionSecondaryResponseHandler(model, action);
  }

  @Override public void call(Object response) {
    model.handleProductDetailRefreshResponse(action, (ResponseJson) response);
  }
}
