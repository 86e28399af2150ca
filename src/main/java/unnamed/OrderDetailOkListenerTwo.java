package unnamed;

import com.biz.app.widget.CustomDialog;

/**
 * Holds no state, so one shared instance serves every dialog. Each click closes its dialog.
 */
public final class OrderDetailOkListenerTwo implements CustomDialog.OnPositiveListener {

    private static final OrderDetailOkListenerTwo INSTANCE = new OrderDetailOkListenerTwo();

    private OrderDetailOkListenerTwo() {
    }

    public static CustomDialog.OnPositiveListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(CustomDialog dialog) {
        dialog.dismiss();
    }
}
