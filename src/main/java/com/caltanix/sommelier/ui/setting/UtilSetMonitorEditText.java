/*
 * Enables a button only while every watched field has text, checking again after each edit through
 * afterTextChanged.
 */
package com.caltanix.sommelier.ui.setting;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

/**
 * Keeps a button enabled only while all the watched fields have text. A later call replaces the
 * button and the fields that are checked.
 */
public class UtilSetMonitorEditText implements TextWatcher {

    private Button button;
    private EditText[] editTexts;

    public UtilSetMonitorEditText(Context context) {
    }

    public void setMonitor(Button button, EditText... editTexts) {
        this.button = button;
        this.editTexts = editTexts;
        for (EditText editText : editTexts) {
            // Removing first keeps a field that is passed again from getting this watcher twice.
            editText.removeTextChangedListener(this);
            editText.addTextChangedListener(this);
        }
        // Sets the button's state at once, before any typing.
        updateButton();
    }

    public void watchEditTexts(Button button, EditText... editTexts) {
        setMonitor(button, editTexts);
    }

    private void updateButton() {
        // An empty field list leaves allFilled true and enables the button; fields holding "a" and
        // "" give false.
        boolean allFilled = true;
        for (EditText editText : editTexts) {
            if (TextUtils.isEmpty(editText.getText())) {
                allFilled = false;
            }
        }
        button.setEnabled(allFilled);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only this callback acts; the other two exist because TextWatcher requires them.
        updateButton();
    }
}
