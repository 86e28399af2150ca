package unnamed;

import com.caltanix.sommelier.ui.product.WineDetailNewActivity;

import rx.functions.Action1;

/**
 * Rx callback that forwards each emitted value, uncast, to WineDetailNewActivity.onBuyClick
 * together with the activity captured at creation.
 */
public final class WineDetailNewDataAction implements Action1 {
  private final WineDetailNewActivity activity;

  private WineDetailNewDataAction(WineDetailNewActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(WineDetailNewActivity activity) {
    return new WineDetailNewDataAction(activity);
  }

  private static Action1 createDefault(WineDetailNewActivity activity) {
    return new WineDetailNewDataAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.onBuyClick(value);
  }
}
