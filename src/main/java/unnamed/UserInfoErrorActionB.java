/*
 * Routes each error emitted to this Action1 into UserInfoViewModel.onQualificationsError for the
 * model bound by create. A value that is not a Throwable fails at the cast.
 */
package unnamed;

import com.caltanix.sommelier.ui.userinfo.model.UserInfoViewModel;

import rx.functions.Action1;

public final class UserInfoErrorActionB implements Action1 {
  private final UserInfoViewModel model;

  private UserInfoErrorActionB(UserInfoViewModel model) {
    this.model = model;
  }

  @Override
  public void call(Object error) {
    model.onQualificationsError((Throwable) error);
  }

  public static Action1 create(UserInfoViewModel model) {
    return new UserInfoErrorActionB(model);
  }
}
