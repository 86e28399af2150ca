/*
 * Routes Throwables to the static WineDetailViewModel.onBuyError, carrying the Action1 captured by
 * create. No view model instance is held.
 */
package unnamed;

import com.caltanix.sommelier.ui.product.model.WineDetailViewModel;

import rx.functions.Action1;

/**
 * Error callback that hands the Throwable and the follow-up action to onBuyError.
 */
public final class WineDetailErrorAction implements Action1 {
  /**
   * The action is only handed on; this class never invokes it itself.
   */
  private final Action1 action;

  private WineDetailErrorAction(Action1 action) {
    this.action = action;
  }

  @Override
  public void call(Object arg) {
    // A non-Throwable argument throws ClassCastException before onBuyError runs.
    WineDetailViewModel.onBuyError(action, (Throwable) arg);
  }

  public static Action1 create(Action1 action) {
    return new WineDetailErrorAction(action);
  }

  private static Action1 createInstance(Action1 action) {
    return new WineDetailErrorAction(action);
  }
}
