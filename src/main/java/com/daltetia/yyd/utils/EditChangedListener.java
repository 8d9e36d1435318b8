/*
 * The constructor registers the watcher and checks the current text at once, so the button state
 * is right before any typing. After that, only afterTextChanged re-checks.
 */
package com.daltetia.yyd.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

/**
 * 输入框长度在min..max之间时按钮可用，否则不可用
 */
public class EditChangedListener implements TextWatcher {

    private Button button;
    private int min;
    private int max;

    /**
     * Mind the argument order: min comes before the button, and max comes after it.
     */
    public EditChangedListener(EditText editText, int min, Button button, int max) {
        this.button = button;
        this.min = min;
        this.max = max;
        editText.addTextChangedListener(this);
        check(editText.getText());
    }

    private void check(CharSequence s) {
        int length = s == null ? 0 : s.length();
        // Inclusive at both ends: with min 6 and max 16, 5 characters disable the button, 6 and 16
        // enable it, and 17 disables it.
        button.setEnabled(length >= min && length <= max);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        check(s);
    }
}
