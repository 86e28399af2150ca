package unnamed;

import com.biz.app.widget.CustomDialog;
import com.caltanix.sommelier.ui.sommelier.adapter.SommelierDetailServiceAdapter$3;

/**
 * Holds no state, so one shared instance serves every dialog.
 */
public final class SommelierDetailPositiveAction implements CustomDialog.OnPositiveListener {

  private static final SommelierDetailPositiveAction instance = new SommelierDetailPositiveAction();

  private SommelierDetailPositiveAction() {
  }

  public static CustomDialog.OnPositiveListener getInstance() {
    return instance;
  }

  @Override
  public void onClick(CustomDialog dialog) {
    // Only the clicked dialog is passed on to SommelierDetailServiceAdapter$3.dismissDialog.
    SommelierDetailServiceAdapter$3.dismissDialog(dialog);
  }
}
