/*
 * Stateless shared Func1 that formats an Integer emission with PriceUtil.formatRMB. A non-Integer
 * value throws ClassCastException at the cast.
 */
package unnamed;

import com.biz.app.util.PriceUtil;

import rx.functions.Func1;

public final class WineDetailTitleMapper implements Func1 {
  private static final WineDetailTitleMapper INSTANCE = new WineDetailTitleMapper();

  private WineDetailTitleMapper() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object value) {
    return PriceUtil.formatRMB((Integer) value);
  }
}
