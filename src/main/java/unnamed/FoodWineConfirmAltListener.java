/*
 * Gives CustomDialog a positive-button listener whose only effect is to dismiss the dialog that
 * was clicked.
 */
package unnamed;

import com.biz.app.widget.CustomDialog;

public final class FoodWineConfirmAltListener implements CustomDialog.OnPositiveListener {
    /**
     * The class has no fields, so a single shared instance can serve every dialog.
     */
    private static final FoodWineConfirmAltListener INSTANCE = new FoodWineConfirmAltListener();

    private FoodWineConfirmAltListener() {
    }

    public static CustomDialog.OnPositiveListener getInstance() {
        return INSTANCE;
    }

    @Override // com.biz.app.widget.CustomDialog.OnPositiveListener
    public void onClick(CustomDialog customDialog) {
        customDialog.dismiss();
    }
}
