package unnamed;

import com.caltanix.sommelier.ui.product.model.FoodShoppingCartViewModel;

import rx.functions.Action1;

/**
 * Forwards each Throwable to FoodShoppingCartViewModel.handleBuyFoodInfoError with the captured
 * action. The item must be a Throwable.
 */
public final class FoodCartSecondaryErrorHandler implements Action1 {
  private final Action1 action;

  private FoodCartSecondaryErrorHandler(Action1 action) {
    this.action = action;
  }

  public static Action1 create(Action1 action) {
    return new FoodCartSecondaryErrorHandler(action);
  }

  @Override public void call(Object throwable) {
    FoodShoppingCartViewModel.handleBuyFoodInfoError(action, (Throwable) throwable);
  }
}
