/*
 * Forwards each value emitted to this Action1 to UserInfoViewModel.onQualificationsLoaded,
 * together with the Observer given to create, which is passed unchanged on every call. The value
 * is cast to ResponseJson, so another type throws ClassCastException.
 */
package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.userinfo.model.UserInfoViewModel;

import rx.Observer;
import rx.functions.Action1;

public final class UserInfoObserverActionB implements Action1 {
  private final UserInfoViewModel model;

  private final Observer observer;

  private UserInfoObserverActionB(UserInfoViewModel model, Observer observer) {
    this.model = model;
    this.observer = observer;
  }

  @Override
  public void call(Object response) {
    model.onQualificationsLoaded(observer,(ResponseJson) response);
  }

  public static Action1 create(UserInfoViewModel model, Observer observer) {
    return new UserInfoObserverActionB(model, observer);
  }
}
