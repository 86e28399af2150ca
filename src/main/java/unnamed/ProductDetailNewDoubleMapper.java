package unnamed;

import com.caltanix.sommelier.ui.product.ProductDetailNewActivity;

import rx.functions.Func1;

public final class ProductDetailNewDoubleMapper implements Func1 {
  /**
   * Stateless shared instance. A non-Double item fails at the cast, while null reaches formatPerCapita
   * unchanged.
   */
  private static final ProductDetailNewDoubleMapper INSTANCE = new ProductDetailNewDoubleMapper();

  private ProductDetailNewDoubleMapper() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object d) {
    return ProductDetailNewActivity.formatPerCapita((Double) d);
  }
}
