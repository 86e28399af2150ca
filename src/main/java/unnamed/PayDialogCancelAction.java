/*
 * Negative-button listener for a CustomDialog. It passes the activity captured at creation and the
 * clicked dialog to PayBindActivity.confirmAlipayUnbindCallback.
 */
package unnamed;

import com.biz.app.widget.CustomDialog;
import com.caltanix.sommelier.ui.account.pay.PayBindActivity;

public final class PayDialogCancelAction implements CustomDialog.OnNegativeListener {
    private final PayBindActivity activity;

    private PayDialogCancelAction(PayBindActivity payBindActivity) {
        this.activity = payBindActivity;
    }

    public static CustomDialog.OnNegativeListener create(PayBindActivity payBindActivity) {
        return new PayDialogCancelAction(payBindActivity);
    }

    private static CustomDialog.OnNegativeListener newInstance(PayBindActivity payBindActivity) {
        return new PayDialogCancelAction(payBindActivity);
    }

    @Override
    public void onClick(CustomDialog customDialog) {
        // Although this is registered as the negative listener, the call goes to
        // confirmAlipayUnbindCallback, with the dialog instance that was clicked passed in.
        PayBindActivity.confirmAlipayUnbindCallback(this.activity, customDialog);
    }
}
