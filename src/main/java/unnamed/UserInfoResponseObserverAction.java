/*
 * Feeds each emission, cast to ResponseJson, to the model's onUserInfoLoaded along with an rx
 * Observer captured at create.
 */
package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.userinfo.model.UserInfoViewModel;

import rx.Observer;
import rx.functions.Action1;

public final class UserInfoResponseObserverAction implements Action1 {
  private final UserInfoViewModel model;

  /**
   * A raw Observer passed through unchanged on every call; this class itself never calls onNext,
   * onError or onCompleted on it.
   */
  private final Observer observer;

  private UserInfoResponseObserverAction(UserInfoViewModel model, Observer observer) {
    this.model = model;
    this.observer = observer;
  }

  public static Action1 create(UserInfoViewModel model, Observer observer) {
    return new UserInfoResponseObserverAction(model, observer);
  }

  @Override public void call(Object value) {
    model.onUserInfoLoaded(observer, (ResponseJson)value);
  }
}
