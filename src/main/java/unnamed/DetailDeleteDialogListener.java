package unnamed;

import com.biz.app.widget.CustomDialog;
import com.caltanix.sommelier.model.entity.GroupDinnerDetails;
import com.caltanix.sommelier.ui.sommelier.adapter.SommelierDetailServiceAdapter$3;

/**
 * Negative-button handler that keeps the adapter and group dinner details it was created with.
 */
public final class DetailDeleteDialogListener implements CustomDialog.OnNegativeListener {
  private final SommelierDetailServiceAdapter$3 adapter;
  private final GroupDinnerDetails details;

  private DetailDeleteDialogListener(SommelierDetailServiceAdapter$3 adapter,
      GroupDinnerDetails details) {
    this.adapter = adapter;
    this.details = details;
  }

  public static CustomDialog.OnNegativeListener create(SommelierDetailServiceAdapter$3 adapter,
      GroupDinnerDetails details) {
    return new DetailDeleteDialogListener(adapter, details);
  }

  @Override public void onClick(CustomDialog dialog) {
    // The dialog itself is forwarded along with the captured details, so the callee receives all
    // three.
    SommelierDetailServiceAdapter$3.confirmDelete(adapter, details, dialog);
  }
}
