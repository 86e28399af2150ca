/*
 * Positive-button listener that hands the clicked dialog to the static
 * CoursePayFragment.dismissCustomDialog.
 */
package unnamed;

import com.biz.app.widget.CustomDialog;
import com.caltanix.sommelier.ui.order.pay.fragment.CoursePayFragment;

public final class CoursePayConfirmListener implements CustomDialog.OnPositiveListener {
  /**
   * The listener holds no fields, so this one shared instance serves every dialog.
   */
  private static final CoursePayConfirmListener instance = new CoursePayConfirmListener();

  private CoursePayConfirmListener() {
  }

  public static CustomDialog.OnPositiveListener getInstance() {
    return instance;
  }

  @Override
  public void onClick(CustomDialog dialog) {
    CoursePayFragment.dismissCustomDialog(dialog);
  }
}
