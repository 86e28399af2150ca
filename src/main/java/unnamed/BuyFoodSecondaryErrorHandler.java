/*
 * Rx Action1 that casts each item to Throwable and forwards it with the captured action to
 * BuyFoodViewModel.onAlipayError; a non-Throwable item throws ClassCastException.
 */
package unnamed;

import com.caltanix.sommelier.ui.product.model.BuyFoodViewModel;

import rx.functions.Action1;

public final class BuyFoodSecondaryErrorHandler implements Action1 {
  private final Action1 action;

  private BuyFoodSecondaryErrorHandler(Action1 action) {
    this.action = action;
  }

  public static Action1 create(Action1 action) {
    return new BuyFoodSecondaryErrorHandler(action);
  }

  @Override public void call(Object throwable) {
    BuyFoodViewModel.onAlipayError(action, (Throwable) throwable);
  }
}
