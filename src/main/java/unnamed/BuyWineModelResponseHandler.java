/*
 * Rx Action1 that binds a BuyWineViewModel and an action at creation, then routes each emitted
 * ResponseJson with both to the static BuyWineViewModel.handleBuyInfo.
 */
package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.product.model.BuyWineViewModel;

import rx.functions.Action1;

public final class BuyWineModelResponseHandler implements Action1 {
  private final BuyWineViewModel model;
  private final Action1 action;

  private BuyWineModelResponseHandler(BuyWineViewModel model, Action1 action) {
    this.model = model;
    this.action = action;
  }

  public static Action1 create(BuyWineViewModel model, Action1 action) {
    return new BuyWineModelResponseHandler(model, action);
  }

  @Override public void call(Object response) {
    // The item must be a ResponseJson; anything else throws ClassCastException before the view
    // model is reached.
    BuyWineViewModel.handleBuyInfo(model, action, (ResponseJson) response);
  }
}
