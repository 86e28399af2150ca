/*
 * Wraps ProductDetailNewActivity.hideProgress as a no-argument RxJava Action0. Each call reaches
 * only the activity instance captured by create, never another screen's activity.
 */
package unnamed;

import com.caltanix.sommelier.ui.product.ProductDetailNewActivity;

import rx.functions.Action0;

public final class ProductDetailNewCallAction implements Action0 {
  private final ProductDetailNewActivity activity;

  private ProductDetailNewCallAction(ProductDetailNewActivity activity) {
    this.activity = activity;
  }

  public static Action0 create(ProductDetailNewActivity activity) {
    return new ProductDetailNewCallAction(activity);
  }

  private static Action0 newInstance(ProductDetailNewActivity activity) {
    return new ProductDetailNewCallAction(activity);
  }

  @Override
  public void call() {
    this.activity.hideProgress();
  }
}
