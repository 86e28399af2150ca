/*
 * Casts each emission to a raw List and passes it to the activity's showQualifications; a non-List
 * throws ClassCastException, and element types are not checked.
 */
package unnamed;

import com.caltanix.sommelier.ui.userinfo.UserLicenceActivity;

import java.util.List;

import rx.functions.Action1;

public final class UserLicenceListAction implements Action1 {
  private final UserLicenceActivity activity;

  private UserLicenceListAction(UserLicenceActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(UserLicenceActivity activity) {
    return new UserLicenceListAction(activity);
  }

  @Override public void call(Object value) {
    activity.showQualifications((List) value);
  }
}
