/*
 * Sends each emission, cast to String, into the action from the model's bloodTypeAction,
 * re-fetched on every call; other types throw ClassCastException and null passes.
 */
package unnamed;

import com.caltanix.sommelier.ui.userinfo.model.UserEditViewModel;

import rx.functions.Action1;

public final class UserEditThirdFieldAction implements Action1 {
  private final UserEditViewModel model;

  private UserEditThirdFieldAction(UserEditViewModel model) {
    this.model = model;
  }

  public static Action1 create(UserEditViewModel model) {
    return new UserEditThirdFieldAction(model);
  }

  @Override public void call(Object value) {
    model.bloodTypeAction().call((String) value);
  }
}
