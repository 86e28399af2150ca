package unnamed;

import com.biz.app.widget.CustomDialog;

/**
 * Holds no state, so one shared instance serves every dialog. Each click closes its dialog.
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
        dialog.dismiss();
    }
}
