/*
 * Rx Action1 that casts each item to Throwable and passes it, with the action captured by create,
 * to BuyFoodViewModel.onBalancePayError; other item types throw ClassCastException.
 */
package unnamed;

import com.caltanix.sommelier.ui.product.model.BuyFoodViewModel;

import rx.functions.Action1;

public final class BuyFoodErrorHandler implements Action1 {
  private final Action1 action;

  private BuyFoodErrorHandler(Action1 action) {
    this.action = action;
  }

  public static Action1 create(Action1 action) {
    return new BuyFoodErrorHandler(action);
  }

  @Override public void call(Object throwable) {
    BuyFoodViewModel.onBalancePayError(action, (Throwable) throwable);
  }
}
