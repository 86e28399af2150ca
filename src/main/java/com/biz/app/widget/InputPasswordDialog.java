/*
 * Builds six digit boxes from layouts and feeds keystrokes into an EditText. On each edit it
 * redraws the boxes from the text length. When the length reaches PASSWORD_LENGTH, the dialog
 * dismisses itself and hands the text to the CallBackPassword. The callback is held only in a
 * field, so only an instance made with the two-argument constructor has one.
 */
package com.biz.app.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.app.R;

/**
 * Asks for the six-digit payment password. The digits show as dots in six boxes; once the sixth
 * digit is typed the dialog closes and the password goes to the callback.
 */
public class InputPasswordDialog extends DialogFragment {

    private static final int PASSWORD_LENGTH = 6;

    private CallBackPassword callBackPassword;
    /**
     * Filled in onCreateView; afterTextChanged reads every entry, so the boxes must exist before
     * any text arrives.
     */
    private TextView[] passwordBoxes = new TextView[PASSWORD_LENGTH];

    /**
     * The public no-argument constructor lets the framework re-create the fragment; it also
     * removes the dialog title.
     */
    public InputPasswordDialog() {
        setStyle(STYLE_NO_TITLE, 0);
    }

    public InputPasswordDialog(Context context, CallBackPassword callBackPassword) {
        this();
        this.callBackPassword = callBackPassword;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A copy that the system restores has no callback, so it closes; the user opens it again.
        if (callBackPassword == null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        View view = inflater.inflate(R.layout.dialog_input_password, container, false);
        LinearLayout boxLayout = (LinearLayout) view.findViewById(R.id.ll_password_boxes);
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            // Inflated against boxLayout so it gets that layout's params, but not attached; it is
            // then added explicitly, which keeps the boxes in index order.
            passwordBoxes[i] = (TextView) inflater.inflate(R.layout.item_password_box, boxLayout, false);
            boxLayout.addView(passwordBoxes[i]);
        }
        view.findViewById(R.id.iv_password_close).setOnClickListener(v -> dismiss());

        EditText passwordEdit = (EditText) view.findViewById(R.id.edit_password);
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < PASSWORD_LENGTH; i++) {
                    // The boxes mirror only the length: with "123" typed, boxes 0 to 2 show a dot
                    // and boxes 3 to 5 are cleared, so deleting a digit empties its box.
                    passwordBoxes[i].setText(i < s.length() ? "●" : "");
                }
                if (s.length() == PASSWORD_LENGTH) {
                    // Only a length of exactly six triggers this, and the dialog is dismissed
                    // before the callback runs.
                    dismiss();
                    if (callBackPassword != null) {
                        callBackPassword.getPassword(s.toString());
                    }
                }
            }
        });
        // Focus on the field sends keystrokes from the forced-visible keyboard into it.
        passwordEdit.requestFocus();
        return view;
    }

    public interface CallBackPassword {
        void getPassword(String password);
    }
}
