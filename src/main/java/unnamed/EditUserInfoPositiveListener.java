/*
 * Passes a dialog button press, with the dialog and which value untouched, to the static
 * forwardCancelConfirm for the bound activity; EditUserInfoNegativeListener has the same shape but
 * routes to forwardSaveConfirm.
 */
package unnamed;

import android.content.DialogInterface;

import com.caltanix.sommelier.ui.userinfo.EditUserInfoActivity;

public final class EditUserInfoPositiveListener implements DialogInterface.OnClickListener {
  private final EditUserInfoActivity activity;

  private EditUserInfoPositiveListener(EditUserInfoActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(EditUserInfoActivity activity) {
    return new EditUserInfoPositiveListener(activity);
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    EditUserInfoActivity.forwardCancelConfirm(activity, dialog, which);
  }
}
