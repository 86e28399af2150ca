/*
 * Casts each emission to ResponseJson and calls onQualificationListLoaded on the model, with the
 * action captured at create placed first and the response second.
 */
package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.userinfo.model.UserInfoViewModel;

import rx.functions.Action1;

public final class UserInfoResponseCallbackAction implements Action1 {
  private final UserInfoViewModel model;

  /**
   * Never invoked in this class; only passed through to onQualificationListLoaded.
   */
  private final Action1 action;

  private UserInfoResponseCallbackAction(UserInfoViewModel model, Action1 action) {
    this.model = model;
    this.action = action;
  }

  public static Action1 create(UserInfoViewModel model, Action1 action) {
    return new UserInfoResponseCallbackAction(model, action);
  }

  @Override public void call(Object value) {
    model.onQualificationListLoaded(action, (ResponseJson)value);
  }
}
