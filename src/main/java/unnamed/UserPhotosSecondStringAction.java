package unnamed;

import com.caltanix.sommelier.ui.userinfo.UserPhotosActivity;

import rx.functions.Action1;

/**
 * Casts each emission to String for addCapturedPhoto; other types throw
 * ClassCastException, and null passes the cast.
 */
public final class UserPhotosSecondStringAction implements Action1 {
  private final UserPhotosActivity activity;

  private UserPhotosSecondStringAction(UserPhotosActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(UserPhotosActivity activity) {
    return new UserPhotosSecondStringAction(activity);
  }

  @Override public void call(Object value) {
    activity.addCapturedPhoto((String) value);
  }
}
