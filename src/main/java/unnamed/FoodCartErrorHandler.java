package unnamed;

import com.caltanix.sommelier.ui.product.model.FoodShoppingCartViewModel;

import rx.functions.Action1;

/**
 * Forwards each Throwable to FoodShoppingCartViewModel.handleFoodCartError with the captured
 * action. No model is held.
 */
public final class FoodCartErrorHandler implements Action1 {
  private final Action1 action;

  private FoodCartErrorHandler(Action1 action) {
    this.action = action;
  }

  public static Action1 create(Action1 action) {
    return new FoodCartErrorHandler(action);
  }

  @Override public void call(Object throwable) {
    FoodShoppingCartViewModel.handleFoodCartError(action, (Throwable) throwable);
  }
}
