package unnamed;

import com.caltanix.sommelier.ui.product.WineDetailNewActivity;

import rx.functions.Action0;

/**
 * Zero-argument Rx callback that ignores stream values; each invocation calls
 * WineDetailNewActivity.hideProgress on the activity captured at creation.
 */
public final class WineDetailNewCompleteAction implements Action0 {
  private final WineDetailNewActivity activity;

  private WineDetailNewCompleteAction(WineDetailNewActivity activity) {
    this.activity = activity;
  }

  public static Action0 create(WineDetailNewActivity activity) {
    return new WineDetailNewCompleteAction(activity);
  }

  private static Action0 createDefault(WineDetailNewActivity activity) {
    return new WineDetailNewCompleteAction(activity);
  }

  @Override
  public void call() {
    activity.hideProgress();
  }
}
