/*
 * Same shape as UserEditErrorAction, but the Throwable-cast value goes to onSubmitError instead of
 * onFavorError; an emission that is not a Throwable throws ClassCastException.
 */
package unnamed;

import com.caltanix.sommelier.ui.userinfo.model.UserEditViewModel;

import rx.functions.Action1;

public final class UserEditSecondErrorAction implements Action1 {
  private final UserEditViewModel model;

  private UserEditSecondErrorAction(UserEditViewModel model) {
    this.model = model;
  }

  public static Action1 create(UserEditViewModel model) {
    return new UserEditSecondErrorAction(model);
  }

  @Override public void call(Object value) {
    model.onSubmitError((java.lang.Throwable) value);
  }
}
