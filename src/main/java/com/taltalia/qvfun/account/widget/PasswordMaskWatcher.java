/*
 * Clears a password field as soon as it holds the masked placeholder, and also clears the password
 * saved in AppConfig.
 */
package com.taltalia.qvfun.account.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.taltalia.qvfun.publico.util.AppConfig;

/**
 * Description：密文输入，再次输入时清除原有密码
 */
public class PasswordMaskWatcher implements TextWatcher {
    private EditText passwordInput;

    public PasswordMaskWatcher(EditText input) {
        this.passwordInput = input;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s != null) {
            String input = s.toString();
            String passwordString = "\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf";

            // Only the first nine of the fifteen U+25CF characters are checked, so the placeholder
            // still matches after the user types at its end. The listener is then removed, so each
            // attached watcher clears the field at most once.
            if (input.startsWith(passwordString.substring(0, 9))) {
                passwordInput.setText("");
                AppConfig.getInstance().setPassword("");

                passwordInput.removeTextChangedListener(this);

            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
