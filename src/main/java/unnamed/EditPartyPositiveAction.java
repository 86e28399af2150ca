/*
 * A positive-button listener with no state that passes the clicked dialog to the static
 * EditPartyCloseListener.onCancelClick.
 */
package unnamed;

import com.biz.app.widget.CustomDialog;
import com.caltanix.sommelier.ui.sommelier.EditPartyCloseListener;

public final class EditPartyPositiveAction implements CustomDialog.OnPositiveListener {

  /**
   * Built once when the class loads, and returned by every getInstance call, because the listener
   * has no fields to vary.
   */
  private static final EditPartyPositiveAction instance = new EditPartyPositiveAction();

  private EditPartyPositiveAction() {
  }

  public static CustomDialog.OnPositiveListener getInstance() {
    return instance;
  }

  @Override
  public void onClick(CustomDialog dialog) {
    EditPartyCloseListener.onCancelClick(dialog);
  }
}
