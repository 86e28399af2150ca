/*
 * A Runnable that holds a SettingActivity, a View and a MaterialDialog, all fixed at creation, and
 * on each run starts clearCacheData with that view and dialog.
 */
package unnamed;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.caltanix.sommelier.ui.setting.SettingActivity;

public final class SettingActivityDialogRunnable implements Runnable {

  private final SettingActivity activity;

  /**
   * Kept from creation and passed along unchanged, so the run always uses the view given to
   * create.
   */
  private final View view;

  /**
   * Passed on each run exactly as given. This class does not show, dismiss or check it.
   */
  private final MaterialDialog dialog;

  private SettingActivityDialogRunnable(SettingActivity activity, View view,
      MaterialDialog dialog) {
    this.activity = activity;
    this.view = view;
    this.dialog = dialog;
  }

  public static Runnable create(SettingActivity activity, View view,
      MaterialDialog dialog) {
    // Wrapping the call as a Runnable lets it be handed to any API that takes one.
    return new SettingActivityDialogRunnable(activity, view, dialog);
  }

  private static Runnable newInstance(SettingActivity activity, View view,
      MaterialDialog dialog) {
    return new SettingActivityDialogRunnable(activity, view, dialog);
  }

  @Override
  public void run() {
    // Each run calls clearCacheData again, so running it twice clears twice.
    activity.clearCacheData(view, dialog);
  }
}
