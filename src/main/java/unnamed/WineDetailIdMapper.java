/*
 * Stateless shared Func1 that turns an Integer amount into an HTML fragment. The amount is
 * formatted by PriceUtil.formatRMBNoSymbol and set inside enlarged bold markup.
 */
package unnamed;

import com.biz.app.util.PriceUtil;

import rx.functions.Func1;

public final class WineDetailIdMapper implements Func1 {
  private static final WineDetailIdMapper INSTANCE = new WineDetailIdMapper();

  private WineDetailIdMapper() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object value) {
    // The sale price line of the wine detail screen.
    return "<font size='18'>销售价：¥<big><big><b size='28'>"
        + PriceUtil.formatRMBNoSymbol((Integer) value) + "</b></big></big></font>";
  }
}
