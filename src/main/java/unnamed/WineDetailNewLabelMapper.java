/*
 * Stateless shared Func1 that maps an Integer emission through
 * WineDetailNewActivity.formatCommentCount. A non-Integer value throws ClassCastException at the
 * cast.
 */
package unnamed;

import com.caltanix.sommelier.ui.product.WineDetailNewActivity;

import rx.functions.Func1;

public final class WineDetailNewLabelMapper implements Func1 {
  private static final WineDetailNewLabelMapper INSTANCE = new WineDetailNewLabelMapper();

  private WineDetailNewLabelMapper() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object value) {
    return WineDetailNewActivity.formatCommentCount((Integer) value);
  }
}
