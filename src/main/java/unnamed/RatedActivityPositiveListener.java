/*
 * Positive-button listener for CustomDialog that needs no state, because
 * OrderRatedActivity.dismissDialog is static and takes only the dialog.
 */
package unnamed;

import com.biz.app.widget.CustomDialog;
import com.caltanix.sommelier.ui.order.rated.OrderRatedActivity;

public final class RatedActivityPositiveListener implements CustomDialog.OnPositiveListener {
    /**
     * One shared instance, created when the class loads, serves every dialog.
     */
    private static final RatedActivityPositiveListener instance = new RatedActivityPositiveListener();

    private RatedActivityPositiveListener() {
    }

    public static CustomDialog.OnPositiveListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(CustomDialog dialog) {
        OrderRatedActivity.dismissDialog(dialog);
    }
}
