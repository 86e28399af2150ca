/*
 * Stateless shared Func1 that maps an Integer emission through
 * WineDetailNewActivity.formatCommission. A non-Integer value throws ClassCastException at the
 * cast.
 */
package unnamed;

import com.caltanix.sommelier.ui.product.WineDetailNewActivity;

import rx.functions.Func1;

public final class WineDetailNewCountMapper implements Func1 {
  private static final WineDetailNewCountMapper INSTANCE = new WineDetailNewCountMapper();

  private WineDetailNewCountMapper() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object value) {
    return WineDetailNewActivity.formatCommission((Integer) value);
  }
}
