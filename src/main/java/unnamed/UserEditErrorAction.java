/*
 * Casts each emission to Throwable and passes it to the bound model's onFavorError; a value that
 * is not a Throwable throws ClassCastException before the model is reached.
 */
package unnamed;

import com.caltanix.sommelier.ui.userinfo.model.UserEditViewModel;

import rx.functions.Action1;

public final class UserEditErrorAction implements Action1 {
  private final UserEditViewModel model;

  private UserEditErrorAction(UserEditViewModel model) {
    this.model = model;
  }

  public static Action1 create(UserEditViewModel model) {
    return new UserEditErrorAction(model);
  }

  @Override public void call(Object value) {
    model.onFavorError((java.lang.Throwable) value);
  }
}
