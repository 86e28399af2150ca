package unnamed;

import com.caltanix.sommelier.ui.product.WineDetailActivity;

import rx.functions.Action1;

public final class WineDetailTextAction implements Action1 {
  private final WineDetailActivity activity;

  private WineDetailTextAction(WineDetailActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(WineDetailActivity activity) {
    return new WineDetailTextAction(activity);
  }

  private static Action1 createDefault(WineDetailActivity activity) {
    return new WineDetailTextAction(activity);
  }

  /**
   * Emissions must be Strings, or the cast throws; the text goes to
   * WineDetailActivity.strikeOldPrice for the captured activity.
   */
  @Override
  public void call(Object value) {
    WineDetailActivity.strikeOldPrice(activity, (String) value);
  }
}
