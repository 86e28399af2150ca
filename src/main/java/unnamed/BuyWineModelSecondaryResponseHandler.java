/*
 * Rx Action1 that routes each ResponseJson to the static BuyWineViewModel.onBalancePayResult with
 * the model and action fixed by create.
 */
package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.product.model.BuyWineViewModel;

import rx.functions.Action1;

public final class BuyWineModelSecondaryResponseHandler implements Action1 {
  private final BuyWineViewModel model;
  private final Action1 action;

  private BuyWineModelSecondaryResponseHandler(BuyWineViewModel model, Action1 action) {
    this.model = model;
    this.action = action;
  }

  public static Action1 create(BuyWineViewModel model, Action1 action) {
    return new BuyWineModelSecondaryResponseHandler(model, action);
  }

  @Override public void call(Object response) {
    // Unlike BuyFoodResponseHandler, which passes only the action to its onBalancePayResult, this
    // call also passes the model; a non-ResponseJson item throws ClassCastException.
    BuyWineViewModel.onBalancePayResult(model, action, (ResponseJson) response);
  }
}
