package unnamed;

import com.caltanix.sommelier.ui.product.ProductDetailNewActivity;

import rx.functions.Func1;

public final class ProductDetailNewIntegerMapper implements Func1 {
  /**
   * Stateless shared instance. A non-Integer item fails at the cast, while null reaches formatScore
   * unchanged.
   */
  private static final ProductDetailNewIntegerMapper INSTANCE = new ProductDetailNewIntegerMapper();

  private ProductDetailNewIntegerMapper() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object i) {
    return ProductDetailNewActivity.formatScore((Integer) i);
  }
}
