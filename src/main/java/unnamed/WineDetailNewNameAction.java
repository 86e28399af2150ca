package unnamed;

import com.caltanix.sommelier.ui.product.WineDetailNewActivity;

import rx.functions.Action1;

public final class WineDetailNewNameAction implements Action1 {
  private final WineDetailNewActivity activity;

  private WineDetailNewNameAction(WineDetailNewActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(WineDetailNewActivity activity) {
    return new WineDetailNewNameAction(activity);
  }

  private static Action1 createDefault(WineDetailNewActivity activity) {
    return new WineDetailNewNameAction(activity);
  }

  /**
   * Emissions must be Strings, or the cast throws ClassCastException; the text goes to
   * WineDetailNewActivity.strikeOldPrice for the captured activity.
   */
  @Override
  public void call(Object value) {
    activity.strikeOldPrice((String) value);
  }
}
