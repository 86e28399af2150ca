/*
 * Rx Action1 that casts each item to ResponseJson and passes it, with only the action captured by
 * create, to BuyFoodViewModel.onBalancePayResult; no model is held.
 */
package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.product.model.BuyFoodViewModel;

import rx.functions.Action1;

public final class BuyFoodResponseHandler implements Action1 {
  private final Action1 action;

  private BuyFoodResponseHandler(Action1 action) {
    this.action = action;
  }

  public static Action1 create(Action1 action) {
    return new BuyFoodResponseHandler(action);
  }

  @Override public void call(Object response) {
    BuyFoodViewModel.onBalancePayResult(action, (ResponseJson) response);
  }
}
