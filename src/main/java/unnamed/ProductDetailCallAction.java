/*
 * Wraps ProductDetailActivity.hideProgress as a no-argument RxJava Action0. Code that expects an
 * Action0 can then dismiss the progress display of the activity captured by create.
 */
package unnamed;

import com.caltanix.sommelier.ui.product.ProductDetailActivity;

import rx.functions.Action0;

public final class ProductDetailCallAction implements Action0 {
  private final ProductDetailActivity activity;

  private ProductDetailCallAction(ProductDetailActivity activity) {
    this.activity = activity;
  }

  public static Action0 create(ProductDetailActivity activity) {
    return new ProductDetailCallAction(activity);
  }

  private static Action0 newInstance(ProductDetailActivity activity) {
    return new ProductDetailCallAction(activity);
  }

  @Override
  public void call() {
    this.activity.hideProgress();
  }
}
