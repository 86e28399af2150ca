package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.product.model.FoodShoppingCartViewModel;

import rx.functions.Action1;

/**
 * Forwards each ResponseJson to FoodShoppingCartViewModel.handleFoodCartResponse with the model
 * and action fixed at creation. Any other item type fails the cast.
 */
public final class FoodCartResponseHandler implements Action1 {
  private final FoodShoppingCartViewModel model;
  private final Action1 action;

  private FoodCartResponseHandler(FoodShoppingCartViewModel model, Action1 action) {
    this.model = model;
    this.action = action;
  }

  public static Action1 create(FoodShoppingCartViewModel model, Action1 action) {
    return new FoodCartResponseHandler(model, action);
  }

  @Override public void call(Object response) {
    model.handleFoodCartResponse(action, (ResponseJson) response);
  }
}
