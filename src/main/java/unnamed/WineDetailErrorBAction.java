/*
 * Calls onFavoriteRemoveError on the captured WineDetailViewModel for each Throwable delivered.
 * WineDetailModelErrorAction is the matching wrapper for onFavoriteAddError.
 */
package unnamed;

import com.caltanix.sommelier.ui.product.model.WineDetailViewModel;

import rx.functions.Action1;

/**
 * Error callback that passes the model and the Throwable to onFavoriteRemoveError.
 */
public final class WineDetailErrorBAction implements Action1 {
  private final WineDetailViewModel model;

  private WineDetailErrorBAction(WineDetailViewModel model) {
    this.model = model;
  }

  @Override
  public void call(Object arg) {
    // The call goes to the model instance, not a static method. A non-Throwable argument throws
    // ClassCastException.
    model.onFavoriteRemoveError((Throwable) arg);
  }

  public static Action1 create(WineDetailViewModel model) {
    return new WineDetailErrorBAction(model);
  }

  private static Action1 createInstance(WineDetailViewModel model) {
    return new WineDetailErrorBAction(model);
  }
}
