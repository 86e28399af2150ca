/*
 * Rx Action1 that routes each PayResult to the static BuyFoodViewModel.handleAlipayResult together
 * with the model and the two actions fixed by create.
 */
package unnamed;

import com.biz.app.entity.PayResult;
import com.caltanix.sommelier.ui.product.model.BuyFoodViewModel;

import rx.functions.Action1;

public final class BuyFoodPayResultHandler implements Action1 {
  private final BuyFoodViewModel model;

  private final Action1 successAction;

  private final Action1 errorAction;

  private BuyFoodPayResultHandler(BuyFoodViewModel model, Action1 successAction,
      Action1 errorAction) {
    this.model = model;
    this.successAction = successAction;
    this.errorAction = errorAction;
  }

  public static Action1 create(BuyFoodViewModel model, Action1 successAction,
      Action1 errorAction) {
    return new BuyFoodPayResultHandler(model, successAction, errorAction);
  }

  @Override public void call(Object payResult) {
    // Argument order is fixed: successAction is passed before errorAction, so swapping the create
    // arguments swaps the positions handleAlipayResult receives them in; a non-PayResult item
    // throws ClassCastException.
    BuyFoodViewModel.handleAlipayResult(model, successAction, errorAction, (PayResult) payResult);
  }
}
