/*
 * Casts each emission to String and feeds it to whatever action birthdayAction returns at that
 * moment, fetching that action anew on every call; non-String values throw ClassCastException.
 */
package unnamed;

import com.caltanix.sommelier.ui.userinfo.model.UserEditViewModel;

import rx.functions.Action1;

public final class UserEditFifthFieldAction implements Action1 {
  private final UserEditViewModel model;

  private UserEditFifthFieldAction(UserEditViewModel model) {
    this.model = model;
  }

  public static Action1 create(UserEditViewModel model) {
    return new UserEditFifthFieldAction(model);
  }

  @Override public void call(Object value) {
    model.birthdayAction().call((String) value);
  }
}
