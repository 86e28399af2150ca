/*
 * Casts each emission to String and passes it to the action from the model's remarkAction, fetched
 * anew each call; non-String input throws ClassCastException.
 */
package unnamed;

import com.caltanix.sommelier.ui.userinfo.model.UserEditViewModel;

import rx.functions.Action1;

public final class UserEditNameAction implements Action1 {
  private final UserEditViewModel model;

  private UserEditNameAction(UserEditViewModel model) {
    this.model = model;
  }

  public static Action1 create(UserEditViewModel model) {
    return new UserEditNameAction(model);
  }

  @Override public void call(Object value) {
    model.remarkAction().call((String) value);
  }
}
