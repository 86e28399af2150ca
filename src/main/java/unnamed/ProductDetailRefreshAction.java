/*
 * Rx callback that hands each emitted value to contactService on the ProductDetailNewActivity
 * captured at creation.
 */
package unnamed;

import com.caltanix.sommelier.ui.product.ProductDetailNewActivity;

import rx.functions.Action1;

public final class ProductDetailRefreshAction implements Action1 {
  private final ProductDetailNewActivity activity;

  private ProductDetailRefreshAction(ProductDetailNewActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ProductDetailNewActivity activity) {
    return new ProductDetailRefreshAction(activity);
  }

  private static Action1 createDefault(ProductDetailNewActivity activity) {
    return new ProductDetailRefreshAction(activity);
  }

  @Override
  public void call(Object value) {
    // No cast is made, so a value of any type, null included, reaches the activity.
    activity.contactService(value);
  }
}
