package unnamed;

import com.caltanix.sommelier.ui.product.WineDetailNewActivity;

import rx.functions.Action1;

public final class WineDetailNewTextAction implements Action1 {
  private final WineDetailNewActivity activity;

  private WineDetailNewTextAction(WineDetailNewActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(WineDetailNewActivity activity) {
    return new WineDetailNewTextAction(activity);
  }

  private static Action1 createDefault(WineDetailNewActivity activity) {
    return new WineDetailNewTextAction(activity);
  }

  /**
   * Emissions must be Strings, or the cast throws ClassCastException; the text goes to
   * WineDetailNewActivity.showContent for the captured activity.
   */
  @Override
  public void call(Object value) {
    activity.showContent((String) value);
  }
}
