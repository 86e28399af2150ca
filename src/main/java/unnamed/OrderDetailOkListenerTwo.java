package unnamed;

import com.biz.app.widget.CustomDialog;
import com.caltanix.sommelier.ui.order.detail.BaseOrderDetailFragment;

/**
 * Holds no state, so one shared instance serves every dialog. Each click hands its dialog to
 * dismissAcceptDialog.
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
        BaseOrderDetailFragment.dismissAcceptDialog(dialog);
    }
}
