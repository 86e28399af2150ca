/*
 * Passes each error value, cast to Throwable, to UserInfoViewModel.onUploadError on the model
 * bound at create. Values of any other type throw ClassCastException.
 */
package unnamed;

import com.caltanix.sommelier.ui.userinfo.model.UserInfoViewModel;

import rx.functions.Action1;

public final class UserInfoErrorActionE implements Action1 {
  private final UserInfoViewModel model;

  private UserInfoErrorActionE(UserInfoViewModel model) {
    this.model = model;
  }

  @Override
  public void call(Object error) {
    model.onUploadError((Throwable) error);
  }

  public static Action1 create(UserInfoViewModel model) {
    return new UserInfoErrorActionE(model);
  }
}
