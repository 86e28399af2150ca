/*
 * Serves as the negative-button listener of a CustomDialog, tied to the OrderRatedActivity given
 * to create; each click is routed to that activity along with the dialog that fired it.
 */
package unnamed;

import com.biz.app.widget.CustomDialog;
import com.caltanix.sommelier.ui.order.rated.OrderRatedActivity;

public final class RatedActivityNegativeListener implements CustomDialog.OnNegativeListener {
  private final OrderRatedActivity activity;

  private RatedActivityNegativeListener(OrderRatedActivity activity) {
    this.activity = activity;
  }

  /**
   * Builds a fresh listener for each activity, since the activity is held in a final field.
   */
  public static CustomDialog.OnNegativeListener create(OrderRatedActivity activity) {
    return new RatedActivityNegativeListener(activity);
  }

  private static CustomDialog.OnNegativeListener newInstance(OrderRatedActivity activity) {
    return new RatedActivityNegativeListener(activity);
  }

  @Override
  public void onClick(CustomDialog dialog) {
    // The dialog goes to the activity's closeDialogAndFinish.
    this.activity.closeDialogAndFinish(dialog);
  }
}
