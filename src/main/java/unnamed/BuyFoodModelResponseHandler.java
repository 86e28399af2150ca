/*
 * Rx Action1 that binds a BuyFoodViewModel and an action at creation, then routes each emitted
 * ResponseJson with both to the static BuyFoodViewModel.handleBuyInfo.
 */
package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.product.model.BuyFoodViewModel;

import rx.functions.Action1;

public final class BuyFoodModelResponseHandler implements Action1 {
  private final BuyFoodViewModel model;
  private final Action1 action;

  private BuyFoodModelResponseHandler(BuyFoodViewModel model, Action1 action) {
    this.model = model;
    this.action = action;
  }

  public static Action1 create(BuyFoodViewModel model, Action1 action) {
    return new BuyFoodModelResponseHandler(model, action);
  }

  @Override public void call(Object response) {
    // The item must be a ResponseJson; anything else throws ClassCastException before the view
    // model is reached.
    BuyFoodViewModel.handleBuyInfo(model, action, (ResponseJson) response);
  }
}
