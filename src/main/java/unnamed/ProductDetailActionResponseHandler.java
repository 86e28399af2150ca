package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.product.model.ProductDetailViewModel;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Forwards each ResponseJson to ProductDetailViewModel.handleProductDetailResponse with the
 * model. Unlike most handlers here, the action is an Action0 that takes no argument.
 */
public final class ProductDetailActionResponseHandler implements Action1 {
  private final ProductDetailViewModel model;
  private final Action0 action;

  private ProductDetailActionResponseHandler(ProductDetailViewModel model, Action0 action) {
    this.model = model;
    this.action = action;
  }

  public static Action1 create(ProductDetailViewModel model, Action0 action) {
    return new ProductDetailActionResponseHandler(model, action);
  }

  @Override public void call(Object response) {
    model.handleProductDetailResponse(action, (ResponseJson) response);
  }
}
