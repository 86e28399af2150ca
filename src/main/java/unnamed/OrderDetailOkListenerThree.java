package unnamed;

import com.biz.app.widget.CustomDialog;
import com.caltanix.sommelier.ui.order.detail.BaseOrderDetailFragment;

/**
 * Holds no state, so one shared instance serves every dialog. Each click hands its dialog to
 * dismissConfirmDialog.
 */
public final class OrderDetailOkListenerThree implements CustomDialog.OnPositiveListener {

    private static final OrderDetailOkListenerThree INSTANCE = new OrderDetailOkListenerThree();

    private OrderDetailOkListenerThree() {
    }

    public static CustomDialog.OnPositiveListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(CustomDialog dialog) {
        BaseOrderDetailFragment.dismissConfirmDialog(dialog);
    }
}
