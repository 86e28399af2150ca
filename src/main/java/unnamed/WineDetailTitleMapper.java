package unnamed;

import com.caltanix.sommelier.ui.product.WineDetailActivity;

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
    return WineDetailActivity.priceText((Integer) value);
  }
}
