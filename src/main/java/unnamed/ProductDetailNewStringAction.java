package unnamed;

import com.caltanix.sommelier.ui.product.ProductDetailNewActivity;

import rx.functions.Action1;

public final class ProductDetailNewStringAction implements Action1 {
  private final ProductDetailNewActivity activity;

  private ProductDetailNewStringAction(ProductDetailNewActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ProductDetailNewActivity activity) {
    return new ProductDetailNewStringAction(activity);
  }

  private static Action1 newInstance(ProductDetailNewActivity activity) {
    return new ProductDetailNewStringAction(activity);
  }

  @Override
  public void call(Object obj) {
    // A non-String item throws ClassCastException here, before setCommentTabTitle runs. A null item
    // reaches the activity as null.
    this.activity.setCommentTabTitle((String) obj);
  }
}
