/*
 * Casts each emission to String and pushes it into the action returned by the model's
 * weightAction; weightAction is looked up again on every call rather than cached.
 */
package unnamed;

import com.caltanix.sommelier.ui.userinfo.model.UserEditViewModel;

import rx.functions.Action1;

public final class UserEditFieldAction implements Action1 {
  private final UserEditViewModel model;

  private UserEditFieldAction(UserEditViewModel model) {
    this.model = model;
  }

  public static Action1 create(UserEditViewModel model) {
    return new UserEditFieldAction(model);
  }

  @Override public void call(Object value) {
    model.weightAction().call((String) value);
  }
}
