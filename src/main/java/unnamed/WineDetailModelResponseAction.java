/*
 * Calls onWineDetailLoaded on the captured WineDetailViewModel for each emitted response.
 * WineDetailErrorCAction wraps the matching failure method, onWineDetailError.
 */
package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.product.model.WineDetailViewModel;

import rx.functions.Action1;

/**
 * Success callback that passes the model and the loaded ResponseJson to onWineDetailLoaded.
 */
public final class WineDetailModelResponseAction implements Action1 {
  private final WineDetailViewModel model;

  private WineDetailModelResponseAction(WineDetailViewModel model) {
    this.model = model;
  }

  @Override
  public void call(Object arg) {
    // A null emission reaches the model as null. Any other type throws ClassCastException.
    model.onWineDetailLoaded((ResponseJson) arg);
  }

  public static Action1 create(WineDetailViewModel model) {
    return new WineDetailModelResponseAction(model);
  }

  private static Action1 createInstance(WineDetailViewModel model) {
    return new WineDetailModelResponseAction(model);
  }
}
