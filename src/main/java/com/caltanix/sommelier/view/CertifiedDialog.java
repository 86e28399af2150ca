/*
 * Shows a bottom-sheet dialog from the certified_dialog layout, whose one button closes it.
 */
package com.caltanix.sommelier.view;

import android.app.Activity;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.biz.app.util.BottomSheetDialogViewUtils;
import com.caltanix.sommelier.R;

public class CertifiedDialog
{
    /**
     * The helper shows the sheet first. Then the dialog window's decor view gets a minimum height
     * of 1900 pixels, so the sheet can open taller than its content. The listener captures
     * bottomSheetDialog as an effectively final local.
     */
    public static void show(Activity activity)
    {
        View view = LayoutInflater.from(activity).inflate(R.layout.certified_dialog, null, false);
        BottomSheetDialog bottomSheetDialog = BottomSheetDialogViewUtils.show(activity, view);

        Window window = bottomSheetDialog.getWindow();
        View dialogContainer = window.getDecorView();
        dialogContainer.setMinimumHeight(1900);

        Button button = (Button) view.findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                bottomSheetDialog.dismiss();
            }
        });
    }
}
