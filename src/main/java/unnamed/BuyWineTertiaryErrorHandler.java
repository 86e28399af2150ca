/*
 * Rx Action1 that casts each item to Throwable and forwards it with the captured action to
 * BuyWineViewModel.onAlipayError; a non-Throwable item throws ClassCastException.
 */
package unnamed;

import com.caltanix.sommelier.ui.product.model.BuyWineViewModel;

import rx.functions.Action1;

public final class BuyWineTertiaryErrorHandler implements Action1 {
  private final Action1 action;

  private BuyWineTertiaryErrorHandler(Action1 action) {
    this.action = action;
  }

  public static Action1 create(Action1 action) {
    return new BuyWineTertiaryErrorHandler(action);
  }

  @Override public void call(Object throwable) {
    BuyWineViewModel.onAlipayError(action, (Throwable) throwable);
  }
}
