package unnamed;

import com.caltanix.sommelier.ui.product.WineDetailActivity;

import rx.functions.Action0;

/**
 * Zero-argument Rx callback that ignores stream values; each invocation calls
 * setProgressVisible(false) on the activity captured at creation, as the detail load's end does.
 */
public final class WineDetailCompleteAction implements Action0 {
  private final WineDetailActivity activity;

  private WineDetailCompleteAction(WineDetailActivity activity) {
    this.activity = activity;
  }

  public static Action0 create(WineDetailActivity activity) {
    return new WineDetailCompleteAction(activity);
  }

  private static Action0 createDefault(WineDetailActivity activity) {
    return new WineDetailCompleteAction(activity);
  }

  @Override
  public void call() {
    activity.setProgressVisible(false);
  }
}
