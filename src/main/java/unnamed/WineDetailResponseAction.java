/*
 * Success callback that calls onFavoriteAdded on the captured WineDetailViewModel with the
 * captured Action1 and each emitted ResponseJson. WineDetailResponseBAction does the same for
 * onFavoriteRemoved.
 */
package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.product.model.WineDetailViewModel;

import rx.functions.Action1;

/**
 * Success callback that forwards the response, the model and the follow-up action to
 * onFavoriteAdded.
 */
public final class WineDetailResponseAction implements Action1 {
  private final WineDetailViewModel model;

  private final Action1 action;

  private WineDetailResponseAction(WineDetailViewModel model, Action1 action) {
    this.model = model;
    this.action = action;
  }

  @Override
  public void call(Object arg) {
    // The action is passed first and the response second. A value that is not a ResponseJson
    // throws ClassCastException.
    model.onFavoriteAdded(action, (ResponseJson) arg);
  }

  public static Action1 create(WineDetailViewModel model, Action1 action) {
    return new WineDetailResponseAction(model, action);
  }

  private static Action1 createInstance(WineDetailViewModel model, Action1 action) {
    return new WineDetailResponseAction(model, action);
  }
}
