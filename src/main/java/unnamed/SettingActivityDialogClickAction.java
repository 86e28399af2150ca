package unnamed;

import android.content.DialogInterface;

import com.caltanix.sommelier.ui.setting.SettingActivity;

/**
 * Dialog button listener that hands the dialog and the button choice on to logoutConfirm
 * for the bound activity.
 */
public final class SettingActivityDialogClickAction implements DialogInterface.OnClickListener {

  private final SettingActivity activity;

  private SettingActivityDialogClickAction(SettingActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(SettingActivity activity) {
    return new SettingActivityDialogClickAction(activity);
  }

  private static DialogInterface.OnClickListener newInstance(SettingActivity activity) {
    return new SettingActivityDialogClickAction(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Which button was pressed is told by `which`, and this listener does not check it itself.
    activity.logoutConfirm(dialog, which);
  }
}
