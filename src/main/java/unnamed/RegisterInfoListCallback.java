/*
 * MaterialDialog.ListCallback that hands a list selection to
 * RegisterInfoActivity.onBloodTypeSelected, so the activity handles the chosen item without
 * implementing the callback itself.
 */
package unnamed;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.caltanix.sommelier.ui.register.RegisterInfoActivity;

public final class RegisterInfoListCallback implements MaterialDialog.ListCallback {
    private final RegisterInfoActivity activity;

    private RegisterInfoListCallback(RegisterInfoActivity activity) {
        this.activity = activity;
    }

    public static MaterialDialog.ListCallback create(RegisterInfoActivity activity) {
        return new RegisterInfoListCallback(activity);
    }

    private static MaterialDialog.ListCallback newInstance(RegisterInfoActivity activity) {
        return new RegisterInfoListCallback(activity);
    }

    @Override
    public void onSelection(MaterialDialog dialog, View view, int position, CharSequence text) {
        // The dialog, the selected view, its position and its text are forwarded unchanged and in
        // the library's order.
        activity.onBloodTypeSelected(dialog, view, position, text);
    }
}
