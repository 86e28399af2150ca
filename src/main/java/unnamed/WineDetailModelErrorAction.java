/*
 * Calls onFavoriteAddError on the captured WineDetailViewModel for each Throwable delivered.
 * WineDetailErrorBAction does the same for onFavoriteRemoveError.
 */
package unnamed;

import com.caltanix.sommelier.ui.product.model.WineDetailViewModel;

import rx.functions.Action1;

/**
 * Error callback that passes the model and the Throwable to onFavoriteAddError.
 */
public final class WineDetailModelErrorAction implements Action1 {
  private final WineDetailViewModel model;

  private WineDetailModelErrorAction(WineDetailViewModel model) {
    this.model = model;
  }

  @Override
  public void call(Object arg) {
    // This is an instance call on the model. A non-Throwable argument throws ClassCastException
    // before it.
    model.onFavoriteAddError((Throwable) arg);
  }

  public static Action1 create(WineDetailViewModel model) {
    return new WineDetailModelErrorAction(model);
  }

  private static Action1 createInstance(WineDetailViewModel model) {
    return new WineDetailModelErrorAction(model);
  }
}
