package unnamed;

import com.caltanix.sommelier.model.entity.ProductInfo;
import com.caltanix.sommelier.ui.product.WineDetailNewActivity;

import rx.functions.Action1;

public final class WineDetailNewItemAction implements Action1 {
  private final WineDetailNewActivity activity;

  private WineDetailNewItemAction(WineDetailNewActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(WineDetailNewActivity activity) {
    return new WineDetailNewItemAction(activity);
  }

  private static Action1 createDefault(WineDetailNewActivity activity) {
    return new WineDetailNewItemAction(activity);
  }

  /**
   * Emissions must be ProductInfo.ItemsEntity instances, or the cast throws ClassCastException;
   * each reaches WineDetailNewActivity.refreshComments for the activity captured at
   * creation.
   */
  @Override
  public void call(Object value) {
    activity.refreshComments((ProductInfo.ItemsEntity) value);
  }
}
