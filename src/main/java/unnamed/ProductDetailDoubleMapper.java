/*
 * Stateless shared Func1 that maps a Double item to whatever ProductDetailActivity.buildPriceHtml
 * returns; a non-Double item throws ClassCastException at the cast.
 */
package unnamed;

import com.caltanix.sommelier.ui.product.ProductDetailActivity;

import rx.functions.Func1;

public final class ProductDetailDoubleMapper implements Func1 {
  private static final ProductDetailDoubleMapper INSTANCE = new ProductDetailDoubleMapper();

  private ProductDetailDoubleMapper() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object d) {
    return ProductDetailActivity.buildPriceHtml((Double) d);
  }
}
