package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.product.model.ProductDetailViewModel;

import rx.functions.Action1;

/**
 * Forwards each ResponseJson to ProductDetailViewModel.handleFavoriteAddResponse with the model
 * and action fixed at creation. Any other item type fails the cast.
 */
public final class ProductDetailResponseHandler implements Action1 {
  private final ProductDetailViewModel model;
  private final Action1 action;

  private ProductDetailResponseHandler(ProductDetailViewModel model, Action1 action) {
    this.model = model;
    this.action = action;
  }

  public static Action1 create(ProductDetailViewModel model, Action1 action) {
    return new ProductDetailResponseHandler(model, action);
  }

  @Override public void call(Object response) {
    model.handleFavoriteAddResponse(action, (ResponseJson) response);
  }
}
