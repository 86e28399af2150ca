/*
 * Forwards each error value to UserInfoViewModel.onUserPhotosError on the model given to create.
 * The value is cast to Throwable first, so any other type throws ClassCastException.
 */
package unnamed;

import com.caltanix.sommelier.ui.userinfo.model.UserInfoViewModel;

import rx.functions.Action1;

public final class UserInfoErrorActionC implements Action1 {
  private final UserInfoViewModel model;

  private UserInfoErrorActionC(UserInfoViewModel model) {
    this.model = model;
  }

  @Override
  public void call(Object error) {
    model.onUserPhotosError((Throwable) error);
  }

  public static Action1 create(UserInfoViewModel model) {
    return new UserInfoErrorActionC(model);
  }
}
