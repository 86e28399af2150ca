/*
 * Binds one SettingActivity at creation so that an untyped Action1 can push each emitted
 * cache-size String into that activity's setCacheSizeText.
 */
package unnamed;

import com.caltanix.sommelier.ui.setting.SettingActivity;

import rx.functions.Action1;

/**
 * Hands each String emitted to it on to SettingActivity.setCacheSizeText for the bound
 * activity.
 */
public final class SettingActivityStringAction implements Action1 {

  private final SettingActivity activity;

  private SettingActivityStringAction(SettingActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(SettingActivity activity) {
    return new SettingActivityStringAction(activity);
  }

  private static Action1 newInstance(SettingActivity activity) {
    return new SettingActivityStringAction(activity);
  }

  @Override
  public void call(Object value) {
    // Any value that is not a String fails the cast with ClassCastException before the activity is
    // called. A null value passes the cast and is handed on as null.
    activity.setCacheSizeText((String) value);
  }
}
