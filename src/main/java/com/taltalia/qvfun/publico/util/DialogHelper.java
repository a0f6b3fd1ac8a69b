/*
 * Asks for a device auth code in an AlertDialog. showCodeDialog adapts an OnInputListener to an
 * InputCallback and hands it to showInputDialog, which builds the dialog around a single-line text
 * field. A shared flag records whether OK was pressed, so that any other way of closing the dialog
 * reports a cancel instead. Callers reach the one instance through getInstance.
 */
package com.taltalia.qvfun.publico.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.spcsmartiot.qvfun.R;

/** Dialogs that ask the user for a device's auth code. */
public class DialogHelper {

    /**
     * Callback of showCodeDialog; onConfirm gets the same trimmed text that InputCallback.onInput
     * gets.
     */
    public interface OnInputListener {
        void onConfirm(String code);

        void onCancel();
    }

    public interface InputCallback {
        void onInput(String str);

        void onCancel();
    }

    private DialogHelper() {
    }

    public static DialogHelper getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The nested class is initialized on the first getInstance call, and the JVM makes sure that
     * happens once.
     */
    private static class InstanceHolder {
        private static final DialogHelper instance = new DialogHelper();
    }

    /** Asks for the auth code; OK passes the trimmed text, cancel (button or back) calls onCancel. */
    public void showCodeDialog(Context context, final OnInputListener listener) {
        showInputDialog(context, new InputCallback() {
            @Override
            public void onInput(String str) {
                listener.onConfirm(str);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });
    }

    /** Asks for the auth code; OK passes the trimmed text, cancel (button or back) calls onCancel. */
    public void showInputDialog(Context context, final InputCallback callback) {
        final EditText input = new EditText(context);
        input.setSingleLine(true);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setHint(R.string.key_device_input_auth_code);
        // A one-element array because the anonymous listeners can only capture effectively final
        // locals.
        final boolean[] answered = new boolean[1];
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.key_device_input_auth_code)
                .setView(input)
                .setPositiveButton(R.string.key_general_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        answered[0] = true;
                        // The button handler runs before the dialog dismisses itself, so onDismiss
                        // already sees the flag set and skips onCancel.
                        callback.onInput(input.getText().toString().trim());
                    }
                })
                .setNegativeButton(R.string.key_general_cancel, null)
                .create();
        // Outside touches are ignored; back still dismisses, which then calls onCancel.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (!answered[0]) {
                    callback.onCancel();
                }
            }
        });
        dialog.show();
    }
}
