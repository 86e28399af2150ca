/*
 * Connects an RxJava success slot to the view model. create binds one model and one inner action,
 * and call casts each emission to ResponseJson before handing it and the action on.
 */
package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.order.OrderViewModel;

import rx.functions.Action1;

/**
 * Adapts a response callback: each emitted value goes to OrderViewModel.onFirstPageResponse with
 * the bound model and inner action.
 */
public final class OrderResponseActionWrapperTwo implements Action1 {
  private final OrderViewModel model;

  private final Action1        action;

  private OrderResponseActionWrapperTwo(OrderViewModel model, Action1 action) {
    this.model = model;
    this.action = action;
  }

  public static Action1 create(OrderViewModel model, Action1 action) {
    return new OrderResponseActionWrapperTwo(model, action);
  }

  private static Action1 createAlt(OrderViewModel model, Action1 action) {
    return new OrderResponseActionWrapperTwo(model, action);
  }

  @Override
  public void call(Object p1) {
    // An emission that is not a ResponseJson throws ClassCastException here, before the model is
    // called.
    model.onFirstPageResponse(action, (ResponseJson) p1);
  }
}
