/*
 * Stateless shared Func1 that maps an Integer emission through WineDetailNewActivity.formatScore.
 * A non-Integer value throws ClassCastException at the cast.
 */
package unnamed;

import com.caltanix.sommelier.ui.product.WineDetailNewActivity;

import rx.functions.Func1;

public final class WineDetailNewPriceMapper implements Func1 {
  private static final WineDetailNewPriceMapper INSTANCE = new WineDetailNewPriceMapper();

  private WineDetailNewPriceMapper() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object value) {
    return WineDetailNewActivity.formatScore((Integer) value);
  }
}
