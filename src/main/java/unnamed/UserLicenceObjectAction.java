package unnamed;

import com.caltanix.sommelier.ui.userinfo.UserLicenceActivity;

import rx.functions.Action1;

/**
 * Forwards the emitted value uncast to saveLicences, so values of any type, null included, reach
 * it.
 */
public final class UserLicenceObjectAction implements Action1 {
  private final UserLicenceActivity activity;

  private UserLicenceObjectAction(UserLicenceActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(UserLicenceActivity activity) {
    return new UserLicenceObjectAction(activity);
  }

  @Override public void call(Object value) {
    activity.saveLicences(value);
  }
}
