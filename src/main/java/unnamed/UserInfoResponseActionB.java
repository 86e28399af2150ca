/*
 * Forwards each ResponseJson to UserInfoViewModel.onQualificationsSaved along with the Action1
 * given to create. This class never invokes that action itself, and a value that is not a
 * ResponseJson throws ClassCastException at the cast.
 */
package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.userinfo.model.UserInfoViewModel;

import rx.functions.Action1;

public final class UserInfoResponseActionB implements Action1 {
  private final UserInfoViewModel model;

  private final Action1 action;

  private UserInfoResponseActionB(UserInfoViewModel model, Action1 action) {
    this.model = model;
    this.action = action;
  }

  @Override
  public void call(Object response) {
    model.onQualificationsSaved(action,(ResponseJson) response);
  }

  public static Action1 create(UserInfoViewModel model, Action1 action) {
    return new UserInfoResponseActionB(model, action);
  }
}
