/*
 * Routes errors from an rx stream to UserInfoViewModel.onUserInfoError. create binds the model,
 * and call casts each value to Throwable, so any other type throws ClassCastException.
 */
package unnamed;

import com.caltanix.sommelier.ui.userinfo.model.UserInfoViewModel;

import rx.functions.Action1;

public final class UserInfoErrorActionA implements Action1 {
  private final UserInfoViewModel model;

  private UserInfoErrorActionA(UserInfoViewModel model) {
    this.model = model;
  }

  @Override
  public void call(Object error) {
    model.onUserInfoError((Throwable) error);
  }

  public static Action1 create(UserInfoViewModel model) {
    return new UserInfoErrorActionA(model);
  }
}
