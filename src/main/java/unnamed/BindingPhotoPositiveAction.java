/*
 * A positive-button listener with no state that passes the clicked dialog to the static
 * BindingPhotoActivity.closeDialog.
 */
package unnamed;

import com.biz.app.widget.CustomDialog;
import com.caltanix.sommelier.ui.setting.safe.BindingPhotoActivity;

public final class BindingPhotoPositiveAction implements CustomDialog.OnPositiveListener {

  /**
   * Built once when the class loads, and returned by every getInstance call, because the listener
   * has no fields to vary.
   */
  private static final BindingPhotoPositiveAction instance = new BindingPhotoPositiveAction();

  private BindingPhotoPositiveAction() {
  }

  public static CustomDialog.OnPositiveListener getInstance() {
    return instance;
  }

  @Override
  public void onClick(CustomDialog dialog) {
    BindingPhotoActivity.closeDialog(dialog);
  }
}
