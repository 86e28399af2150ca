/*
 * Success callback bound to one ProductImRecommendViewModel.RecommendItem. Each ResponseJson
 * emitted is passed, with the action fixed at creation, to handleRemoveFavoriteResponse on that
 * item rather than on the enclosing view model.
 */
package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.product.model.ProductImRecommendViewModel;

import rx.functions.Action1;

public final class ProductImRecommendResultAction implements Action1 {
  private final ProductImRecommendViewModel.RecommendItem handler;

  /**
   * The action is only handed on to the item; this class never invokes it.
   */
  private final Action1 action;

  private ProductImRecommendResultAction(ProductImRecommendViewModel.RecommendItem handler,
      Action1 action) {
    this.handler = handler;
    this.action = action;
  }

  @Override
  public void call(Object arg) {
    // The argument is cast to ResponseJson, so any other type throws ClassCastException.
    handler.handleRemoveFavoriteResponse(action, (ResponseJson) arg);
  }

  public static Action1 create(ProductImRecommendViewModel.RecommendItem handler,
      Action1 action) {
    return new ProductImRecommendResultAction(handler, action);
  }

  private static Action1 createInstance(ProductImRecommendViewModel.RecommendItem handler,
      Action1 action) {
    return new ProductImRecommendResultAction(handler, action);
  }
}
