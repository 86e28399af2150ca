/*
 * Rx Action1 that routes each PayResult to the static BuyWineViewModel.handleAlipayResult together
 * with the model and the two actions fixed by create.
 */
package unnamed;

import com.biz.app.entity.PayResult;
import com.caltanix.sommelier.ui.product.model.BuyWineViewModel;

import rx.functions.Action1;

public final class BuyWinePayResultHandler implements Action1 {
  private final BuyWineViewModel model;

  private final Action1 successAction;

  private final Action1 errorAction;

  private BuyWinePayResultHandler(BuyWineViewModel model, Action1 successAction,
      Action1 errorAction) {
    this.model = model;
    this.successAction = successAction;
    this.errorAction = errorAction;
  }

  public static Action1 create(BuyWineViewModel model, Action1 successAction,
      Action1 errorAction) {
    return new BuyWinePayResultHandler(model, successAction, errorAction);
  }

  @Override public void call(Object payResult) {
    // Argument order is fixed: successAction is passed before errorAction, so swapping the create
    // arguments swaps the positions handleAlipayResult receives them in; a non-PayResult item
    // throws ClassCastException.
    BuyWineViewModel.handleAlipayResult(model, successAction, errorAction, (PayResult) payResult);
  }
}
