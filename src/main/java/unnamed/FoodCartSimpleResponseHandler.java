package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.product.model.FoodShoppingCartViewModel;

import rx.functions.Action1;

/**
 * Forwards each ResponseJson to FoodShoppingCartViewModel.handleBuyFoodInfoResponse with only the
 * captured action. No model is held.
 */
public final class FoodCartSimpleResponseHandler implements Action1 {
  private final Action1 action;

  private FoodCartSimpleResponseHandler(Action1 action) {
    this.action = action;
  }

  public static Action1 create(Action1 action) {
    return new FoodCartSimpleResponseHandler(action);
  }

  @Override public void call(Object response) {
    FoodShoppingCartViewModel.handleBuyFoodInfoResponse(action, (ResponseJson) response);
  }
}
