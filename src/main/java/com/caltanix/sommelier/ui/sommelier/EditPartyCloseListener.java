package com.caltanix.sommelier.ui.sommelier;

import android.view.View;

import com.biz.app.util.DialogUtil;
import com.biz.app.widget.CustomDialog;
import com.caltanix.sommelier.R;

import unnamed.EditPartyPositiveAction;
import unnamed.EditPartyNegativeAction;

/**
 * Toolbar close handler. It finishes at once when nothing has been entered, and otherwise asks
 * before giving up.
 */
public class EditPartyCloseListener implements View.OnClickListener {

    final EditPartyActivity activity;

    EditPartyCloseListener(EditPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Read from the fields as they are now: hasPhotos and hasDescription are only set by submit.
        // The photo grid always holds the trailing add cell.
        if (activity.photoList.getAdapter().getItemCount() <= 1
                && activity.descriptionEdit.getText().toString().isEmpty()
                && activity.priceEdit.getText().toString().isEmpty()) {
            activity.finish();
        } else {
            // Cancel only dismisses the dialog. Give-up dismisses it and finishes the activity.
            DialogUtil.createDialogViewWithFinish(activity.getActivity(), R.string.blank, R.string.text_cancel, R.string.text_give_up, R.string.text_confirm_give_up, EditPartyPositiveAction.getInstance(), EditPartyNegativeAction.create(this));
        }
    }

    private static void dismissDialog(CustomDialog dialog) {

        dialog.dismiss();

    }

    /**
     * Dismisses the dialog first, then finishes the owning activity.
     */
    private void dismissAndFinish(CustomDialog dialog) {

        dialog.dismiss();

        activity.finish();

    }

    // Called by the dialog's cancel button action.
    public static void onCancelClick(CustomDialog dialog) {
        dismissDialog(dialog);
    }

    // Called by the dialog's give-up button action.
    public static void onGiveUpClick(EditPartyCloseListener listener, CustomDialog dialog) {
        listener.dismissAndFinish(dialog);
    }

}
