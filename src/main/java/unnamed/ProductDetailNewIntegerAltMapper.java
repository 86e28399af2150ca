package unnamed;

import com.caltanix.sommelier.ui.product.ProductDetailNewActivity;

import rx.functions.Func1;

public final class ProductDetailNewIntegerAltMapper implements Func1 {
  /**
   * Stateless shared instance. It calls formatCommentCount rather than formatScore, so it is not
   * interchangeable with ProductDetailNewIntegerMapper.
   */
  private static final ProductDetailNewIntegerAltMapper INSTANCE = new ProductDetailNewIntegerAltMapper();

  private ProductDetailNewIntegerAltMapper() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object i) {
    return ProductDetailNewActivity.formatCommentCount((Integer) i);
  }
}
