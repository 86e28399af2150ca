/*
 * Rx callback that hands each emitted value to openShoppingCart on the ProductDetailNewActivity
 * captured at creation.
 */
package unnamed;

import com.caltanix.sommelier.ui.product.ProductDetailNewActivity;

import rx.functions.Action1;

public final class ProductDetailDataAction implements Action1 {
  private final ProductDetailNewActivity activity;

  private ProductDetailDataAction(ProductDetailNewActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ProductDetailNewActivity activity) {
    return new ProductDetailDataAction(activity);
  }

  private static Action1 createDefault(ProductDetailNewActivity activity) {
    return new ProductDetailDataAction(activity);
  }

  @Override
  public void call(Object value) {
    // No cast is made, so a value of any type, null included, reaches the activity.
    activity.openShoppingCart(value);
  }
}
