package unnamed;

import com.caltanix.sommelier.ui.userinfo.UserLicenceActivity;

import rx.functions.Action1;

/**
 * Casts each emission to String for addQualification; other types throw
 * ClassCastException, and null passes the cast.
 */
public final class UserLicenceSecondStringAction implements Action1 {
  private final UserLicenceActivity activity;

  private UserLicenceSecondStringAction(UserLicenceActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(UserLicenceActivity activity) {
    return new UserLicenceSecondStringAction(activity);
  }

  @Override public void call(Object value) {
    activity.addQualification((String) value);
  }
}
