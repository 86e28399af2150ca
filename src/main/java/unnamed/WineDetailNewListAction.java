package unnamed;

import com.caltanix.sommelier.ui.product.WineDetailNewActivity;

import rx.functions.Action1;

public final class WineDetailNewListAction implements Action1 {
  private final WineDetailNewActivity activity;

  private WineDetailNewListAction(WineDetailNewActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(WineDetailNewActivity activity) {
    return new WineDetailNewListAction(activity);
  }

  private static Action1 createDefault(WineDetailNewActivity activity) {
    return new WineDetailNewListAction(activity);
  }

  /**
   * Emissions must be String arrays; a List of strings would throw ClassCastException here before
   * WineDetailNewActivity.setBannerImages runs.
   */
  @Override
  public void call(Object value) {
    activity.setBannerImages((String[]) value);
  }
}
