/*
 * Adapts an RxJava error callback to the product-detail view model. Each Throwable given to call
 * goes to handleProductDetailRefreshError on the model that create captured.
 */
package unnamed;

import com.caltanix.sommelier.ui.product.model.ProductDetailViewModel;

import rx.functions.Action1;

public final class ProductDetailErrorAction2 implements Action1 {
  private final ProductDetailViewModel model;

  /**
   * The constructor is private, so other classes must go through create to get an instance.
   */
  private ProductDetailErrorAction2(ProductDetailViewModel model) {
    this.model = model;
  }

  @Override
  public void call(Object arg) {
    // A null argument passes the cast and reaches the model as null. Any non-Throwable object
    // throws ClassCastException before the model is called.
    model.handleProductDetailRefreshError((Throwable) arg);
  }

  public static Action1 create(ProductDetailViewModel model) {
    return new ProductDetailErrorAction2(model);
  }

  private static Action1 createInstance(ProductDetailViewModel model) {
    return new ProductDetailErrorAction2(model);
  }
}
