package unnamed;

import com.biz.app.widget.CustomDialog;
import com.caltanix.sommelier.ui.order.detail.BaseOrderDetailFragment;

/**
 * Holds no state, so one shared instance serves every dialog. Each click hands its dialog to
 * dismissRefuseDialog.
 */
public final class OrderDetailOkListener implements CustomDialog.OnPositiveListener {

    private static final OrderDetailOkListener INSTANCE = new OrderDetailOkListener();

    private OrderDetailOkListener() {
    }

    public static CustomDialog.OnPositiveListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(CustomDialog dialog) {
        BaseOrderDetailFragment.dismissRefuseDialog(dialog);
    }
}
