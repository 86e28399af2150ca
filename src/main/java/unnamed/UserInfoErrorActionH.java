/*
 * Delivers each error value to UserInfoViewModel.onSaveQualificationsError on the model bound by
 * create. The value is cast to Throwable first, so any other type throws ClassCastException.
 */
package unnamed;

import com.caltanix.sommelier.ui.userinfo.model.UserInfoViewModel;

import rx.functions.Action1;

public final class UserInfoErrorActionH implements Action1 {
  private final UserInfoViewModel model;

  private UserInfoErrorActionH(UserInfoViewModel model) {
    this.model = model;
  }

  @Override
  public void call(Object error) {
    model.onSaveQualificationsError((Throwable) error);
  }

  public static Action1 create(UserInfoViewModel model) {
    return new UserInfoErrorActionH(model);
  }
}
