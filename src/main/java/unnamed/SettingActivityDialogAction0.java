/*
 * An Action0 that holds a SettingActivity, a View and a MaterialDialog, all fixed at creation, and
 * on each call reports the end of cache clearing through onClearCacheFinished.
 */
package unnamed;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.caltanix.sommelier.ui.setting.SettingActivity;

import rx.functions.Action0;

public final class SettingActivityDialogAction0 implements Action0 {

  private final SettingActivity activity;

  /**
   * Kept from creation and passed along unchanged, so the call always refers to the view that was
   * current when the action was built.
   */
  private final View view;

  /**
   * The same dialog object is passed on every call. This class neither shows nor dismisses it.
   */
  private final MaterialDialog dialog;

  private SettingActivityDialogAction0(SettingActivity activity, View view,
      MaterialDialog dialog) {
    this.activity = activity;
    this.view = view;
    this.dialog = dialog;
  }

  public static Action0 create(SettingActivity activity, View view,
      MaterialDialog dialog) {
    // Builds a new action on every call, so each view and dialog pair gets its own instance.
    return new SettingActivityDialogAction0(activity, view, dialog);
  }

  private static Action0 newInstance(SettingActivity activity, View view,
      MaterialDialog dialog) {
    return new SettingActivityDialogAction0(activity, view, dialog);
  }

  @Override
  public void call() {
    // Each call repeats onClearCacheFinished with the same three objects.
    activity.onClearCacheFinished(view, dialog);
  }
}
