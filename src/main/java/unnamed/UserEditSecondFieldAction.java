/*
 * Forwards each String-cast emission into the action returned by the model's usernameAction,
 * fetched anew every call; a non-String value throws ClassCastException.
 */
package unnamed;

import com.caltanix.sommelier.ui.userinfo.model.UserEditViewModel;

import rx.functions.Action1;

public final class UserEditSecondFieldAction implements Action1 {
  private final UserEditViewModel model;

  private UserEditSecondFieldAction(UserEditViewModel model) {
    this.model = model;
  }

  public static Action1 create(UserEditViewModel model) {
    return new UserEditSecondFieldAction(model);
  }

  @Override public void call(Object value) {
    model.usernameAction().call((String) value);
  }
}
