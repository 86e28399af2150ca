package unnamed;

import com.biz.app.widget.CustomDialog;
import com.caltanix.sommelier.ui.sommelier.EditPartyActivity$1;

/**
 * Negative-button listener bound to one EditPartyActivity$1 owner when it is created.
 */
public final class EditPartyNegativeAction implements CustomDialog.OnNegativeListener {

  private final EditPartyActivity$1 owner;

  private EditPartyNegativeAction(EditPartyActivity$1 owner) {
    this.owner = owner;
  }

  public static CustomDialog.OnNegativeListener create(EditPartyActivity$1 owner) {
    return new EditPartyNegativeAction(owner);
  }

  private static CustomDialog.OnNegativeListener newInstance(EditPartyActivity$1 owner) {
    return new EditPartyNegativeAction(owner);
  }

  @Override
  public void onClick(CustomDialog dialog) {
    // Unlike the positive listener, this one passes the owner along with the dialog.
    EditPartyActivity$1.onFinishClicked(owner, dialog);
  }
}
