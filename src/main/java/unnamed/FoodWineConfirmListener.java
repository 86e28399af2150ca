/*
 * Gives CustomDialog a positive-button listener that does nothing except close the dialog passed
 * to it.
 */
package unnamed;

import com.biz.app.widget.CustomDialog;

public final class FoodWineConfirmListener implements CustomDialog.OnPositiveListener {
    /**
     * The class keeps no state, so every caller can share this one instance.
     */
    private static final FoodWineConfirmListener INSTANCE = new FoodWineConfirmListener();

    private FoodWineConfirmListener() {
    }

    public static CustomDialog.OnPositiveListener getInstance() {
        return INSTANCE;
    }

    @Override // com.biz.app.widget.CustomDialog.OnPositiveListener
    public void onClick(CustomDialog customDialog) {
        customDialog.dismiss();
    }
}
