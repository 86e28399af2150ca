/*
 * Keeps at most one progress dialog in a static field. Every show overload resolves its text
 * (string resources through context.getString) and defaults cancelable to true, then ends in the
 * four-argument show. That method dismisses the held dialog before storing the one
 * DialogUtil.createProgressDialog returns.
 */
package com.biz.app.util;

import android.content.Context;
import android.support.annotation.StringRes;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 全局唯一的加载对话框：再次 show 时先关掉前一个
 */
public class ProgressDialogUtils {

    private static MaterialDialog progressDialog;

    public static void show(Context context, String message) {
        show(context, message, true);
    }

    public static void show(Context context, @StringRes int message) {
        show(context, context.getString(message), true);
    }

    public static void show(Context context, @StringRes int message, boolean cancelable) {
        show(context, context.getString(message), cancelable);
    }

    public static void show(Context context, String message, boolean cancelable) {
        hideProgress();
        progressDialog = DialogUtil.createProgressDialog(context, message, cancelable);
    }

    public static void hideProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The field is cleared even when the dialog was no longer showing, so a second
            // hideProgress does nothing.
            progressDialog = null;
        }
    }
}
