/*
 * A positive-button listener with no state that closes whichever CustomDialog reported the click.
 */
package unnamed;

import com.biz.app.widget.CustomDialog;

public final class SommelierDetailPositiveAction implements CustomDialog.OnPositiveListener {

  /**
   * Built once when the class loads, and returned by every getInstance call, so many dialogs can
   * share one listener.
   */
  private static final SommelierDetailPositiveAction instance = new SommelierDetailPositiveAction();

  private SommelierDetailPositiveAction() {
  }

  public static CustomDialog.OnPositiveListener getInstance() {
    return instance;
  }

  @Override
  public void onClick(CustomDialog dialog) {
    // Only the clicked dialog is dismissed.
    dialog.dismiss();
  }
}
