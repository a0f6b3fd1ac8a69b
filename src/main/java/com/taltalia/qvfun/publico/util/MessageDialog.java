/*
 * Shows a non-cancelable alert with a message, a confirm button that dismisses it and then calls
 * the OnConfirmListener, and a cancel button that only closes it.
 */
package com.taltalia.qvfun.publico.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.spcsmartiot.qvfun.R;

public class MessageDialog {
    public Context context;
    private OnConfirmListener listener;

    public MessageDialog(Context context) {
        this.context = context;
    }

    public void show(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        // Back presses and outside touches do not close the dialog, so the user must pick a
        // button.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.key_general_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The listener is read at click time, so one set after show still fires. With none
                // set, confirm only closes the dialog.
                if(listener != null) {
                    listener.onConfirm();
                }
            }
        });
        builder.setNegativeButton(R.string.key_general_cancel, null);
        builder.show();
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
