/*
 * Success callback that hands each ResponseJson, with the captured view model and action, to the
 * static ShoppingCartViewModel.forwardCartResponse. The model travels as an argument, so the
 * static method decides what to do with that instance.
 */
package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.product.model.ShoppingCartViewModel;

import rx.functions.Action1;

public final class ShoppingCartResponseAction implements Action1 {
  private final ShoppingCartViewModel model;

  private final Action1 action;

  private ShoppingCartResponseAction(ShoppingCartViewModel model, Action1 action) {
    this.model = model;
    this.action = action;
  }

  @Override
  public void call(Object arg) {
    // A null emission reaches forwardCartResponse as null. Any object that is not a ResponseJson
    // throws ClassCastException.
    ShoppingCartViewModel.forwardCartResponse(model, action, (ResponseJson) arg);
  }

  public static Action1 create(ShoppingCartViewModel model, Action1 action) {
    return new ShoppingCartResponseAction(model, action);
  }

  private static Action1 createInstance(ShoppingCartViewModel model, Action1 action) {
    return new ShoppingCartResponseAction(model, action);
  }
}
