package unnamed;

import com.caltanix.sommelier.ui.product.ProductDetailActivity;

import rx.functions.Func1;

public final class ProductDetailObjectMapper implements Func1 {
  private final ProductDetailActivity activity;

  private ProductDetailObjectMapper(ProductDetailActivity activity) {
    this.activity = activity;
  }

  public static Func1 create(ProductDetailActivity activity) {
    return new ProductDetailObjectMapper(activity);
  }

  private static Func1 newInstance(ProductDetailActivity activity) {
    return new ProductDetailObjectMapper(activity);
  }

  @Override
  public Object call(Object obj) {
    // Whatever getTel returns becomes the next item downstream. A null return is emitted as a
    // null item, not skipped.
    return this.activity.getTel(obj);
  }
}
