/*
 * Action1 that forwards each emitted ResponseJson, with the Action1 wrapped at creation, to the
 * static UserViewModel.dispatchResponse.
 */
package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.order.model.UserViewModel;

import rx.functions.Action1;

public final class UserLoadAction implements Action1 {
  private final Action1 action;

  private UserLoadAction(Action1 action) {
    this.action = action;
  }

  public static Action1 create(Action1 action) {
    return new UserLoadAction(action);
  }

  private static Action1 createPrivate(Action1 action) {
    return new UserLoadAction(action);
  }

  @Override
  public void call(Object value) {
    // A value other than a ResponseJson throws ClassCastException before dispatch.
    UserViewModel.dispatchResponse(this.action, (ResponseJson)value);
  }
}
