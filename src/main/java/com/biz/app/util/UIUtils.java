/*
 * Hides the soft keyboard for the window holding the given EditText by passing that view's window
 * token, with no flags, to the activity's InputMethodManager.
 */
package com.biz.app.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class UIUtils {

    /**
     * 收起输入框的软键盘
     */
    public static void hideInputMethod(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
