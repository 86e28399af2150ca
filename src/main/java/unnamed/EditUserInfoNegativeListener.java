/*
 * Sends a DialogInterface button press, with the dialog and the which value unchanged, to the
 * static forwardSaveConfirm for the bound activity. EditUserInfoPositiveListener has the same
 * shape but routes to forwardCancelConfirm instead.
 */
package unnamed;

import android.content.DialogInterface;

import com.caltanix.sommelier.ui.userinfo.EditUserInfoActivity;

public final class EditUserInfoNegativeListener implements DialogInterface.OnClickListener {
  private final EditUserInfoActivity activity;

  private EditUserInfoNegativeListener(EditUserInfoActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(EditUserInfoActivity activity) {
    return new EditUserInfoNegativeListener(activity);
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    EditUserInfoActivity.forwardSaveConfirm(activity, dialog, which);
  }
}
