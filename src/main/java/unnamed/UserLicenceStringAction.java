/*
 * Casts each emission to String for the activity's addQualificationRecord; other types throw
 * ClassCastException, while null passes the cast and reaches the method.
 */
package unnamed;

import com.caltanix.sommelier.ui.userinfo.UserLicenceActivity;

import rx.functions.Action1;

public final class UserLicenceStringAction implements Action1 {
  private final UserLicenceActivity activity;

  private UserLicenceStringAction(UserLicenceActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(UserLicenceActivity activity) {
    return new UserLicenceStringAction(activity);
  }

  @Override public void call(Object value) {
    activity.addQualificationRecord((String) value);
  }
}
