/*
 * Negative-button listener for a CustomDialog that passes the activity captured at creation and
 * the clicked dialog to PayBindActivity.confirmWechatUnbindCallback.
 */
package unnamed;

import com.biz.app.widget.CustomDialog;
import com.caltanix.sommelier.ui.account.pay.PayBindActivity;

public final class PayDialogNegativeAction implements CustomDialog.OnNegativeListener {
    private final PayBindActivity activity;

    private PayDialogNegativeAction(PayBindActivity payBindActivity) {
        this.activity = payBindActivity;
    }

    public static CustomDialog.OnNegativeListener create(PayBindActivity payBindActivity) {
        return new PayDialogNegativeAction(payBindActivity);
    }

    private static CustomDialog.OnNegativeListener newInstance(PayBindActivity payBindActivity) {
        return new PayDialogNegativeAction(payBindActivity);
    }

    @Override
    public void onClick(CustomDialog customDialog) {
        // The activity goes first because the callback is static; the dialog passed in is the one
        // whose button was pressed.
        PayBindActivity.confirmWechatUnbindCallback(this.activity, customDialog);
    }
}
