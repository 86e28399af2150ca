/*
 * Puts a view into a bottom sheet dialog and shows it at once.
 */
package com.biz.app.util;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

public class BottomSheetDialogViewUtils {

    /**
     * 以 view 为内容弹出底部对话框，返回已显示的对话框
     */
    public static BottomSheetDialog show(Context context, View view) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);
        dialog.show();
        // The dialog is returned so the caller can dismiss it later.
        return dialog;
    }
}
