/*
 * Error callback that passes each Throwable, with the Action1 captured by create, to the static
 * ShoppingCartViewModel.forwardBuyInfoError.
 */
package unnamed;

import com.caltanix.sommelier.ui.product.model.ShoppingCartViewModel;

import rx.functions.Action1;

public final class ShoppingCartFailureAction implements Action1 {
  private final Action1 action;

  private ShoppingCartFailureAction(Action1 action) {
    this.action = action;
  }

  @Override
  public void call(Object arg) {
    // ShoppingCartErrorAction has the same shape but calls forwardCartError. A non-Throwable
    // argument throws ClassCastException.
    ShoppingCartViewModel.forwardBuyInfoError(action, (Throwable) arg);
  }

  public static Action1 create(Action1 action) {
    return new ShoppingCartFailureAction(action);
  }

  private static Action1 createInstance(Action1 action) {
    return new ShoppingCartFailureAction(action);
  }
}
