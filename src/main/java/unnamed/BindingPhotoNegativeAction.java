/*
 * Turns a negative-button click on a CustomDialog into a call to goToConfirmPassword on one
 * BindingPhotoActivity, which is fixed when create builds the listener.
 */
package unnamed;

import com.biz.app.widget.CustomDialog;
import com.caltanix.sommelier.ui.setting.safe.BindingPhotoActivity;

public final class BindingPhotoNegativeAction implements CustomDialog.OnNegativeListener {

  /**
   * Set once in the constructor, so every click reaches this same activity.
   */
  private final BindingPhotoActivity activity;

  private BindingPhotoNegativeAction(BindingPhotoActivity activity) {
    this.activity = activity;
  }

  /**
   * Each call returns a new listener, so each activity gets its own.
   */
  public static CustomDialog.OnNegativeListener create(BindingPhotoActivity activity) {
    return new BindingPhotoNegativeAction(activity);
  }

  private static CustomDialog.OnNegativeListener newInstance(BindingPhotoActivity activity) {
    return new BindingPhotoNegativeAction(activity);
  }

  @Override
  public void onClick(CustomDialog dialog) {
    // The clicked dialog is passed on together with the bound activity to goToConfirmPassword.
    activity.goToConfirmPassword(dialog);
  }
}
