/*
 * Negative-button listener for a CustomDialog that passes the clicked dialog, with the fragment
 * bound at creation, to the static CoursePayFragment.forwardGoToPasswordSetting.
 */
package unnamed;

import com.biz.app.widget.CustomDialog;
import com.caltanix.sommelier.ui.order.pay.fragment.CoursePayFragment;

public final class CoursePayCancelListener implements CustomDialog.OnNegativeListener {
  private final CoursePayFragment fragment;

  private CoursePayCancelListener(CoursePayFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each call returns a new listener bound to the given fragment, and the listener keeps that
   * fragment referenced for as long as it is held.
   */
  public static CustomDialog.OnNegativeListener create(CoursePayFragment fragment) {
    return new CoursePayCancelListener(fragment);
  }

  private static CustomDialog.OnNegativeListener createPrivate(CoursePayFragment fragment) {
    return new CoursePayCancelListener(fragment);
  }

  @Override
  public void onClick(CustomDialog dialog) {
    CoursePayFragment.forwardGoToPasswordSetting(this.fragment, dialog);
  }
}
