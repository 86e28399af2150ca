/*
 * Sends each emitted error to UserInfoViewModel.onUserOptionsError on the model fixed by create. A
 * non-Throwable value throws ClassCastException at the cast before the model sees it.
 */
package unnamed;

import com.caltanix.sommelier.ui.userinfo.model.UserInfoViewModel;

import rx.functions.Action1;

public final class UserInfoErrorActionD implements Action1 {
  private final UserInfoViewModel model;

  private UserInfoErrorActionD(UserInfoViewModel model) {
    this.model = model;
  }

  @Override
  public void call(Object error) {
    model.onUserOptionsError((Throwable) error);
  }

  public static Action1 create(UserInfoViewModel model) {
    return new UserInfoErrorActionD(model);
  }
}
