/*
 * Pushes each String-cast emission into the action returned by the model's heightAction,
 * re-fetched on every call; a value of another type throws ClassCastException, while null passes
 * through.
 */
package unnamed;

import com.caltanix.sommelier.ui.userinfo.model.UserEditViewModel;

import rx.functions.Action1;

public final class UserEditFourthFieldAction implements Action1 {
  private final UserEditViewModel model;

  private UserEditFourthFieldAction(UserEditViewModel model) {
    this.model = model;
  }

  public static Action1 create(UserEditViewModel model) {
    return new UserEditFourthFieldAction(model);
  }

  @Override public void call(Object value) {
    model.heightAction().call((String) value);
  }
}
