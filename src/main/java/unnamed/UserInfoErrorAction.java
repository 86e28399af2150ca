/*
 * Casts each emission to Throwable and passes it to the bound UserInfoViewModel's onCommitError;
 * any other type throws ClassCastException before the model is reached.
 */
package unnamed;

import com.caltanix.sommelier.ui.userinfo.model.UserInfoViewModel;

import rx.functions.Action1;

public final class UserInfoErrorAction implements Action1 {
  private final UserInfoViewModel model;

  private UserInfoErrorAction(UserInfoViewModel model) {
    this.model = model;
  }

  public static Action1 create(UserInfoViewModel model) {
    return new UserInfoErrorAction(model);
  }

  @Override public void call(Object value) {
    model.onCommitError((java.lang.Throwable) value);
  }
}
