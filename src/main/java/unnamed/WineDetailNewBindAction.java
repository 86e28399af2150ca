package unnamed;

import com.caltanix.sommelier.ui.product.WineDetailNewActivity;

import rx.functions.Action1;

/**
 * Rx callback that forwards each emitted value, uncast, to WineDetailNewActivity.onCartClick
 * together with the activity captured at creation.
 */
public final class WineDetailNewBindAction implements Action1 {
  private final WineDetailNewActivity activity;

  private WineDetailNewBindAction(WineDetailNewActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(WineDetailNewActivity activity) {
    return new WineDetailNewBindAction(activity);
  }

  private static Action1 createDefault(WineDetailNewActivity activity) {
    return new WineDetailNewBindAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.onCartClick(value);
  }
}
