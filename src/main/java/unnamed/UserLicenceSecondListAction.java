package unnamed;

import com.caltanix.sommelier.ui.userinfo.UserLicenceActivity;

import java.util.List;

import rx.functions.Action1;

/**
 * Casts to a raw List for finishWithResult; a non-List throws, and element types go
 * unchecked.
 */
public final class UserLicenceSecondListAction implements Action1 {
  private final UserLicenceActivity activity;

  private UserLicenceSecondListAction(UserLicenceActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(UserLicenceActivity activity) {
    return new UserLicenceSecondListAction(activity);
  }

  @Override public void call(Object value) {
    activity.finishWithResult((List) value);
  }
}
