package unnamed;

import com.caltanix.sommelier.ui.userinfo.UserPhotosActivity;

import rx.functions.Action1;

/**
 * Casts each emission to String for addUploadedPhoto; null passes the cast, other types
 * throw.
 */
public final class UserPhotosStringAction implements Action1 {
  private final UserPhotosActivity activity;

  private UserPhotosStringAction(UserPhotosActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(UserPhotosActivity activity) {
    return new UserPhotosStringAction(activity);
  }

  @Override public void call(Object value) {
    activity.addUploadedPhoto((String) value);
  }
}
