package unnamed;

import com.caltanix.sommelier.ui.product.WineDetailActivity;

import rx.functions.Func1;

/**
 * Stateless Rx mapper sharing one instance; input must be an Integer, else ClassCastException.
 */
public final class WineDetailIdMapper implements Func1 {
  private static final WineDetailIdMapper INSTANCE = new WineDetailIdMapper();

  private WineDetailIdMapper() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object value) {
    return WineDetailActivity.salePriceHtml((Integer) value);
  }
}
