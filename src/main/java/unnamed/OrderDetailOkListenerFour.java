package unnamed;

import com.biz.app.widget.CustomDialog;
import com.caltanix.sommelier.ui.order.detail.BaseOrderDetailFragment;

/**
 * Holds no state, so one shared instance serves every dialog. Each click hands its dialog to
 * dismissRejectDialog.
 */
public final class OrderDetailOkListenerFour implements CustomDialog.OnPositiveListener {

    private static final OrderDetailOkListenerFour INSTANCE = new OrderDetailOkListenerFour();

    private OrderDetailOkListenerFour() {
    }

    public static CustomDialog.OnPositiveListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(CustomDialog dialog) {
        BaseOrderDetailFragment.dismissRejectDialog(dialog);
    }
}
