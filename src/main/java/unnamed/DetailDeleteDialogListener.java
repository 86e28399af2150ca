/*
 * Wires the negative button of a CustomDialog to the service adapter: create fixes one
 * GroupDinnerDetails entry, and pressing that button calls confirmDelete with it and the dialog
 * that was clicked.
 */
package unnamed;

import com.biz.app.widget.CustomDialog;
import com.caltanix.sommelier.model.entity.GroupDinnerDetails;
import com.caltanix.sommelier.ui.sommelier.adapter.SommelierDetailServiceAdapter;

public final class DetailDeleteDialogListener implements CustomDialog.OnNegativeListener {
  private final SommelierDetailServiceAdapter adapter;
  private final GroupDinnerDetails details;

  private DetailDeleteDialogListener(SommelierDetailServiceAdapter adapter,
      GroupDinnerDetails details) {
    this.adapter = adapter;
    this.details = details;
  }

  public static CustomDialog.OnNegativeListener create(SommelierDetailServiceAdapter adapter,
      GroupDinnerDetails details) {
    return new DetailDeleteDialogListener(adapter, details);
  }

  /**
   * This listener does not dismiss the dialog itself; it hands the dialog on to confirmDelete.
   */
  @Override public void onClick(CustomDialog dialog) {
    adapter.confirmDelete(details, dialog);
  }
}
