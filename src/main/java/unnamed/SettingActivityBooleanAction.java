/*
 * Binds one SettingActivity at creation so that an untyped Action1 can deliver each logout outcome
 * to that activity.
 */
package unnamed;

import com.caltanix.sommelier.ui.setting.SettingActivity;

import rx.functions.Action1;

/**
 * Hands each Boolean emitted to it on to SettingActivity.onLogoutResult for the bound
 * activity.
 */
public final class SettingActivityBooleanAction implements Action1 {

  private final SettingActivity activity;

  private SettingActivityBooleanAction(SettingActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(SettingActivity activity) {
    return new SettingActivityBooleanAction(activity);
  }

  private static Action1 newInstance(SettingActivity activity) {
    return new SettingActivityBooleanAction(activity);
  }

  @Override
  public void call(Object value) {
    // A value that is not a Boolean fails the cast with ClassCastException before the activity is
    // called. A null value passes the cast and is handed on.
    activity.onLogoutResult((Boolean) value);
  }
}
