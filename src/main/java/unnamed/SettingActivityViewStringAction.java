package unnamed;

import android.view.View;

import com.caltanix.sommelier.ui.setting.SettingActivity;

import rx.functions.Action1;

/**
 * Hands each String emitted to it on to showClearResult, with the activity and view bound
 * at creation.
 */
public final class SettingActivityViewStringAction implements Action1 {

  private final SettingActivity activity;

  private final View view;

  private SettingActivityViewStringAction(SettingActivity activity, View view) {
    this.activity = activity;
    this.view = view;
  }

  public static Action1 create(SettingActivity activity, View view) {
    return new SettingActivityViewStringAction(activity, view);
  }

  private static Action1 newInstance(SettingActivity activity, View view) {
    return new SettingActivityViewStringAction(activity, view);
  }

  @Override
  public void call(Object value) {
    // A value of another type throws ClassCastException, and null passes through.
    activity.showClearResult(view, (String) value);
  }
}
