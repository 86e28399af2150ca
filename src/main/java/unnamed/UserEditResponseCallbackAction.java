/*
 * Casts each emission to ResponseJson and calls the model's onUpdateResult with the action fixed
 * at create as its first argument and the response as its second.
 */
package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.userinfo.model.UserEditViewModel;

import rx.functions.Action1;

public final class UserEditResponseCallbackAction implements Action1 {
  private final UserEditViewModel model;

  /**
   * Passed through to onUpdateResult on every call; this class never calls it directly.
   */
  private final Action1 action;

  private UserEditResponseCallbackAction(UserEditViewModel model, Action1 action) {
    this.model = model;
    this.action = action;
  }

  public static Action1 create(UserEditViewModel model, Action1 action) {
    return new UserEditResponseCallbackAction(model, action);
  }

  @Override public void call(Object value) {
    model.onUpdateResult(action, (ResponseJson)value);
  }
}
