/*
 * Casts each emission to ResponseJson and hands it to the bound model's onFavorLoaded; a value of
 * another type throws ClassCastException, while null passes the cast.
 */
package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.userinfo.model.UserEditViewModel;

import rx.functions.Action1;

public final class UserEditResponseAction implements Action1 {
  private final UserEditViewModel model;

  private UserEditResponseAction(UserEditViewModel model) {
    this.model = model;
  }

  public static Action1 create(UserEditViewModel model) {
    return new UserEditResponseAction(model);
  }

  @Override public void call(Object value) {
    model.onFavorLoaded((ResponseJson)value);
  }
}
