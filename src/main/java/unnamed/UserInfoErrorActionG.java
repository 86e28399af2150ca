/*
 * Hands each error emitted to this Action1 to UserInfoViewModel.onQualificationListError on the
 * model from create. The Throwable cast rejects other types with ClassCastException.
 */
package unnamed;

import com.caltanix.sommelier.ui.userinfo.model.UserInfoViewModel;

import rx.functions.Action1;

public final class UserInfoErrorActionG implements Action1 {
  private final UserInfoViewModel model;

  private UserInfoErrorActionG(UserInfoViewModel model) {
    this.model = model;
  }

  @Override
  public void call(Object error) {
    model.onQualificationListError((Throwable) error);
  }

  public static Action1 create(UserInfoViewModel model) {
    return new UserInfoErrorActionG(model);
  }
}
