/*
 * Success callback that hands each ResponseJson, with the Action1 captured by create, to the
 * static ShoppingCartViewModel.forwardBuyInfoResponse. Unlike ShoppingCartResponseAction, no view
 * model instance is captured.
 */
package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.product.model.ShoppingCartViewModel;

import rx.functions.Action1;

public final class ShoppingCartSuccessAction implements Action1 {
  private final Action1 action;

  private ShoppingCartSuccessAction(Action1 action) {
    this.action = action;
  }

  @Override
  public void call(Object arg) {
    // The cast throws ClassCastException for any type other than ResponseJson.
    ShoppingCartViewModel.forwardBuyInfoResponse(action, (ResponseJson) arg);
  }

  public static Action1 create(Action1 action) {
    return new ShoppingCartSuccessAction(action);
  }

  private static Action1 createInstance(Action1 action) {
    return new ShoppingCartSuccessAction(action);
  }
}
