/*
 * Stateless positive-button listener shared as a single instance that passes the clicked
 * CustomDialog to PayBindActivity.dismissAlipayDialogCallback.
 */
package unnamed;

import com.biz.app.widget.CustomDialog;
import com.caltanix.sommelier.ui.account.pay.PayBindActivity;

public final class PayDialogConfirmAction implements CustomDialog.OnPositiveListener {
    /**
     * No fields are needed, so one eagerly built instance can serve every dialog.
     */
    private static final PayDialogConfirmAction instance = new PayDialogConfirmAction();

    private PayDialogConfirmAction() {
    }

    public static CustomDialog.OnPositiveListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(CustomDialog customDialog) {
        PayBindActivity.dismissAlipayDialogCallback(customDialog);
    }
}
