/*
 * Forwards a negative-button click on a CustomDialog to the static
 * EditPartyCloseListener.onGiveUpClick, together with the owner fixed at creation.
 */
package unnamed;

import com.biz.app.widget.CustomDialog;
import com.caltanix.sommelier.ui.sommelier.EditPartyCloseListener;

/**
 * Negative-button listener bound to one EditPartyCloseListener owner when it is created.
 */
public final class EditPartyNegativeAction implements CustomDialog.OnNegativeListener {

  /**
   * Set once in the constructor. Every click on this listener reports to the same owner.
   */
  private final EditPartyCloseListener owner;

  private EditPartyNegativeAction(EditPartyCloseListener owner) {
    this.owner = owner;
  }

  public static CustomDialog.OnNegativeListener create(EditPartyCloseListener owner) {
    return new EditPartyNegativeAction(owner);
  }

  private static CustomDialog.OnNegativeListener newInstance(EditPartyCloseListener owner) {
    return new EditPartyNegativeAction(owner);
  }

  @Override
  public void onClick(CustomDialog dialog) {
    // The owner is passed explicitly because onGiveUpClick is static and has no instance of its
    // own.
    EditPartyCloseListener.onGiveUpClick(owner, dialog);
  }
}
